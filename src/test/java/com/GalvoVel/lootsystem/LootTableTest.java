/*
 * Builds a loot table from a single blue-ball entry with probability 1 and checks that it returns
 * exactly that entry, as the same object.
 */
package com.GalvoVel.lootsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.GalvoVel.game.BallLootObject;
import com.GalvoVel.objects.Ball.BallType;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class LootTableTest
{
	@Test
	public void tableRollsTheEntriesItWasBuiltWith()
	{
		BallLootObject blue = new BallLootObject(BallType.BLUE);
		blue.SetProbability(1);
		LootTable table = new LootTable(new ArrayList<LootObject>(List.of(blue)), 1, 1);
		assertEquals(List.of(blue), table.GetResult());
	}
}
