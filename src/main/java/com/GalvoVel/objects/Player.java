package com.GalvoVel.objects;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.game.Level;
import com.GalvoVel.physicsystem.ActiveAttachPoint;
import com.GalvoVel.physicsystem.Common;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.Gun;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.physicsystem.ISimulationAction;
import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.sound.SoundObject;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * The player can move through the gameworld.
 * 
 */

public abstract class Player extends PlayerMachine
{
	 // (Gun)
	private Gun _pGun;
	 
	// (Weapons/hands)
	private ActiveAttachPoint _pWeaponPoint;
	
 	// (Flip)
	public boolean _autoThrottleFlapZeroOnFlip;
 
	// (Listeners)
	private List<IPlaneListener> _planeListeners;
	
	// (The maximum number of jumps until the ground must be hit again)
	private int _jumpCount;
	/**
	 * Two jumps in total are allowed after leaving the ground, e.g. one jump off the floor and one
	 * in mid-air.
	 */
	private final int _maxJumps = 2;
	
	// (Physic based ground contact)
	private IContactListener _onGroundContactListener = null;
	private boolean _onGround = false;
	/**
	 * Raw contact state from the physics callbacks; _onGround follows it only during the
	 * simulation step, so state-change hooks run outside contact handling.
	 */
	private boolean _onGround_physic = false;
	
	// (On the basketball field, the position of the objects must be locked.
	// Only a vertical movement is allowed.)
	private Vector2 _basePosition = new Vector2();
	
	// (Jump sound)
	private SoundObject _jump_soundObject = null;
	
	//___________________________________________________________________________________ [Events.]

	/**
	 * Notifies one when a flip of the player occurs.
	 * 
	 */
	
	public static interface IPlaneListener
	{
		void OnFlip();
	}
	
	//___________________________________________________________________________________ [Constructor / Destructor]

	/**
	 * Constructor.
	 */
	
	public Player(Level world, Vector2 pos, double dAngle)
	{
		super(world);
		
		this._autoThrottleFlapZeroOnFlip = false;
		this._planeListeners = new ArrayList<IPlaneListener>();
		
		// (Set position)
		this._basePosition.set(pos);
		
		// (Jump)
		this._onGroundContactListener = new OnGroundContactListener();
		
		this._pGun = null;
	 	this._pWeaponPoint = null;
	 	
	 	// Collision layers for the player's bodies.
	 	this.setLayers((short) 6);
	 	
	 	this.setRenderLayer(Common.LayerVehicles);
	 	
	 	this.addSimulationAction(
	 		new ISimulationAction()
	 		{
				@Override
				public void simulate(float dt)
				{
					// Runs every simulation step; position locking and ground tracking depend on
					// it.
					_simulate(dt);
				}
	 		}
		);
	 	
	 	// (Sound)
	 	Sound jump_sound = Assets.GetInstance().get("sounds/jump6.ogg");
	 	// One sound object is reused for every jump; it is stopped before each play so quick jumps
	 	// restart it.
	 	this._jump_soundObject = new SoundObject(jump_sound);
	}
	
	//___________________________________________________________________________________ [Flip]

	/**
	 * Flips the player, to be exactly vertically to the ground.
	 * 
	 * @return True if the plane has flipped, else false.
	 */
	
	public boolean flip(int orientation)
	{
		 // Only 1 (right) and -1 (left) flip; any other value returns false.
		 if (orientation == 1)
		 {
			 return flipRight();
		 }
		 else if (orientation == -1)
		 {
			 return flipLeft();
		 }
		 
		 return false;
	}

	/**
	 * Flips the player's plane left to be exactly vertically to the ground.
	 * 
	 * @return True if the plane has flipped, else false.
	 */
	
	public boolean flipLeft()
	{
		 // Only planes which are directed to the right can be flipped by turning around to the left.
		 if (this.orientation() == 1)
			 return flipPlane();
		 
		 return false;
	}
	
