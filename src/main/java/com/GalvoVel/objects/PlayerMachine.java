package com.GalvoVel.objects;

import com.GalvoVel.game.Level;
import com.GalvoVel.physicsystem.Autopilot;
import com.GalvoVel.physicsystem.Machine;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A machine which can be a player.
 * The player can drive the machine.
 * 
 */

public class PlayerMachine extends Machine
{

	/**
	 * Boolean flag indicating whether the player is within
	 * the base area or not.
	 */
	
	private boolean _isInBase = false;
	
	public void setInBase(boolean bInBase)
	{
		this._isInBase = bInBase;
	}
	
	public boolean isInBase()
	{
		return _isInBase;
	}
	
	//___________________________________________________________________________________ [Broken]
	
	/**
	 * Indicates when the player is broken.
	 */
	
	protected boolean _broken = false;
	
	public boolean isBroken()
	{
		return _broken;
	}

	//___________________________________________________________________________________ [Constructor / Destructor]

	/**
	 * Constructor.
	 */
	
	public PlayerMachine(Level world)
	{
		super(world);
		// No autopilot by default; the methods below treat null as "off".
		_pAutopilot = null;
	}
	
	//___________________________________________________________________________________ [Draw]
	
	public void drawDebug(ShapeRenderer renderer, BitmapFont font, SpriteBatch batcher)
	{

	}
	
	//___________________________________________________________________________________ [Auto pilot]
	
	public void enableAutopilot(boolean bEnable)
	{
		if(_pAutopilot != null)
			_pAutopilot.setOn(bEnable);
	}
	
	public void setAutopilot(Autopilot pAutopilot)
	{
		_pAutopilot = pAutopilot;
	}
	
	public boolean autopilot()
	{
		// A missing autopilot reports off rather than failing.
		return (_pAutopilot != null)?(_pAutopilot.on()):(false);
	}
	
	public Autopilot getAutopilot()
	{
		return _pAutopilot;
	}
	
	private Autopilot _pAutopilot = null;
	
}
