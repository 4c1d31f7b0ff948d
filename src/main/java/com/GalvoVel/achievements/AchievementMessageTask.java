/*
 * Task that shows the achievement message on the HUD when entered, does nothing each frame or on
 * exit, and reports finished once the HUD's achievement effect is no longer running.
 */
package com.GalvoVel.achievements;

import com.GalvoVel.tasksystem.Task;

public class AchievementMessageTask extends Task<Context>
{
	public Achievement _achievement = null;

	public AchievementMessageTask(Achievement achievement)
	{
		_achievement = achievement;
	}
	
	@Override
	public void OnEnter(Context ctx)
	{
		ctx.GetHud().ShowAchievementMessageDisplay(true, _achievement);
	}

	@Override
	public void OnExit(Context ctx)
	{
	}

	@Override
	public void OnFrame(Context ctx, float delta)
	{	
	}

	@Override
	public boolean Finished(Context ctx)
	{
		// Completion is polled from the HUD effect rather than timed here, so the task lasts
		// exactly as long as the effect started in OnEnter.
		boolean is_running = ctx.GetHud().GetAchievementEffect().IsRunning();
		return (!is_running);
	}
	
	@Override
	public String toString()
	{
		return "<DLC_message_task> ";
	}
}
