/*
 * Writes an integer twice to a cleared save game, created with the flag set to true, and reads
 * each value back at once, so the second write must replace the first.
 */
package com.GalvoVel.savegame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.GalvoVel.GdxTestBase;

import org.junit.jupiter.api.Test;

public class SaveGameTest extends GdxTestBase
{
	@Test
	public void immediatelyFlushedWriteIsReadBackFromTheCache()
	{
		SaveGame saveGame = new SaveGame("com.GalvoVel.test", true);
		// Clearing first keeps values from earlier runs out of the reads.
		saveGame.Clear();
		saveGame.SaveIntegerValue("coins", 1);
		assertEquals(1, saveGame.GetSavedIntegerValue("coins", 0, false));

		saveGame.SaveIntegerValue("coins", 2);
		assertEquals(2, saveGame.GetSavedIntegerValue("coins", 0, false));
	}
}
