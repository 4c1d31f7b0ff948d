/*
 * Produces thrust along a body-local direction and applies it to the attached body each step.
 * thrustForce passes the 0..1 throttle through the tween equation, multiplies by current max
 * thrust and the environment's relative density at the body, and rotates the scaled normal by the
 * body angle. simulate applies that force at the body position, multiplied by 10 and the 0..1
 * influence. Damage lowers current max thrust in proportion to the rated thrust, and status
 * reports the remaining fraction.
 */
package com.GalvoVel.physicsystem;

import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Transform;

public class Engine extends System {

	private double _throttle = 0.0;
	private double _currentMaxThrust = 0.0;
	private double _maxThrust = 0.0;
	private Vector2 _normal = new Vector2(1.0f, 0.0f);
	private TweenEquation _tweenEquation = Linear.INOUT;
	private float _influence = 1.0f;
	
	public Engine(Machine pParent, String name, double thrust, Vector2 normal) 
	{
		super(pParent, name);
		
		setMaxThrust(thrust);
		_throttle = 0.0;
		_normal = normal;
	}
	
	public Engine(Machine pParent, String name, Vector2 normal) 
	{
		this(pParent, name, 0.0, normal);
	}
	
	public Engine(Machine pParent, String name, double thrust) 
	{
		this(pParent, name, thrust, new Vector2(1.0f, 0.0f));
	}
	
	public Engine(Machine pParent, String name) 
	{
		this(pParent, name, 0.0, new Vector2(1.0f, 0.0f));
	}
	
	
	
	public void setTweenEquation(TweenEquation tweenEquation)
	{
		_tweenEquation = tweenEquation;
	}
	
	private Vector2 thrustForce()
	{
		Vector2 vector;
		// A disconnected body, or one without a Box2D body, gets zero thrust.
		if(body().b2body() != null && !body().isDisconnected())
		{
			double angle = body().angle();
			Vector2 pos = body().position();
			double value = _tweenEquation.compute((float)_throttle);
			double thrust = value * _currentMaxThrust;
			double airDensity = parent().world().environment().relativeDensity(new Vector2(pos.x, pos.y));
			Transform t = new Transform();
			t.setRotation((float)(angle));
			Vector2 normal = new Vector2(_normal);
			// With the default linear equation, throttle 0.5, current max 1000 and density 0.5
			// give 250 times the normal vector.
			Vector2 thrusting = normal.scl((float)(thrust * airDensity));
			vector = t.mul(thrusting);
		}else
		{
			vector = new Vector2();
		}
		return vector;
	}

	@Override
	public void damage(double force) {
		
		// Each hit removes maxThrust times force over capacity; rated 1000, force 25 and capacity
		// 100 cut 250, and the floor at zero stops the value going negative.
		_currentMaxThrust -= _maxThrust * (force/damageCapacity());
		if(_currentMaxThrust < 0.0 ) _currentMaxThrust = 0.0;
	}

	@Override
	public void simulate(double dt) 
	{
		if(body() != null && body().b2body() != null)
		{
			Vector2 pos = body().b2body().getPosition();
			Vector2 thrust = thrustForce();
			body().applyForce(new Vector2(thrust.x, thrust.y).scl(10).scl(_influence), pos, true);
		}
	}

	@Override
	public double status() { return _currentMaxThrust / _maxThrust; }

	@Override
	public void repair() { _currentMaxThrust = _maxThrust; }

	@Override
	public void destroy() { _currentMaxThrust = 0.0; }

	public void setThrottle(double throttle) 
	{
		// Throttle is clamped to 0..1 because it feeds the tween equation directly.
		if(throttle < 0.0)
		{
			_throttle = 0.0;
		}else if(throttle > 1.0)
		{
			_throttle = 1.0;
		}else
		{
			_throttle = throttle;
		}
	}
	
	public double throttle() { return _throttle; }

	public void setMaxThrust(double thrust)
	{
		_maxThrust = thrust;
		_currentMaxThrust = thrust;
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch) 
	{
        if(body() != null && body().b2body() != null)
        {
            double fs = 50.0;
            Vector2 tf = (new Vector2(thrustForce())).scl((float)(1.0/fs));
            Vector2 pos = body().position();
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.setColor(Color.RED);
            shapeRenderer.line(pos.x, pos.y, pos.x + tf.x, pos.y+ tf.y);
            shapeRenderer.end();
        }
		
	}

	public void setInfluence(float value) 
	{
		if(value < 0.0f) value = 0.0f;
		_influence = (value > 1.0f) ? 1.0f : value;
	}
}
