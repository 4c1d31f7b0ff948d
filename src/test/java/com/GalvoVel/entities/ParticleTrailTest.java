/*
 * Checks how a ParticleTrail on a body that has not been created shares its particle effect with
 * the system's pool.
 */
package com.GalvoVel.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.GalvoVel.physicsystem.PhysicBody;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

import org.junit.jupiter.api.Test;

public class ParticleTrailTest
{
	@Test
	public void trailTakesItsEffectFromThePoolAndClearingGivesItBack()
	{
		ParticleEffectPool pool = new ParticleEffectPool(new ParticleEffect(), 1, 4);
		SmokeTrailParticleSystem system = new SmokeTrailParticleSystem(pool);
		new ParticleTrail(new PhysicBody(), system).act(0.1f);
		// getFree counts the effects waiting in the pool; ClearEffects hands the trail's effect
		// back, which raises it to 1.
		assertEquals(0, pool.getFree());

		system.ClearEffects();
		assertEquals(1, pool.getFree());
	}
}
