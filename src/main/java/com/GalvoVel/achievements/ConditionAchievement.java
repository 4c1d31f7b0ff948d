/*
 * Achievement counted as accomplished once the stored value under the given name reaches the given
 * threshold; it reports an empty progress string and does nothing on success.
 */
package com.GalvoVel.achievements;

import com.GalvoVel.Achievements;

public class ConditionAchievement extends Achievement
{
	public ConditionAchievement(String info, final String achievementName, final int _value)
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
				return "";
			}
		});
	}
}
