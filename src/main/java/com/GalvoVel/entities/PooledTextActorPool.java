/*
 * A pool whose newObject creates PooledTextActor instances bound to this pool, so each actor can
 * later free itself back here.
 */
package com.GalvoVel.entities;

import com.badlogic.gdx.utils.Pool;

public class PooledTextActorPool extends Pool<PooledTextActor>
{
	PooledTextActorPool( int initialCapacity , int max )
	{
		super(initialCapacity, max);
	}
	
	public PooledTextActorPool( int initialCapacity )
	{
		super(initialCapacity);
	}
	
	PooledTextActorPool( )
	{
		super();
	}	
	
	@Override
	protected PooledTextActor newObject() 
	{
		return new PooledTextActor(this);
	}
}
