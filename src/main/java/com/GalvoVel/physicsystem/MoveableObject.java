/*
 * A world object that keeps its position and rotation as plain fields. position() returns one
 * reused vector that is refilled on every call, so callers must copy it if they need it after the
 * next call.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.math.Vector2;

public class MoveableObject extends WorldObject
{	
	private float _x;
	private float _y;
	private float _rotation;
	
	private Vector2 _tmpVec0;
	
	public MoveableObject(Level pWorld)
	{
		super(pWorld);
		
		_x = 0;
		_y = 0;
		_rotation = 0;
		
		_tmpVec0 = new Vector2();
	}
	
	public void __destroy()
	{
		super.__destroy();
		
	}
	
	public void setX(float x)
	{ _x = x; }
	public void setY(float y)
	{_y = y;}
	public void setPosition(float x,float y)
	{_x = x; _y = y;}
	public void setPosition(Vector2 pos)
	{ setPosition(pos.x,pos.y); }
	public void setRotation(float rotation)
	{ _rotation = rotation; };
	
	
	public float getX()
	{ return position().x; }
	public float getY()
	{ return position().y; }
	/**
	 * getX and getY also go through this method, so each of them overwrites the shared vector too.
	 */
	public Vector2 position()
	{ return _tmpVec0.set(_x,_y);}
	public float getRotation()
	{ return _rotation; }
}
