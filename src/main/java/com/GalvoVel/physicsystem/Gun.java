/*
 * Fires Bullet objects from a muzzle point on the attached body while firing is on. simulate adds
 * dt to the time since the last shot and spawns one bullet once it exceeds the current interval,
 * aimed along the body-local normal turned with the body. _currentnInterval and _currentVelocity
 * start at the configured values and damage worsens them, and it may also break the gun. status
 * averages an interval score and a velocity score, each 1.0 when undamaged, and repair restores
 * both and unbreaks the gun.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class Gun extends System {

	static final float DAMAGED_INTERVAL = 10.0f;
	static final float DAMAGED_VELOCITY = 0.5f;
	static final float REACTION_MULTIPLIER = 0;
	
	private float _currentVelocity;
	private float _currentnInterval;
	
	private float _interval;
	private float _lifespan;
	private float _mass;
	private float _size;
	private float _velocity;
	private Vector2 _muzzle = new Vector2();
	private Vector2 _normal = new Vector2();
	private boolean _firing = false;
	
	private float _timeFromLastFiring = 0;
	
	private boolean _broken = false;
	private float _muzzleShift = 0;
		
	
	public Gun(Machine pParent, String name) 
	{
		super(pParent, name);	
	}
	
	@Override
	public void damage(double force) 
	{
		if(!_broken)
		{
			double reduce = force / damageCapacity();
			
			switch(MathUtils.random(0,1))
			{
				// With capacity 100000 and force 10000, reduce is 0.1: an interval of 0.2 grows by
				// 0.18, or a velocity of 735 drops by 36.75.
				case 0: _currentnInterval += _interval * reduce * 9.0; break;
				case 1: _currentVelocity -= _velocity * reduce * DAMAGED_VELOCITY;	break;
			}
			
			// The break chance roughly equals reduce, about 100 in 1001 for reduce 0.1.
			if(MathUtils.random(0,1000) < (1000.0 * reduce)) _broken = true;
		}
	}

	@Override
	public void simulate(double dt) 
	{
		// The timer runs even while not firing, so a shot fires as soon as firing turns on if the
		// pause outlasted the interval.
		_timeFromLastFiring += dt;
		
		if((body().b2body() != null) && !_broken && _firing && (_timeFromLastFiring > _currentnInterval))
		{
			Bullet pBullet = new Bullet(parent().world());
			parent().world().addObject(pBullet, 1);
			
			pBullet.setMass(_mass);
			pBullet.setLifespan(_lifespan);
			pBullet.setSize(_size);
			pBullet.setRenderLayer(Common.LayerForeground);
			
			Vector2 localStartPoint = new Vector2(_muzzle).add(new Vector2(_normal).scl(_muzzleShift));
			// Building the direction from two transformed points lets muzzle shift move the spawn
			// point along the normal without changing the aim.
			Vector2 localEndPoint = new Vector2(_muzzle).add(new Vector2(_normal).scl(_muzzleShift+1));
			Vector2 startPoint = body().getWorldPoint(localStartPoint);
			Vector2 endPoint = body().getWorldPoint(localEndPoint);
			Vector2 normal = new Vector2(endPoint).sub(startPoint);
			// Unit direction of the muzzle, turned with the body.
			normal.nor();
			Vector2 velocity = new Vector2(normal).scl(_currentVelocity);
			pBullet.fire(new Vector2(startPoint), velocity);
			
			// The recoil impulse opposes the shot and is applied only when this product is
			// positive.
			double reaction = REACTION_MULTIPLIER * _velocity * _mass / dt;
			if(reaction > 0)
			{
				body().applyLinearImpulse(normal.scl((float)-reaction), startPoint, true);
			}
			
			_timeFromLastFiring = 0;
		}
	}

	@Override
	public double status() 
	{
		double d;
		if(_broken)
		{
			d = 0.0;
		}else
		{
			double intervalDamage = 1.0 - (1.0 - _interval / _currentnInterval) / 9.0;
			double velocityDamage = 1.0 - (1.0 - _currentVelocity / _velocity) / DAMAGED_VELOCITY;
			d = (intervalDamage+velocityDamage)*0.5;
		}
		
		return d;
	}

	@Override
	public void repair() 
	{
		_currentVelocity = _velocity;
		_currentnInterval = _interval;
		_broken = false;
	}
	
	public void setBulletMass(float m) { _mass = m; }
	public void setBulletSize(float s) { _size = s; }
	public void setBulletLifespan(float l) { _lifespan = l; }
	public void setMuzzle(Vector2 m) { _muzzle = m; }
	public Vector2 muzzle() { return _muzzle; }
	public void setNormal(Vector2 n) { _normal = n; }
	
	public void setWorldNormal(Vector2 n)
	{
		// Converts a world-space direction into the local normal by moving the muzzle to world
		// space, adding n, mapping back and subtracting the muzzle; it needs a Box2D body.
		Vector2 worldMuzzle = body().b2body().getWorldPoint(new Vector2(_muzzle));
		Vector2 worldEndpoint = new Vector2(n).add(worldMuzzle);
		Vector2 localEndpoint = body().b2body().getLocalPoint(worldEndpoint);
		_normal = new Vector2(new Vector2(localEndpoint).sub(_muzzle));
		
	}
	
	public Vector2 normal() { return _normal; }
	public void setBulletVelocity(float v) { _velocity = v; _currentVelocity = v; }
	
	public void setFiringInterval(float i) { _interval = i; _currentnInterval = i; }
	public void setMuzzleShift(float s) { _muzzleShift = s; }
	public void setFiring(boolean firing) { _firing = firing; }
	public boolean firing() { return _firing; }
	
	
	/**
	 * Presets set only bullet and damage values; muzzle and normal stay at their zero defaults
	 * until set.
	 */
	public static Gun kalashikov(Machine pParent)
	{
		Gun pGun = new Gun(pParent, "Kalashinkov");
		pGun.setBulletMass(0.00791f);
		pGun.setBulletVelocity(735);
		pGun.setBulletSize(5);
		pGun.setFiringInterval(0.2f);
		pGun.setBulletLifespan(2);
		pGun.setDamageCapacity(100000.0);
		return pGun;
	}
	
	public static Gun berezin(Machine pParent)
	{
		Gun pGun = new Gun(pParent, "Berezin");
		pGun.setBulletMass(0.06f);
		pGun.setBulletVelocity(5000);
		pGun.setBulletSize(5);
		pGun.setFiringInterval(0.15f);
		pGun.setBulletLifespan(3);
		pGun.setDamageCapacity(100000.0);
		return pGun;
	}
}
