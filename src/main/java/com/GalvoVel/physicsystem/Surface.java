/*
 * Abstract base for a lift or drag surface. On each simulate step it gets a force from
 * aerodynamicForce, which calls the subclass's calculateForce, then scales it by the influence and
 * applies it at _position converted to world space by the body. The angle of attack passed on
 * comes from the body's angle, the velocity direction, and the inclination times the parent's
 * orientation.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class Surface extends System {
	public Surface(Machine pParent, String name) {
		super(pParent, name);
	}

	public void damage(double force) {
	}

	@Override
	public void simulate(double dt) {
		// Without a body or its Box2D body, no force is applied this step.
		if (body() == null || body().b2body() == null) {
			return;
		}

		Vector2 force = aerodynamicForce();
		
		Body   pBody = body().b2body();
		
		float  dot   = 1.0f;
		
		Vector2 pos = pBody.getWorldPoint( new Vector2(_position));
		
		// Copies force before scaling, so the vector from aerodynamicForce is not changed; dot is
		// a fixed 1.
		body().applyForce(new Vector2(force).scl(_influence).scl(dot), pos ,true);
	}

	public void setLiftCoeff(double lift) {
		_liftCoeff = lift;
		_currentLift = lift;
	}

	public void setDragCoeffV(double drag) {
		_dragCoeffV = drag;
		_currentDragV = drag;
	}

	public void setDragCoeffH(double drag) {
		_dragCoeffH = drag;
		_currentDragH = drag;
	}

	public void setLength(double l) {
		_length = l;
	}

	public void setWidth(double w) {
		_width = w;
	}

	public void setInclination(double i) {
		_inclination = i;
	}

	/**
	 * Stores the caller's vector object, not a copy; simulate copies it before converting.
	 */
	public void setPosition(Vector2 pos) {
		_position = pos;
	}

	protected Vector2 aerodynamicForce() {
		Vector2 result = new Vector2();

		if (body() == null || body().b2body() == null) {
			return result;
		}

		Body   pBody = body().b2body();
		double angle = pBody.getAngle();

		Vector2 velocity = body().getLinearVelocity();
		double v = velocity.len();
		double velAngle = Math.atan2(velocity.y, velocity.x);
		// Inclination 0.1, orientation 1, body angle 0 and velocity (10, 0) give attack 0.1 and
		// sina ≈ 0.0998.
		double attack = _inclination * parent().orientation() + angle - velAngle;
		double sina = Math.sin(attack);

		Vector2 force = calculateForce(v, sina);
		// Maps the subclass's force onto world axes by the body angle; at angle 0, (fx, fy)
		// becomes (fx, −fy).
		result = new Vector2((float) (force.x * Math.cos(angle) + force.y * Math.sin(angle)),
				(float) (force.x * Math.sin(angle) - force.y * Math.cos(angle)));

		return result;
	}

	protected abstract Vector2 calculateForce(double v, double sina);
	
	public void setInfluence(float value) {
		if (value < 0) {
			value = 0;
		}
		_influence = value > 1 ? 1 : value;
	}
	
	protected Vector2 _position = new Vector2();
	private float     _influence = 1.0f;
	public boolean _enableTurnDrop = false;
	protected double  _inclination;
	protected double  _liftCoeff;
	protected double  _dragCoeffV;
	protected double  _currentDragV;
	protected double  _currentDragH;
	protected double  _dragCoeffH;
	protected double  _currentLift;
	protected double  _length ;
	protected double  _width ;
}
