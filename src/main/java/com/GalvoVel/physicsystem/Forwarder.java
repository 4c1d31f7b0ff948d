/*
 * Turns the attached body toward a target direction using torque each step. simulate passes a
 * fixed upward unit offset to torqueRotationBreak. That method takes the target angle with
 * atan2(-x, y) so straight up is 0, predicts the angle one 1/60 s step ahead from angular
 * velocity, and wraps the difference into -π..π. It applies inertia times that difference times
 * 60, scaled by the 0..1 influence. addBody must be called before simulate, since the steering
 * reads _body.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class Forwarder extends System {

	protected Vector2 _position = new Vector2();
	private PhysicBody _body = null;
	private float _forward = 0.0f;
	private float _influence = 1.0f;
	
	public Forwarder(Machine pParent, String name) 
	{
		super(pParent, name);
	}

	@Override
	public void damage(double force) 
	{
		
	}

	private void torqueRotationBreak(Vector2 relativ_pos)
	{
		torqueRotationBreak(relativ_pos.x, relativ_pos.y);
	}
	
	private void torqueRotationBreak(float relativ_x, float relativ_y)
	{
		Body body = _body.b2body();
		float bodyAngle = body.getAngle();
		// The target is the body position plus the offset, so toTarget equals the offset when both
		// position readings agree.
		Vector2 clickedPoint = new Vector2(_body.position()).add(relativ_x, relativ_y);
		Vector2 toTarget = clickedPoint.sub(body.getPosition());
		float desiredAngle = (float)Math.atan2( -toTarget.x, toTarget.y );
		
		float nextAngle = bodyAngle + body.getAngularVelocity() / 60.0f; 
		// Target straight up gives desired 0; at angle 0.1 rad with no spin, rotation is -0.1,
		// desired angular velocity -6 and torque -6 times inertia.
		float totalRotation = desiredAngle - nextAngle;
		
		while (totalRotation < -(float)Math.PI) totalRotation += 2.0f*(float)Math.PI; 
		while (totalRotation >  (float)Math.PI) totalRotation -= 2.0f*(float)Math.PI;
		
		float desiredAngularVelocity = totalRotation * 60.0f;
		float torque = body.getInertia() * desiredAngularVelocity;
		float newtorque = torque * _influence;
		
		body.applyTorque(newtorque, true);
		
	}
	
	private void angularRotationBreak()
	{
		Body body = _body.b2body();
		float bodyAngle = body.getAngle();
		Vector2 clickedPoint = new Vector2(_body.position()).add(0.0f, 100.0f);
		Vector2 toTarget = clickedPoint.sub(body.getPosition());
		float desiredAngle = (float)Math.atan2( -toTarget.x, toTarget.y );
		
		float nextAngle = bodyAngle + body.getAngularVelocity() / 60.0f; 
		float totalRotation = desiredAngle - nextAngle;

		while (totalRotation < Math.toRadians(-180)) totalRotation += Math.toRadians(360);  
		while (totalRotation >  Math.toRadians(180)) totalRotation -= Math.toRadians(360);

		float desiredAngularVelocity = totalRotation * 20.0f;
		
		float change = (float)Math.toRadians(15);  //allow at most 15 degrees rotation per time step
		desiredAngularVelocity = Math.min( change, Math.max(-change, desiredAngularVelocity) );
		float impulse = body.getInertia() * desiredAngularVelocity;
		
		float angularVel = body.getAngularVelocity();
		body.applyTorque(-angularVel * 5000f, true);
		
		body().applyAngularImpulse(impulse, true);
	}
	
	@Override
	public void simulate(double dt) 
	{
		Vector2 dir = new Vector2(0f, 1f);
		// setAngle(90) keeps the length and points the vector straight up, leaving (0, 1).
		dir.setAngle(90f);
		torqueRotationBreak(dir);
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch) {

		
	}

	public void setForward(float value) { _forward = value; }

	public void addBody(PhysicBody body) { _body = body; }

	public void setInfluence(float value) 
	{
		if(value < 0.0f) value = 0.0f;
		_influence = (value > 1.0f) ? 1.0f : value;
	}

}
