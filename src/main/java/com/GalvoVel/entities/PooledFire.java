/*
 * A FireActor that a PooledFirePool can recycle: reset rewinds the animation and clears the Y
 * offset, and free returns the actor to its pool.
 */
package com.GalvoVel.entities;

import com.badlogic.gdx.utils.Pool;

public class PooledFire extends FireActor implements Pool.Poolable
{
	private Pool<PooledFire> _pool = null;
	public float _offsetY = 0.0F;
	
	public PooledFire(PooledFirePool pool)
	{
		_pool = pool;
	}

	@Override
	public void reset() 
	{
		ResetStateTime();
		
		 _offsetY = 0.0F;
	}
	
	public void free()
	{
		_pool.free(this);
	}
}
