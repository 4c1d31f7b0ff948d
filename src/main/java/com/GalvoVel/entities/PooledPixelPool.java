/*
 * A pool whose newObject creates PooledPixel instances bound to this pool, so each pixel can later
 * free itself back here.
 */
package com.GalvoVel.entities;

import com.badlogic.gdx.utils.Pool;

public class PooledPixelPool extends Pool<PooledPixel>
{
	PooledPixelPool( int initialCapacity , int max )
	{
		super(initialCapacity, max);
	}
	
	public PooledPixelPool( int initialCapacity )
	{
		super(initialCapacity);
	}
	
	PooledPixelPool( )
	{
		super();
	}	
	
	@Override
	protected PooledPixel newObject() 
	{
		return new PooledPixel(this);
	}
}
