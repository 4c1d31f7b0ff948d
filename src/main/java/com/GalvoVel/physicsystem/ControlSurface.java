/*
 * Models a movable aerodynamic surface whose deflection value, clamped to a shrinking range, sets
 * its angle of attack. aerodynamicForce builds the attack angle from deflection times step plus
 * inclination, the Box2D body angle and the velocity direction. It gets drag and lift from
 * calculateForce in the surface frame and rotates them into world axes. Damage narrows the allowed
 * range at a random end and status reports half its width. Repair restores the range and lift
 * coefficient, and destroy freezes the surface at its current deflection with no lift.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class ControlSurface extends Surface {
	
	public boolean _enableAirDensity = false;
	protected double _step;
	protected double _currentValue = 0.0;
	protected double _currentMaxValue  = 1.0;
	protected double _currentMinValue = -1.0;
	
	public ControlSurface(Machine pParent, String name)
	{
		super(pParent, name);
		_dragCoeffH = 0.0;
		_dragCoeffV = 0.0;
		_currentDragV = 0.0;
		_currentDragH = 0.0;
		_inclination = 0.0;
	}

	@Override
	protected Vector2 calculateForce(double velocity, double sinAttack)
	{
		// Density stays 1.0 unless _enableAirDensity is set, so by default forces ignore altitude.
		double airDensity = 1.0;
		if(_enableAirDensity)
		{
			Vector2 pos = new Vector2(body().b2body().getPosition());
			airDensity = parent().world().environment().relativeDensity(pos);
		}
		
		double lift = -airDensity * velocity * velocity * _currentLift * sinAttack;
		
		double dragH = _currentDragH;
		// Drag blends from the horizontal coefficient at zero attack to the vertical one at ±90°;
		// v=10, sin=0.5, dragV=1, dragH=0.2 and density 1 give -100*(0.8*0.25+0.2) = -40.
		double drag = -airDensity *  velocity * velocity* ((_currentDragV - dragH)*sinAttack*sinAttack + dragH);
		
		
		return new Vector2((float)drag, (float)lift);
	}
	
	@Override
	protected Vector2 aerodynamicForce() 
	{
		Vector2 result = new Vector2();
		if(body() != null && body().b2body() != null)
		{
			Body pBody = body().b2body();
			double bodyAngle = pBody.getAngle();
			Vector2 velocity = pBody.getLinearVelocity();
			double v = velocity.len();
			double velAngle = Math.atan2(velocity.y, velocity.x);
			double angle = (_currentValue * _step + _inclination) *  parent().orientation();
			double attack = angle + bodyAngle - velAngle;
			double sina = Math.sin(attack);
			Vector2 force = calculateForce(v, sina);
			// Rotates the (drag, lift) pair by the body angle with lift's sign flipped, turning
			// surface-frame components into world axes.
			result = new Vector2((float)(force.x * Math.cos(bodyAngle) + force.y * Math.sin(bodyAngle)), (float)(force.x * Math.sin(bodyAngle) - force.y * Math.cos(bodyAngle)));
		}
		return result;
	}

	@Override
	public void damage(double force) {
		
		// With capacity 100 and force 50, one bound moves by 0.5, so max drops from 1.0 to 0.5 and
		// a value of 0.8 is clamped to 0.5; neither bound can cross the other.
		double rangeReduce = force / damageCapacity();
		if(MathUtils.randomBoolean())
		{
			_currentMaxValue = Math.max(_currentMaxValue - rangeReduce, _currentMinValue);
			if(_currentValue > _currentMaxValue) _currentValue = _currentMaxValue;
		}else
		{
			_currentMinValue = Math.min(_currentMinValue + rangeReduce, _currentMaxValue);
			if(_currentValue < _currentMinValue) _currentValue = _currentMinValue;
		}
	}

	@Override
	public double status() {
		
		// An intact range of -1..1 gives 1.0 and a fully collapsed range gives 0.
		return (_currentMaxValue - _currentMinValue) / 2.0;
	}

	@Override
	public void repair() {
		
		_currentMaxValue = 1.0;
		_currentMinValue = -1.0;
		_currentLift = _liftCoeff;
	}

	@Override
	public void destroy() {
		
		// Collapsing both bounds onto the current value makes setCurrentValue pin every later
		// request there.
		_currentMaxValue = _currentValue;
		_currentMinValue = _currentValue;
		_currentLift = 0.0;
	}

	public void setCurrentValue(double v)
	{
		if(v > _currentMaxValue)
		{
			_currentValue =  _currentMaxValue;
		}else if(v < _currentMinValue)
		{
			_currentValue = _currentMinValue;
		}else
		{
			_currentValue = v;
		}
	}
	
	public double angle()
	{
		return _currentValue * _step;
	}
	
	public double value()
	{
		return _currentValue;
	}
	
	public void setStep(double s) {_step = s;}
	
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch) 
	{
		double fs = 500.0;
		Vector2 wf = (new Vector2(aerodynamicForce())).scl((float)(1.0/fs));
		Vector2 pos = body().position();
		
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		shapeRenderer.setColor(Color.GREEN);
		shapeRenderer.line(pos.x, pos.y, pos.x + wf.x, pos.y+ wf.y);
		shapeRenderer.end();
	}
	
}
