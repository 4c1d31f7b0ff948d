/*
 * Achievement counted as accomplished once the stored value under the given name reaches the
 * threshold, and shows progress as value over threshold.
 */
package com.GalvoVel.achievements;

import com.GalvoVel.Achievements;

public class CountAchievement extends Achievement
{
	public CountAchievement(String info, final String achievementName, final int _value)
	{
		super(info);

		SetAchievementListener(new IAchievementListener()
		{
			@Override
			public boolean IsAccomblished()
			{
				int value = Achievements.getAchievementValue(achievementName);

				return value >= _value;
			}

			@Override
			public void OnSuccess(Achievement achievement)
			{
			}

			@Override
			public String GetValue()
			{
				int value = Achievements.getAchievementValue(achievementName);

				// Progress is capped at the threshold: with threshold 5, a value of 2 gives "2/5"
				// and a value of 7 gives "5/5".
				return "" + Math.min(_value, value) + "/" + _value;
			}
		});
	}
}
