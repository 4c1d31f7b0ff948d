/*
 * Holds a list of achievements and runs as a scene2d action that updates every achievement each
 * frame. Each achievement whose update returns true is passed to every registered listener, but
 * only when updating with achieve set.
 */
package com.GalvoVel.achievements;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.List;

public class AchievementSystem extends Action
{
	private List<Achievement> _achievements = null;
	private List<IAchievementSystemListener> _listeners = null;

	public AchievementSystem()
	{
		_achievements = new ArrayList<Achievement>();
		_listeners = new ArrayList<IAchievementSystemListener>();
	}

	/*
	 * system interface
	 */

	public void AddAchievement(Achievement achievement)
	{
		_achievements.add(achievement);
	}

	/*
	 * Updates the system once per frame; the action never finishes.
	 */

	@Override
	public boolean act(float dt)
	{
		update(true);
		// Returning false keeps the action attached to its actor, so achievements are checked on
		// every frame.
		return false;
	}

	public void update(boolean achieve)
	{
		for (Achievement achi : _achievements)
		{
			if (achi.update(achieve))
			{
				for (IAchievementSystemListener l : _listeners)
				{
					// With achieve false, achievements are still updated but no listener hears
					// about them.
					if (achieve)
						l.OnAchieved(achi);
				}

			}
		}
	}

	public List<Achievement> GetAchievements()
	{
		// Returns the internal list itself, so changes by the caller affect the system.
		return _achievements;
	}

	public interface IAchievementSystemListener
	{
		public void OnAchieved(Achievement achievement);
	}

	public void AddAchievementSystemListener(IAchievementSystemListener l)
	{
		_listeners.add(l);
	}

	public int GetSolvedCount()
	{
		int count = 0;
		for (Achievement achievement : _achievements)
		{
			// Solved state is asked of each achievement at call time, so the count reflects
			// current values.
			if (achievement.IsAccomblished())
				count++;
		}

		return count;
	}

	public int GetCount()
	{
		return _achievements.size();
	}
}
