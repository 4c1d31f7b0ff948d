/*
 * Loot-table entry that wraps one BallType; when a table picks this entry, CreateObject hands back
 * that same ball type, or null if it was built with null.
 */
package com.GalvoVel.game;

import com.GalvoVel.lootsystem.LootObject;
import com.GalvoVel.objects.Ball.BallType;

public class BallLootObject extends LootObject
{
	private BallType	_ballType	= null;

	public BallLootObject(final BallType ballType)
	{
		_ballType = ballType;
	}

	@Override
	public Object CreateObject()
	{
		return _ballType;
	}

	public BallType GetBallType()
	{
		return _ballType;
	}

	@Override
	public String toString()
	{
		return "ballType: " + _ballType;
	}
}
