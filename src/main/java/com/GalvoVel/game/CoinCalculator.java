/*
 * Maps a ball type to the number of coins it is worth.
 */
package com.GalvoVel.game;

import com.GalvoVel.objects.Ball.BallType;

public class CoinCalculator
{
	public static int GetCoins(final BallType type)
	{
		// ORANGE gives 1, GREEN 2, BLUE 5, YELLOW 10 and LILA 100; any other type, including null,
		// gives 0.
		return (type == BallType.ORANGE ? 1 : (type == BallType.GREEN ? 2 : (type == BallType.BLUE ? 5 : (type == BallType.YELLOW ? 10 : (type == BallType.LILA ? 100 : 0)))));
	}
}
