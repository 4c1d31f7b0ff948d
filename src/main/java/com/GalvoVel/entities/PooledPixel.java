/*
 * A ParticlePixel using the shared image atlas that a PooledPixelPool can recycle. reset restores
 * every field to the values ParticlePixel starts with, reusing the existing vector and color
 * objects. free returns the pixel to its pool.
 */
package com.GalvoVel.entities;

import com.GalvoVel.assets.Assets;
import com.badlogic.gdx.utils.Pool;

public class PooledPixel extends ParticlePixel implements Pool.Poolable
{
	private Pool<PooledPixel> _pool = null;
	
	public PooledPixel(PooledPixelPool pool)
	{
		super( Assets.GetInstance().GetImageTextureAtlas() );
		
		_pool = pool;
	}

	@Override
	public void reset() 
	{
		_speed = 0.0F;
		_direction.set(0, 0);
		_maxTime = 2.0F;
		_time = _maxTime;
		
		_from_color_floor.set( 1.0F, 1.0F, 1.0F, 1.0F );
		_to_color_floor.set( 1.0F, 1.0F, 1.0F, 1.0F );
		
		_from_color.set( 1.0F, 1.0F, 1.0F, 1.0F );
		_to_color.set( 1.0F, 1.0F, 1.0F, 1.0F );
		
		_startPosY = 0.0F;
	}

	public void free()
	{
		_pool.free(this);
	}
}