	/**
	 * Flips the player's plane right to be exactly vertically to the ground.
	 * 
	 * @return True if the plane has flipped, else false.
	 */
	
	public boolean flipRight()
	{
		 // Only planes which are directed to the left can be flipped by turning around to the right.
		 if (this.orientation() == -1)
			 return flipPlane();
		 
		 return false;
	}

	/**
	 * Flips the player's plane to be exactly vertically to the ground.
	 * 
	 * @return True if the plane has flipped, else false.
	 */
	
	public boolean flipPlane()
	{
		// Returns false before the body is created, so listeners are not called.
		if (this.mainBody() == null || this.mainBody().b2body() == null)
			return false;
		
		// Always true, so the ray points straight up from the body; the velocity branch never
		// runs.
		boolean bTryToExtendTheLine = true;
		
		Vector2 v1 = new Vector2();
		Vector2 v2 = new Vector2();
		Vector2 pos = this.mainBody().b2body().getPosition();
		
		// Get the ray
		if(bTryToExtendTheLine)
		{
			v1 = new Vector2(pos.x,				pos.y);
			v2 = new Vector2(pos.x,				pos.y + 1);
		}
		else
		{		
			Vector2 vel = this.mainBody().b2body().getLinearVelocity();
			v1 = new Vector2(pos.x,				pos.y);
			v2 = new Vector2(pos.x + (vel.x),	pos.y + vel.y);
		}
		
		 // Listeners run after the model has flipped, so they see the new orientation.
		 this.flip(v1, v2);
		 
		 // Call listeners.
		 for(IPlaneListener listener : this._planeListeners)
		 {
			 listener.OnFlip();
		 }
		 
		 return true;
	}

	//___________________________________________________________________________________ [FLiring]
	
	public void setFiring(boolean firing)
	{
		if(_pGun != null)
			_pGun.setFiring(firing);
	}
	
	//___________________________________________________________________________________ [Methods.]
	
	public void releaseBall()
	{
		this.releaseBall(true);
	}
	
	public void releaseBall(boolean bCanSetBallFree)
	{
		if(_pWeaponPoint != null)
		{
			_pWeaponPoint.release(bCanSetBallFree);
		}
	}
	
	public ActiveAttachPoint ballPoint()
	{
		return _pWeaponPoint;
	}
	
	public boolean hasBall()
	{
		// Throws if no ball point has been set, unlike releaseBall, which checks for null.
		return _pWeaponPoint.attached();
	}
	
	//___________________________________________________________________________________ [Attributes]
	
	public void setGun(Gun pGun)
	{
		_pGun = pGun;
	}
	
	public void setBallPoint(ActiveAttachPoint pBallPoint)
	{
		_pWeaponPoint = pBallPoint;
	}
	
	public Gun getGun()
	{
		return _pGun;
	}
	
	public ActiveAttachPoint getActiveAttachPoint()
	{
		return _pWeaponPoint;
	}
	
	//___________________________________________________________________________________ [Draw]
	
	@Override
	public void drawDebug(ShapeRenderer renderer, BitmapFont font, SpriteBatch batcher)
	{

	}
	
	//___________________________________________________________________________________ [Events]
	
	/**
	 * Adds a listener to the machine.
	 * 
	 * @param cListener
	 */
	
	public void AddPlaneListener(IPlaneListener cListener)
	{
		_planeListeners.add(cListener);
	}
	
	/**
	 * Removes a listener to the plane.
	 * 
	 * @param cListener
	 */
	
	public void RemovePlaneListener(IPlaneListener cListener)
	{
		_planeListeners.remove(cListener);
	}
	
	/**
	 * Driver crashes.
	 */
	
	protected void _onCrash()
	{
		
	}
	
	//___________________________________________________________________________________ [On Ground]
	
	/**
	 * Tracks the physical contact of the main body with the ground object.
	 * The flag is only set here; the simulation step evaluates it.
	 */
	
