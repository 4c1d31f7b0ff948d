package com.GalvoVel;

import com.GalvoVel.savegame.SaveGame;

/**
 * Progress value of each achievement id, kept in the game's save data.
 */
public class Achievements
{
	private static final String PREFIX = "achievement_";

	private static SaveGame _saveGame = null;

	public static void setSaveGame(SaveGame saveGame)
	{
		// Must be called before any get or set; Level.setSaveGame does so.
		_saveGame = saveGame;
	}

	public static int getAchievementValue(String name)
	{
		// The save key is PREFIX followed by the achievement id.
		return _saveGame.GetSavedIntegerValue(PREFIX + name);
	}

	public static void setAchievementValue(String name, int value)
	{
		_saveGame.SaveIntegerValue(PREFIX + name, value);
		// Each write is flushed at once so progress is kept.
		_saveGame.Flush();
	}
}
