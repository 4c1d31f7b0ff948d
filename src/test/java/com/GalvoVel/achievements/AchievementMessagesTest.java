/*
 * Checks the achievement messages that the Hud's achievement handler queues and plays. Each test
 * sets a progress value through Achievements, renders frames, and records each task the handler
 * starts. Progress also has to survive reloading the save game, and must be absorbed quietly when
 * the screen restarts.
 */
package com.GalvoVel.achievements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.Achievements;
import com.GalvoVel.LevelTestBase;
import com.GalvoVel.levels.BasketMission;
import com.GalvoVel.tasksystem.Task;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class AchievementMessagesTest extends LevelTestBase
{
	/**
	 * Achievement ids whose info texts, according to the assertions below, are "First goal" and
	 * "Yellow goal".
	 */
	private static final String FIRST_GOAL = "CgkIyu2ozv0bEAIQAw";
	private static final String YELLOW_GOAL = "CgkIyu2ozv0bEAIQDA";

	/** The info texts of the messages shown, one entry each time a new message comes up. */
	private List<String> shownMessages(int frames)
	{
		List<String> shown = new ArrayList<String>();
		Task<Context> current = null;
		for (int frame = 0; frame < frames; frame++)
		{
			step(1);
			Task<Context> task = _hud._achievementHandler.GetCurrentExecutedTask();
			// A task that stays current over many frames is recorded only once; frames with no
			// task add nothing.
			if (task != null && task != current)
				shown.add(((AchievementMessageTask)task)._achievement.GetInfo());
			current = task;
		}
		return shown;
	}

	@Test
	public void reachingTheTargetShowsOneMessage()
	{
		Achievements.setAchievementValue(FIRST_GOAL, 1);
		// 600 frames of 1/60 s make 10 s. By then the single message has been shown and the
		// handler is idle.
		assertEquals(List.of("First goal"), shownMessages(600));
		assertNull(_hud._achievementHandler.GetCurrentExecutedTask());
	}

	@Test
	public void twoReachedTogetherShowOneAfterTheOther()
	{
		Achievements.setAchievementValue(FIRST_GOAL, 1);
		Achievements.setAchievementValue(YELLOW_GOAL, 1);
		step(1);
		// After one frame, both reached achievements are queued before either has finished
		// showing.
		assertEquals(2, _hud._achievementHandler.GetTasks().size());
		assertEquals(List.of("First goal", "Yellow goal"), shownMessages(900));
	}

	@Test
	public void progressIsReadBackFromTheSaveData()
	{
		// The value 7 is set, then read back through a fresh save game, and shown as "7/10"
		// against a target of 10.
		Achievements.setAchievementValue("CgkIyu2ozv0bEAIQAg", 7);
		Achievements.setSaveGame(new BasketMission().CreateSaveGame());
		assertEquals(7, Achievements.getAchievementValue("CgkIyu2ozv0bEAIQAg"));
		assertTrue(new CountAchievement("10 goals", "CgkIyu2ozv0bEAIQAg", 10).GetValue().equals("7/10"));
	}

	@Test
	public void achievementReachedBeforeTheStartIsNotAnnounced()
	{
		Achievements.setAchievementValue(FIRST_GOAL, 1);
		// The screen is restarted with the goal already reached, so the silent first update takes
		// it in and 120 frames show nothing.
		_screen.dispose();
		startScreen();
		assertEquals(List.of(), shownMessages(120));
	}
}
