/*
 * Wraps a Box2D joint together with its two bodies, the definition it was built from and an
 * untouched copy of that definition, so the joint can be rebuilt mirrored. create must run first,
 * because it records the Box2D world and the definitions that flip and __destroy use. flip builds
 * a new Box2D joint whose anchor has its local y flipped on alternate calls. breakJoint marks the
 * joint broken and hands removal to the first body's parent.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

public class PhysicJoint
{
	private JointDef _pInitialDefinition;
	
	private Joint _pJoint;
	private World _pWorld;
	private PhysicBody _pBody1;
	private PhysicBody _pBody2;
	
	private boolean _broken;
	
	/**
	 * When true, each flip starts again from the definition captured at creation instead of
	 * mirroring the current one again.
	 */
	public boolean _useInitalStateForFlipping = true;
	
	private JointDef  _pDefinition;
	
	/**
	 * Starts at 1 and changes sign on each flip that gets past the guard; -1 means the anchor is
	 * currently mirrored.
	 */
	private int _orientation;
	
	public PhysicJoint()
	{
		_pDefinition = null;
		_pJoint = null;
		_pBody1 = null;
		_pBody2 = null;
		_pWorld = null;
		_broken = false;
		
		_orientation = 1;
	}
	
	public void create(JointDef pDef,Level pWorld)
	{
		create(pDef,pWorld,false);
	}
	
	/**
	 * Builds a new definition with the same bodies and settings. The anchors are copied into the
	 * new definition's own vectors, so later changes to the source's anchors do not reach the
	 * copy.
	 */
	private RevoluteJointDef __copy(RevoluteJointDef revoluteJointDef) {
		RevoluteJointDef pDefinition = new RevoluteJointDef();
		pDefinition.bodyA = revoluteJointDef.bodyA;
		pDefinition.bodyB = revoluteJointDef.bodyB;
		pDefinition.collideConnected = revoluteJointDef.collideConnected;
		pDefinition.enableLimit = revoluteJointDef.enableLimit;
		pDefinition.enableMotor = revoluteJointDef.enableMotor;
		pDefinition.localAnchorA.set(revoluteJointDef.localAnchorA);
		pDefinition.localAnchorB.set(revoluteJointDef.localAnchorB);
		pDefinition.lowerAngle = revoluteJointDef.lowerAngle;
		pDefinition.maxMotorTorque = revoluteJointDef.maxMotorTorque;
		pDefinition.motorSpeed = revoluteJointDef.motorSpeed;
		pDefinition.referenceAngle = revoluteJointDef.referenceAngle;
		pDefinition.type = revoluteJointDef.type;
		pDefinition.upperAngle = revoluteJointDef.upperAngle;
		return pDefinition;
	}
	
	public void create(JointDef pDef,Level pWorld,boolean fix)
	{
		if(pDef == null || pWorld == null)
			return;
		
		_pWorld = pWorld.b2world();
		
		__destroyDefintion();
		if(pDef.type == JointDef.JointType.RevoluteJoint)
		{
			RevoluteJointDef pRevoluteDef = (RevoluteJointDef)pDef;
			// The anchor is body A's world point of its local anchor, scaled by PhysicBody.SCALE;
			// initialize then recomputes both local anchors and the reference angle from it.
			Vector2 anchor = pRevoluteDef.bodyA.getWorldPoint(pRevoluteDef.localAnchorA);
			anchor.scl(PhysicBody.SCALE);
			
			pRevoluteDef.initialize(pRevoluteDef.bodyA,pRevoluteDef.bodyB, anchor );
			_pDefinition = __copy(pRevoluteDef);
			_pInitialDefinition = __copy(pRevoluteDef);
		}
		else
			java.lang.System.out.println("unknown joint type");
		
		// Passing fix clears the broken flag so a broken joint can be created again. Otherwise a
		// broken joint keeps its definitions but gets no Box2D joint.
		if(fix)
			_broken = false;
		
		if(_broken == false)
		{
			_pJoint = _pWorld.createJoint(pDef);
			_pJoint.setUserData(this);
		}
	}
	
	public Joint b2joint()
	{ return _pJoint; }
	
	public void setBodies(PhysicBody pBody1,PhysicBody pBody2)
	{
		_pBody1 = pBody1;
		_pBody2 = pBody2;
	}
	
	public void flip(Vector2 p1,Vector2 p2)
	{
		if(_pBody1 == null || _pBody2 == null || _pWorld == null || _broken == true)
			return;
		
		if(_pDefinition.type == JointDef.JointType.RevoluteJoint)
		{
			if(_useInitalStateForFlipping)
			{
				RevoluteJointDef pRevoluteDef = (RevoluteJointDef)_pDefinition;
				RevoluteJointDef pInitialRevoluteDef = (RevoluteJointDef)_pInitialDefinition;
				
				pRevoluteDef.bodyA = pInitialRevoluteDef.bodyA;
				pRevoluteDef.bodyB = pInitialRevoluteDef.bodyB;
				pRevoluteDef.collideConnected = pInitialRevoluteDef.collideConnected;
				pRevoluteDef.enableLimit = pInitialRevoluteDef.enableLimit;
				pRevoluteDef.enableMotor = pInitialRevoluteDef.enableMotor;
				pRevoluteDef.localAnchorA.set(pInitialRevoluteDef.localAnchorA);
				pRevoluteDef.localAnchorB.set(pInitialRevoluteDef.localAnchorB);
				pRevoluteDef.lowerAngle = pInitialRevoluteDef.lowerAngle;
				pRevoluteDef.maxMotorTorque = pInitialRevoluteDef.maxMotorTorque;
				pRevoluteDef.motorSpeed = pInitialRevoluteDef.motorSpeed;
				pRevoluteDef.referenceAngle = pInitialRevoluteDef.referenceAngle;
				pRevoluteDef.type = pInitialRevoluteDef.type;
				pRevoluteDef.upperAngle = pInitialRevoluteDef.upperAngle;
				_orientation *= -1;
				Vector2 pa = new Vector2();
				// With an initial local anchor of (2,3), the first flip sets orientation to -1 and
				// puts the anchor at body 1's point (2,-3); the next flip returns to 1 and uses
				// (2,3).
				if(_orientation == -1)
				{
					pa.x = pInitialRevoluteDef.localAnchorA.x;
					pa.y = -pInitialRevoluteDef.localAnchorA.y;
					pRevoluteDef.initialize(_pBody1.b2body(), _pBody2.b2body(), _pBody1.b2body().getWorldPoint( pa ));
				}
				else if(_orientation == 1)
				{
					pa.x = pInitialRevoluteDef.localAnchorA.x;
					pa.y = pInitialRevoluteDef.localAnchorA.y;
					pRevoluteDef.initialize(_pBody1.b2body(), _pBody2.b2body(), _pBody1.b2body().getWorldPoint( pa ));
				}
			}
			else
			{
				RevoluteJointDef pRevoluteDef = (RevoluteJointDef)_pDefinition;
				_orientation *= -1;
				// This path mirrors whatever anchor the current definition holds, so y changes
				// sign on every flip.
				Vector2 pa = new Vector2();
				pa.x = pRevoluteDef.localAnchorA.x;
				pa.y = -pRevoluteDef.localAnchorA.y;
				pRevoluteDef.initialize(_pBody1.b2body(), _pBody2.b2body(), _pBody1.b2body().getWorldPoint( pa ));
			}

		}
		else
		{
			java.lang.System.out.println("PhysicJoint::flip() unsupportet joint type");
		}

		_pJoint = _pWorld.createJoint(_pDefinition);
		_pJoint.setUserData(this);
	}
	
	public void breakJoint(boolean instant)
	{
		if(_broken)
			return;
		
		_broken = true;
		
		// The flag is set even when no Box2D joint exists, so any later call returns early. The
		// actual removal is delegated to body 1's parent.
		if(_pJoint != null && _pWorld != null)
		{
			_pBody1.parent().breakJoint(this,instant);
		}
	}
	public void breakJoint()
	{
		breakJoint(false);
	}
	
	public PhysicBody body1()
	{ return _pBody1; }
	public PhysicBody body2()
	{ return _pBody2; }
	
	/**
	 * Only clears the reference; it does not touch the Box2D world.
	 */
	public void jointDestroyed()
	{ _pJoint = null; }
	
	public JointDef definition()
	{ return _pDefinition; }
	
	public void __destroyDefintion()
	{
		_pDefinition = null;
	}
	
	public void __destroy()
	{
		if(_pJoint != null)
		{
			_pWorld.destroyJoint(_pJoint);
			_pJoint = null;
		}
	}
	
	public int orientation()
	{ return _orientation; }
	
	public boolean isBroken()
	{ return _broken; }
}
