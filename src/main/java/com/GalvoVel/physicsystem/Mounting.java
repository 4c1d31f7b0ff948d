/*
 * A system that adds up damage from the loads its joint carries. It breaks the joint once the
 * total passes the damage capacity and then notifies its listeners.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Mounting extends System
{	
	private double _tolerance;
	
	private PhysicJoint _pJoint;
	private double _damageReceived;
	private boolean _rigid;
	
	private boolean _broken;
	
	private List<IDamageListener> _damageListener = new ArrayList<Mounting.IDamageListener>();
	
	public static interface IDamageListener
	{
		void onBroken();
	}
	
	public Mounting(Machine pParent,String name,PhysicJoint pJoint, double tolerance,double capacity)
	{
		super(pParent,name);
		
		_tolerance = tolerance;
		_pJoint = pJoint;
		setDamageCapacity(capacity);
		_damageReceived = 0.0;
		_broken = false;
		_rigid = true;
	}
	public Mounting(Machine pParent, String name)
	{
		this(pParent,name,null,0.0,0.0);
	}
	
	public void damage(double damage)
	{
		_damageReceived +=damage;
		
		// The joint breaks at most once; later damage still adds to the total but no longer breaks
		// or notifies anything. With no joint or no parent, damage only accumulates.
		if(!_broken && _damageReceived > damageCapacity() && _pJoint != null && parent() != null)
		{
			_pJoint.breakJoint();
			_broken = true; 
			
			for(IDamageListener listener : _damageListener)
				listener.onBroken();
		}
		
	}
	public void simulate(double dt)
	{
		if(_pJoint == null || _pJoint.b2joint() == null)
			return;
		
		
		Vector2 force = _pJoint.b2joint().getReactionForce((float)dt);
		float torque = Math.abs(_pJoint.b2joint().getReactionTorque((float)dt));
		
		// For a rigid mounting the torque magnitude is added to the force length, so force (3,4)
		// with torque -2 gives 7. If that exceeds the tolerance, the whole 7 is added as damage,
		// not just the excess.
		double netForce = force.len();
		if(_rigid)
			netForce += torque;
		
		if(netForce > _tolerance)
		{
			damage(netForce);
		}
	}
	
	public double status()
	{
		// With capacity 100 and 25 damage received this returns 0.75, and it is clamped at 0 once
		// damage passes capacity.
		return Math.max(0.0, 1.0 - (_damageReceived / damageCapacity()));
	}
	public void repair()
	{
		if(_broken == false)
			_damageReceived = 0.0;
	}
	
	public void setJoint(PhysicJoint pJoint)
	{ _pJoint = pJoint; }
	public void setTolerance(double t)
	{ _tolerance = t; }
	public void setRigid(boolean r)
	{ _rigid = r; }
	public boolean rigid()
	{ return _rigid; }
	
	
	public boolean isBroken()
	{ return _broken; }
	
	public void AddDamageListener(IDamageListener listener)
	{ _damageListener.add(listener); }
	public void RemoveDamageListener(IDamageListener listener)
	{ _damageListener.remove(listener); }
}
