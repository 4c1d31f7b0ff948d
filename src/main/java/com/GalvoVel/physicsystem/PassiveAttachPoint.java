/*
 * An attach point that records which active point is attached to it. It forwards any flip to its
 * whole parent machine when it has one.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.Vector2;

public class PassiveAttachPoint extends AttachPoint
{
	private ActiveAttachPoint _pAttachedPoint;
	
	public PassiveAttachPoint()
	{
		_pAttachedPoint = null;
	}
	
	public void setAttachedPoint(ActiveAttachPoint p)
	{ _pAttachedPoint = p; }
	
	public void flip(Vector2 p1,Vector2 p2)
	{
		if(_pParentMachine != null)
			_pParentMachine.flip(p1, p2);
	}
	
	public boolean attached()
	{
		return _pAttachedPoint != null;
	}
	
}
