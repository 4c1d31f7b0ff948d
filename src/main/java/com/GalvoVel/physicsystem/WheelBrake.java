package com.GalvoVel.physicsystem;

import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

/**
 * Définis un frein pour une roue.
 */
public class WheelBrake extends System 
{	
	/*!
	 * \fn WheelBrake(Machine pParent, String name)
	 */
	public WheelBrake(Machine pParent, String name) 
	{
		super(pParent, name); 
	}
	
	/*!
	 * \fn WheelBrake(Machine pParent)
	 */
	public WheelBrake(Machine pParent) 
	{
		this(pParent, ""); 
	}
	
	/*!
	 * \see WorldObject::damage
	 */
	@Override
	public void damage(double force)
	{
		// notre propre force
		double reduce = force / damageCapacity();
		
		// diminuer le couple du frein
		_currentTorque = Math.max(0, _currentTorque - _brakingTorque*reduce);
	}
	
	/*!
	 * \see WorldObject::simulate
	 */
	@Override
	public void simulate(double dt)
	{
		// Without a joint, or before its Box2D joint exists, the brake does nothing this step.
		if (_pJoint == null || _pJoint.b2joint() == null)
			return;

		// Only revolute joints are driven; any other joint type is left untouched.
		if (_pJoint.b2joint().getType() == JointDef.JointType.RevoluteJoint)
		{
			RevoluteJoint pRevoluteJoint = (RevoluteJoint)_pJoint.b2joint();
					
			if (_on)
			{
				// Braking works as a motor held at zero speed, and its strength is capped by the
				// current, possibly worn, braking torque.
				pRevoluteJoint.setMaxMotorTorque((float)_currentTorque);
				pRevoluteJoint.setMotorSpeed(0);
			}
			else
			{
				// A zero max torque lets the wheel spin freely while the motor setting is kept.
				pRevoluteJoint.setMaxMotorTorque(0);
			}
		}
	}
	
	/*!
	 * \see WorldObject::status
	 */
	@Override
	public double status()
	{
		// Gives 1 when intact and 0 when fully worn. If the braking torque is 0, this divides by
		// zero.
		return _currentTorque / _brakingTorque;
	}
	
	/*!
	 * \see WorldObject::repair
	 */
	@Override
	public void repair()
	{
		_currentTorque = _brakingTorque;
	}				
	
	/*!
	 * \fn setOn(boolean)
	 */
	public void setOn(boolean on)
	{
		_on = on;
	}

	/*!
	 * \fn on()
	 */
	public boolean on()
	{
		return _on;
	}	
	
	/*!
	 * \fn setBrakingTorque(double)
	 */
	public void setBrakingTorque(double t)
	{
		_brakingTorque = t;
		// Setting the torque also resets wear, so the brake starts out fully repaired.
		_currentTorque = t;
	}
	
	/*!
	 * \fn void setJoint(PhysicJoint pJoint)
	 */
	public void setJoint(PhysicJoint pJoint)
	{
		_pJoint = pJoint;
	}
	
	/* propriétés */
	private double _brakingTorque;				/*!< couple maximal du frein */
	private double _currentTorque;				/*!< couple courant du frein */
	private PhysicJoint _pJoint = null;			/*!< jointure moteur*/
	private boolean _on = false;					/*!< vrai si le frein est actif */
}
