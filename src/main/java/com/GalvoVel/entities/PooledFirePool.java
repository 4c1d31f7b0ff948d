/*
 * A pool whose newObject creates PooledFire instances bound to this pool, so each fire can later
 * free itself back here.
 */
package com.GalvoVel.entities;

import com.badlogic.gdx.utils.Pool;

public class PooledFirePool extends Pool<PooledFire>
{
	PooledFirePool( int initialCapacity , int max )
	{
		super(initialCapacity, max);
	}
	
	public PooledFirePool( int initialCapacity )
	{
		super(initialCapacity);
	}
	
	PooledFirePool( )
	{
		super();
	}	
	
	@Override
	protected PooledFire newObject() 
	{
		return new PooledFire(this);
	}
}
