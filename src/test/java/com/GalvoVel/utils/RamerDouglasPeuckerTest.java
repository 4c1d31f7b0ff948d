/*
 * Checks that simplifying a closed square with tolerance 1 returns all five points, including the
 * repeated closing point. Each corner lies farther than 1 from the line joining its neighbours;
 * for example, (10,0) is about 7.07 from the line through (0,0) and (10,10).
 */
package com.GalvoVel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.junit.jupiter.api.Test;

public class RamerDouglasPeuckerTest
{
	@Test
	public void closedSquareKeepsItsCorners()
	{
		List<Vector2> square = List.of(new Vector2(0, 0), new Vector2(10, 0), new Vector2(10, 10),
			new Vector2(0, 10), new Vector2(0, 0));
		List<Vector2> kept = new RamerDouglasPeucker().compressPoints(square, 1f);
		assertEquals(square, kept);
	}
}