	private class OnGroundContactListener implements IContactListener
	{    
		/**
		 * Only the other object of the contact is examined, and only by name, so any object named
		 * "ground" counts.
		 */
		@Override
		public void beginContact(ContactInfo info)
		{	
			// Get second, rigid object.
			PhysicalObject secondObject = info.SecondPhysicalObject();
			
			if (secondObject != null)
			{
				// (Ground object)
				if (secondObject.name().equals("ground"))
				{
					_onGround_physic = true;
				}
			}
		}

		@Override
		public void endContact(ContactInfo info)
		{
			// Get second, rigid object.
			PhysicalObject secondObject = info.SecondPhysicalObject();
			
			if (secondObject != null)
			{
				// (Ground object)
				if (secondObject.name().equals("ground"))
				{
					// Touching two ground objects and leaving one clears the flag, as contacts are
					// not counted.
					_onGround_physic = false;
				}
			}
		}
	}

	
	/**
	 * Sets the main body, and ensures events.
	 */
	
	@Override
	public void setMainBody(PhysicBody value)
	{
		// (Remove listener)
		if (mainBody() != null)
		{
			// The listener is moved, not duplicated, when the main body changes.
			mainBody().RemoveContactListener(this._onGroundContactListener);
		}
		
		super.setMainBody(value);
		
		// (Add listener)
		if (mainBody() != null)
		{
			mainBody().AddContactListener(this._onGroundContactListener);
		}
	}
	
	//___________________________________________________________________________________ [Simulation]

	/**
	 * Simulating the player.
	 */
	
	protected void _simulate(float dt)
	{
		// (Set position forcefully)
		mainBody().setPosition(_basePosition.x, mainBody().position().y);
		
		// (On the ground)
		if (_onGround == false)
		{
			if (_onGround_physic == true)
			{
				_onGround = true;
				// The hook runs once per landing, on the step after contact begins, not on every
				// grounded step.
				_onGround();
			}
			
		}
		else
		// (In air)
		{
			if (_onGround_physic == false)
			{
				_onGround = false;
				_onAir();
			}
		}
	}
	
	//___________________________________________________________________________________ [On Ground ...]

	/**
	 * Detects when the player is on the ground.
	 */
	
	public boolean isOnGround()
	{
		return _onGround;
	}
	
	/**
	 * Detects when the player is on the air.
	 */
	
	public boolean isInAir()
	{
		return !isOnGround();
	}
	
	/**
	 * When the player is in the air.
	 * Not touching the ground.
	 */
	
	protected void _onAir()
	{
		
	}
	
	/**
	 * When the player touches the ground; resets the jump count.
	 */
	
	protected void _onGround()
	{
		_jumpCount = 0;
	}

	//___________________________________________________________________________________ [Jump]

	/**
	 * Jumps when touching the ground.
	 */
	
	public void jump()
	{
		if (this.canJump() == true)
		{
			_jumpCount = _jumpCount+1;
			
			// The upward impulse is applied at the centre of mass, so it adds no spin. Its
			// strength depends on the body's mass.
			mainBody().applyLinearImpulse(new Vector2(0, BasketballPlayerConfig._jumpPower), mainBody().b2body().getWorldCenter(), true);
			_jump_soundObject.Stop();
			_jump_soundObject.Play();
		}	
	}
	
	/**
	 * Returns whether the player can jump or not.
	 * The player can jump n times in the air.
	 */
	
	private boolean canJump()
	{
		// Grounded jumps are always allowed. The count only resets when the next simulation step
		// registers landing, so two jumps on the same step both count.
		return _onGround || (_onGround == false && _jumpCount < _maxJumps);
	}
	
	//___________________________________________________________________________________ [Hands ...]

	/**
	 * Returns whether the area for the hands is free or not.
	 */
	
	public boolean isHandAreaFree()
	{
		return true;
	}
	
	
	
	
	
	public abstract boolean throwBall();
	
	public abstract boolean canCatchBall();
	public abstract boolean attachBall(Ball ball);
	
	public abstract Vector2 getGlobalHandPosition();
	
}
