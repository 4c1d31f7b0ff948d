/*
 * Tracks every effect it takes from a ParticleEffectPool so the effects can be returned together.
 * CreateEffect obtains an effect and records it. The removeEffect overloads drop a single entry
 * and free it, and ClearEffects frees all of them and empties the list.
 */
package com.GalvoVel.entities;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import java.util.ArrayList;
import java.util.List;

public class SmokeTrailParticleSystem
{
	private ParticleEffectPool _particleEffectPool = null;
	private List<ParticleEffectPool.PooledEffect> _pooledEffects = new ArrayList<ParticleEffectPool.PooledEffect>();
	
	public SmokeTrailParticleSystem( ParticleEffectPool particleEffectPool )
	{
		_particleEffectPool = particleEffectPool;
	}
	
	public ParticleEffectPool.PooledEffect CreateEffect()
	{
		ParticleEffectPool.PooledEffect pooledEffect = _particleEffectPool.obtain();
		_pooledEffects.add(pooledEffect);
		
		return pooledEffect;
	}
	
	public void ClearEffects()
	{
		for( int i = _pooledEffects.size()-1; i >= 0; i--)
		{
			ParticleEffectPool.PooledEffect pooledEffect = _pooledEffects.get(i);
			pooledEffect.free();
		}
		
		_pooledEffects.clear();
	}
	
	public void removeEffect( ParticleEffectPool.PooledEffect pooledEffect )
	{
		boolean ok = _pooledEffects.remove(pooledEffect);
		
		// Frees only if the effect was tracked here, so an unknown effect is left untouched.
		if( ok )
			pooledEffect.free();
	}
	
	public void removeEffect( int index )
	{
		// An index outside the list throws IndexOutOfBoundsException from List.remove.
		ParticleEffectPool.PooledEffect pooledEffect = _pooledEffects.remove(index);

		if( pooledEffect != null )
			pooledEffect.free();
	}
}
