/*
 * Drives a Box2D body each frame from a speed and either a normalized direction or the body's own
 * rotation. In direction mode, act sets the linear velocity to direction times speed. It can also
 * turn the body to face that direction, or to face a look-at point measured from the actor's
 * position. In body-rotation mode, the heading comes from the body angle. Setting _pause stops the
 * updates without clearing the body's velocity, and Save and Restore keep one snapshot of the
 * settings.
 */
package com.GalvoVel.actions;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;

public class MovementAction extends Action{
	
	private Vector2 _direction = new Vector2(0,0);
	private Vector2 _lookAt = new Vector2(0,0);
	private Vector2 _tmpDiff = new Vector2(0,0);
	private float _speed = 0;
	
	
	private Body _body;
	
	
	public boolean _flyByBodyRotation = false;
	public boolean _enableAutoRotate = true;
	public boolean _enableRotateOnLookAt = false;

	public boolean _useVelocity = true;
	
	public float _rotationOffset = 0;
	
	/**
	 * A scratch vector reused on each act rather than allocating a new one per frame.
	 */
	public Vector2 _tmpVec0 = new Vector2();
	
	
	public boolean _pause = false;
	
	
	
	private Vector2 _save_direction = new Vector2(0,0);
	private Vector2 _save_lookAt = new Vector2(0,0);
	private float _save_speed = 0;
	public boolean _save_flyByBodyRotation = false;
	public boolean _save_enableAutoRotate = true;
	public boolean _save_enableRotateOnLookAt = false;
	public boolean _save_useVelocity = true;

	public float _save_rotationOffset = 0;
	
	public boolean _save_pause = false;
	
	/**
	 * Constructor.
	 * @param body
	 */
	public MovementAction(Body body){
		_body = body;
	}
	
	
	/**
	 * Actualiza los cambios.
	 */
	@Override
	public boolean act(float delta) {
		if (!_pause){
			if (_body!=null){
				
				if (_flyByBodyRotation){
					float angle = _body.getAngle();
					Vector2 pos = _body.getPosition();
					// The heading is the body angle turned back a quarter turn, so angle 0 gives
					// (0, -1).
					float x = (float) Math.cos(angle-Math.PI/2);
					float y = (float) Math.sin(angle-Math.PI/2);
					if (_useVelocity){
						_body.setLinearVelocity(_tmpVec0.set(x,y).scl(_speed));					
					}
					else{
						// Without velocity, the body is moved by speed units on each call,
						// independent of delta.
						_body.setTransform(_tmpVec0.set(x,y).scl(_speed).add(pos),angle);					
					}
				}
				else{
					_body.setLinearVelocity(_tmpVec0.set(_direction.x * _speed, _direction.y * _speed));
					
					if (_enableAutoRotate){
						// Vector2.angle() gives degrees counterclockwise from +x, which are
						// converted to radians with the offset added. Direction (0,1) with offset
						// -90 gives 0 radians.
						float angle = _direction.angle();
						Vector2 position = _body.getPosition();
						_body.setTransform(position, (float) Math.toRadians(_rotationOffset + angle));
					}	
					else if(_enableRotateOnLookAt){
						// Look-at rotation is used only when auto-rotate is off, and it needs an
						// attached actor, whose x and y are the origin of the aim.
						float diffX  = _lookAt.x-this.getActor().getX();
						float diffY = _lookAt.y - this.getActor().getY();
						_tmpDiff.set(diffX, diffY);
						float angle = _tmpDiff.angle();	
						Vector2 position = _body.getPosition();
						_body.setTransform(position, (float) Math.toRadians(_rotationOffset + angle));
					}			
				}
			
			}
		}
		
		return false;
	}
	
	/**
	 * Asigna la velocidad de movimiento.
	 * @param value
	 */
	public void SetSpeed(float value){
		_speed = value;
	}
	/**
	 * Asigna la direccion de movimiento
	 * @param value
	 */
	public void SetDirection(Vector2 value){
		this.SetDirection(value.x,value.y);
	}
	/**
	 * Asigna la direccion.
	 * @param dirX
	 * @param dirY
	 */
	public void SetDirection(float dirX,float dirY){
		_direction.set(dirX,dirY);
		// Normalizing keeps velocity equal to speed whatever length is passed; a zero vector stays
		// zero.
		_direction.nor();
	}	
	
	/**
	 * Asigna el punto al que mirar.
	 * @param x
	 * @param y
	 */
	public void SetLookAt(float x,float y){
		_lookAt.set(x,y);
	}
	public void SetLookAt(Vector2 v){
		_lookAt.set(v);
	}
	
	/**
	 * Devuelve la velocidad actual del movimiento.
	 * @return
	 */
	public float GetSpeed(){
		return _speed;
	}	
	/**
	 * Devuelve la direccion de movimiento.
	 * @return
	 */
	public Vector2 GetDirection(){
		// Returns the internal vector; changing it alters motion directly and skips normalization.
		return _direction;
	}

	/**
	 * Asigna la direccion X.
	 * @param value
	 */
	public void SetDirectionX(float value){
		_direction.x = value;
		_direction.nor();
	}
	
	/**
	 * Asigna la direccion Y.
	 * @param value
	 */
	public void SetDirectionY(float value){
		// Only one component changes before renormalizing: direction (1,0) followed by
		// SetDirectionY(1) becomes about (0.707, 0.707).
		_direction.y = value;
		_direction.nor();
	}
	
	
	
	/**
	 * Salva los datos actuales.
	 */
	public void Save(){
		_save_direction.set(_direction);
		_save_lookAt.set(_lookAt);
		_save_speed = _speed;
		_save_flyByBodyRotation = _flyByBodyRotation;
		_save_enableAutoRotate = _enableAutoRotate;
		_save_enableRotateOnLookAt = _enableRotateOnLookAt;
		_save_useVelocity = _useVelocity;
		_save_rotationOffset = _rotationOffset;
		_save_pause = _pause;
	}
	/**
	 * Restaura los datos.
	 */
	public void Restore(){
		// Values are copied into the existing vectors, so references from GetDirection stay valid.
		// Calling this before any Save restores the defaults.
		_direction.set(_save_direction);
		_lookAt.set(_save_lookAt);
		_speed = _save_speed;
		_flyByBodyRotation = _save_flyByBodyRotation;
		_enableAutoRotate = _save_enableAutoRotate;
		_enableRotateOnLookAt = _save_enableRotateOnLookAt;
		_useVelocity = _save_useVelocity ;
		_rotationOffset = _save_rotationOffset;
		_pause = _save_pause;
				
	}
	
}
