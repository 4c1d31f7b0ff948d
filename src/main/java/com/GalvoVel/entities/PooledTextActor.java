/*
 * A TextActor using the shared bitmap font that a PooledTextActorPool can recycle. It carries
 * public motion, lifetime, color and scale state. reset clears the text and restores the defaults
 * in place, and free hands the actor back to its pool.
 */
package com.GalvoVel.entities;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.gui.comps.TextActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class PooledTextActor extends TextActor implements Pool.Poolable
{
	private Pool<PooledTextActor> _pool = null;
	
	
	public float _speed = 0.0F;
	
	public Vector2 _direction = null;
	
	public float _maxTime = 2.0F;
	public float _time = _maxTime;
	
	public Color _from_color = null;
	public Color _to_color = null;
	
	public float _from_scale = 1.0F;
	public float _to_scale = 1.0F;

	public PooledTextActor(PooledTextActorPool pool)
	{
		super( Assets.GetInstance().GetBitmapFont() );

		_pool = pool;
		
		_direction = new Vector2();
		
		// New actors start with Color's no-argument default for both colors, while reset sets both
		// to opaque white.
		_from_color = new Color();
		_to_color  = new Color();
	}

	@Override
	public void reset() 
	{
		this.setText("");

		_speed = 0.0F;
		_direction.set(0, 0);
		_maxTime = 2.0F;
		_time = _maxTime;
		
		_from_scale = 1.0F;
		_to_scale = 1.0F;
		
		_from_color.set( 1.0F, 1.0F, 1.0F, 1.0F );
		_to_color.set( 1.0F, 1.0F, 1.0F, 1.0F );
	}

	public void free()
	{
		_pool.free(this);
	}
}
