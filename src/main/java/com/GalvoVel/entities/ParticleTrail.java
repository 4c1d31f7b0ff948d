/*
 * Keeps a pooled particle effect from a SmokeTrailParticleSystem attached to a physics body. Each
 * act moves the effect to the body's position and advances it, and draw renders it. SetPower sets
 * every emitter's emission rate from a 0..1 power value and stops or restarts emission as the
 * power crosses zero.
 */
package com.GalvoVel.entities;

import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.utils.Interpolator;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ParticleTrail extends Actor
{
	private ParticleEffectPool.PooledEffect _particleEffect = null;
	private SmokeTrailParticleSystem _smokeTrailParticleSystem = null;
	private PhysicBody  _body = null;

	private int _minParticle = 0;
	private int _maxParticle = 100;
	
	private boolean _active = true;
	
	public ParticleTrail( PhysicBody body, SmokeTrailParticleSystem smokeTrailParticleSystem )
	{
		_smokeTrailParticleSystem = smokeTrailParticleSystem;
		_body = body;
		
		_particleEffect = _smokeTrailParticleSystem.CreateEffect();
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);

		if( _particleEffect != null )
		{
			Vector2 pos = _body.position();
			_particleEffect.setPosition(pos.x, pos.y);
			_particleEffect.update( delta );
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		if( _particleEffect != null )
			_particleEffect.draw(batch);
	}
	
	public void SetPower( float value )
	{
		// Maps the power from the 0..1 range onto _minParticle.._maxParticle and truncates the
		// result to an int.
		int value_ = (int)Interpolator.Interpolate( 0.0F, 1.0F, _minParticle, _maxParticle, value );
		// The state is read once before the loop, so every emitter sees the same earlier value
		// even though the first emitter already changes _active.
		boolean active = _active;

		for( ParticleEmitter pe : _particleEffect.getEmitters() )
		{
			// Crossing zero either way stops or restarts every emitter; allowCompletion lets live
			// particles finish.
			if( active )
			{
				if( value <= 0.0F )
				{
					_active = false;
					pe.allowCompletion();
				}
			}
			else
			{
				if( value > 0.0F )
				{
					_active = true;
					pe.start();
				}
			}

			// Setting low and high to the same value fixes the emission rate instead of letting it
			// vary.
			pe.getEmission().setHigh(value_, value_);
			pe.getEmission().setLow(value_, value_);
		}
	}
}
