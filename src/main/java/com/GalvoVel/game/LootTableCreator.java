/*
 * Builds the loot table that decides which ball type comes up, weighting orange, blue and yellow
 * balls.
 */
package com.GalvoVel.game;

import com.GalvoVel.lootsystem.LootTable;
import com.GalvoVel.objects.Ball.BallType;

public class LootTableCreator
{
	public static LootTable createBallLootTable(final int lvl)
	{
		final LootTable table = new LootTable();
		table._count = 1;
		// Weights 80, 15 and 5 sum to 100; green and lila never appear, and the level argument
		// does not change the table.
		table.AddEntry(new BallLootObject(BallType.ORANGE), 80.00);
		table.AddEntry(new BallLootObject(BallType.BLUE), 15.00);
		table.AddEntry(new BallLootObject(BallType.YELLOW), 5.00);

		return table;
	}
}
