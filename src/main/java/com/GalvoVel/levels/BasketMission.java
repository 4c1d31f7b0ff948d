/*
 * Describes the single basketball mission for the Mission base class: it builds a BasketLevel with
 * the Hud, camera, size and batch it is given, and makes a save game under its own name. It also
 * builds the list of achievements, each with a title, an id string and a number. The mission is
 * always unlocked, costs nothing and has no images.
 */
package com.GalvoVel.levels;

import com.GalvoVel.achievements.Achievement;
import com.GalvoVel.achievements.ConditionAchievement;
import com.GalvoVel.achievements.CountAchievement;
import com.GalvoVel.game.Level;
import com.GalvoVel.game.Mission;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.savegame.SaveGame;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The basketball mission: its level, its save game and one achievement per id BasketLevel
 * triggers. It has no menu image.
 */
public class BasketMission extends Mission
{
	public BasketMission()
	{
		super("basket");
	}

	@Override
	public String GetImageName() { return null; }

	@Override
	public String GetBackgroundImage() { return null; }

	@Override
	public boolean IsUnlocked() { return true; }

	@Override
	public int costs() { return 0; }

	/**
	 * Type.INFINTY is returned as the mission's type.
	 */
	@Override
	public Type getType() { return Type.INFINTY; }

	@Override
	public Level CreateLevel(Hud hud, OrthographicCamera camera, float width, float height, Batch batch)
	{
		return new BasketLevel(hud, camera, width, height, batch);
	}

	@Override
	public SaveGame CreateSaveGame()
	{
		return new SaveGame("com.GalvoVel.basket");
	}

	@Override
	public Achievement[] CreateAchievements()
	{
		// The number in each title matches the last argument. The single events, first goal,
		// yellow goal and bonus round won, use ConditionAchievement with 1, and the running totals
		// use CountAchievement. The id strings are passed as they stand.
		return new Achievement[] {
			new ConditionAchievement("First goal", "CgkIyu2ozv0bEAIQAw", 1),
			new CountAchievement("10 goals", "CgkIyu2ozv0bEAIQAg", 10),
			new CountAchievement("25 goals", "CgkIyu2ozv0bEAIQAQ", 25),
			new CountAchievement("50 goals", "CgkIyu2ozv0bEAIQBA", 50),
			new CountAchievement("100 goals", "CgkIyu2ozv0bEAIQBQ", 100),
			new CountAchievement("10 orange goals", "CgkIyu2ozv0bEAIQCA", 10),
			new CountAchievement("50 orange goals", "CgkIyu2ozv0bEAIQCQ", 50),
			new CountAchievement("100 orange goals", "CgkIyu2ozv0bEAIQDw", 100),
			new CountAchievement("5 blue goals", "CgkIyu2ozv0bEAIQCg", 5),
			new CountAchievement("25 blue goals", "CgkIyu2ozv0bEAIQCw", 25),
			new ConditionAchievement("Yellow goal", "CgkIyu2ozv0bEAIQDA", 1),
			new CountAchievement("5 yellow goals", "CgkIyu2ozv0bEAIQDQ", 5),
			new CountAchievement("10 yellow goals", "CgkIyu2ozv0bEAIQDg", 10),
			new ConditionAchievement("Bonus round won", "CgkIyu2ozv0bEAIQBg", 1),
			new CountAchievement("5 bonus rounds won", "CgkIyu2ozv0bEAIQBw", 5),
		};
	}
}
