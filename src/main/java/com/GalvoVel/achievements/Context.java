package com.GalvoVel.achievements;

import com.GalvoVel.gui.Hud;

/**
 * Holds the HUD that tasks reach; _hud starts null and is assigned directly.
 */
public class Context
{
	public Hud _hud = null;

	public Hud GetHud()
	{
		return _hud;
	}
}
