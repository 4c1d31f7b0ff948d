/*
 * A player machine that holds, catches and throws balls through a hand attach point. The
 * constructor builds the hull body, then the pilot, leg mounting, autopilot with a fixed
 * five-segment track and gun, then the hand point and a hand sensor whose listener records balls
 * near the hand. Each simulation step attaches the ball the sensor last reported and turns changes
 * in sensor occupancy into ball-in and ball-out events. throwBall releases the held ball with a
 * fixed impulse, while canCatchBall combines a free hand, the in-air kick limit and a cooldown
 * counted since the last throw.
 */
package com.GalvoVel.objects;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.game.Level;
import com.GalvoVel.physicsystem.ActiveAttachPoint;
import com.GalvoVel.physicsystem.Autopilot;
import com.GalvoVel.physicsystem.BodyProvider;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.Gun;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.physicsystem.Mounting;
import com.GalvoVel.physicsystem.PassiveAttachPoint;
import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.physicsystem.PhysicJoint;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.physicsystem.Pilot;
import com.GalvoVel.sound.SoundObject;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Transform;

import java.util.ArrayList;
import java.util.List;

public class BasketballPlayer extends Player
{
	private PhysicBody _bodyHull;
	private PhysicJoint _jointLeg;
	
	private Mounting _sysLegMounting;		
	private Autopilot _sysAutopilot;		
	private Gun _sysGun;		
	
	
	/**
	 * Hand offset from the player's position, used both for the attach point and for the sensor.
	 */
	private final Vector2 HAND_POS =  new Vector2( 1.0f , 8.0f);
	/**
	 * Scratch vector returned by getGlobalHandPosition; its contents change on every call.
	 */
	private Vector2 _tmpVec0q1 = new Vector2();
	
	BasketballPlayerConfig _config = new BasketballPlayerConfig();
	
	/**
	 * Scratch vectors reused by throwBall for the direction and the impulse.
	 */
	private Vector2	_tmpVec0q = new Vector2();
	private Vector2	_tmpVec1q = new Vector2();
	
	/**
	 * Balls currently touching the hand sensor, kept by the sensor listener without duplicates.
	 */
	private List<PhysicalObject> _inSensorBalls = null;
	/**
	 * Balls this player has attached; a ball stays here until removeBall runs, and attachBall
	 * refuses any ball already listed.
	 */
	private List<PhysicalObject> _activeBalls = null;
	
	private IContactListener _isBallNearHandContactListener = null;
	
	/**
	 * Whether _inSensorBalls was non-empty at the last step, so _onBallIn and _onBallOut fire only
	 * on changes.
	 */
	private boolean _ballInsideSensor = false;
	
	/**
	 * Latest ball reported by the sensor listener, consumed and cleared by the next simulation
	 * step.
	 */
	private Ball _catchedBall = null;
	
	private boolean _enableBallCatching = true;
	
	/**
	 * Throws made since the last ground or air transition, compared with the config's limit while
	 * airborne.
	 */
	private int _kickCount_inAir = 0;
	
	/**
	 * Time since the last throw; throwBall resets it to zero and every step adds delta.
	 */
	private float _canKickAgainTimer = 0.0f;
	
	private SoundObject _kick_soundObject = null;
	private SoundObject _attachBall_soundObject = null;
	
	private	ActiveAttachPoint _pointHand;

		
	public BasketballPlayer(Level level , Vector2 pos, double angle)
	{
		super(level , pos, angle);
		
		_inSensorBalls = new ArrayList<PhysicalObject>();
		_activeBalls = new ArrayList<PhysicalObject>();
		
		
		// Bodies come first because the systems and the hand point below use _bodyHull.
		createBodies(pos , angle);
		createSystems();
		createCollisions();
		
		_pointHand = new ActiveAttachPoint();  
	    _pointHand.setParent(this);		
	    _pointHand.setName( "hand"); 
	    _pointHand.setParentBody(_bodyHull);
	    _pointHand.setPosition(HAND_POS);
	    _pointHand.setAngle(0.0);
	    addActiveAttachPoint(_pointHand); 	

	    setBallPoint(_pointHand);
	    
	    setName("basketballplayer");
	    
	    // create hand sensor (hand sensor can detect balls to attach later..)
	    PhysicBody sensor_physicBody = ObjectCreator.createHandSensor( this , HAND_POS);
	    // The listener fills _inSensorBalls and _catchedBall, which _simulate reads on each step.
	    _isBallNearHandContactListener = new IsBallNearHandContactListener();
	    sensor_physicBody.AddContactListener(_isBallNearHandContactListener);
	    
	    
	    Sound sound1 = Assets.GetInstance().get("sounds/kick2.ogg");
	    _kick_soundObject = new SoundObject(sound1);
	    Sound sound2 = Assets.GetInstance().get("sounds/attach1.ogg");
	    _attachBall_soundObject = new SoundObject(sound2);
	    
	}
	
	private void createSystems()
	{
		Pilot sysPilot = new Pilot( this , "Pilot" );
		// The pilot is added with no simulation or render flags, unlike the systems below.
		addSystem(sysPilot , 0);
		setPilot( sysPilot );
		
		_sysLegMounting = new Mounting(this , "Leg mounting");
		// Crash later applies 2.0E8 damage to this mounting, far above this tolerance.
		_sysLegMounting.setTolerance(30000.0);
		_sysLegMounting.setDamageCapacity(0.0);
		_sysLegMounting.setJoint(_jointLeg);
		addSystem(_sysLegMounting , SystemSimulated);
						
        _sysAutopilot = new Autopilot( this , "Autopilot" );
        _sysAutopilot.setBody(_bodyHull);
        _sysAutopilot.setDamageCapacity(50000.0);
        // The autopilot steers the hull body and is both simulated and rendered.
        addSystem( _sysAutopilot , SystemSimulated | SystemRendered1 );
        setAutopilot( _sysAutopilot );

        Autopilot.Settings apsettings = _sysAutopilot.new Settings();
        apsettings.minSpeed = 15.0;
        apsettings.flapsOpenSpeed = 25.0;
        apsettings.flapsCloseSpeed = 15.0;
        apsettings.maxClimbRate = 0.2;
        apsettings.maxDescentRate = 0.5;
        apsettings.VVP = 0.3;
        apsettings.VVI = 0.2;
        apsettings.safeAngle = 0.3;
        _sysAutopilot.setSettings( apsettings );

        _sysAutopilot.setMode(Autopilot.Mode.FollowTrack);
        
        
        // track() stores references, so each entry gets a segment of its own.
        Autopilot.TrackSegment s = _sysAutopilot.new TrackSegment();
        // Each segment starts where the previous one ends, giving a continuous path from x -200 to
        // x 5300 with airspeed falling 60, 40, 20, 12, 0.
        s.start.set(-200.0f, 400.0f);
        s.end.set( 400.0f, 450.0f);
        s.airspeed = 60.0;
        _sysAutopilot.track().add( s );
        
        s = _sysAutopilot.new TrackSegment();
        s.start.set( 400.0f, 450.0f);
        s.end.set( 4300.0f, 500.0f );
        s.airspeed = 40.0;
        _sysAutopilot.track().add( s );

        s = _sysAutopilot.new TrackSegment();
        s.start.set( 4300.0f, 500.0f );
        s.end.set( 5050.0f, 310.0f);
        s.airspeed = 20.0;
        _sysAutopilot.track().add( s );

        s = _sysAutopilot.new TrackSegment();
        s.start.set( 5050.0f, 310.0f );
        s.end.set( 5100.0f, 302.0f);
        s.airspeed = 12.0;
        // Only this fourth segment carries a landing order.
        s.orders.add(Autopilot.SegmentOrders.Land);
        _sysAutopilot.track().add( s );

        s = _sysAutopilot.new TrackSegment();
        s.start.set( 5100.0f, 302.0f );
        s.end.set( 5300.0f, 300.0f);
        s.airspeed = 0.0;
        _sysAutopilot.track().add( s );

        
        
        
        // gun
        
        _sysGun = Gun.berezin( this );
        _sysGun.setBody( _bodyHull);
        // The muzzle sits 10 units ahead of the hull along +x and fires along the same axis.
        _sysGun.setMuzzle( new Vector2( 10.0f , 0.0f ) );
        _sysGun.setNormal( new Vector2( 1.0f , 0.0f ) );
        addSystem( _sysGun , SystemSimulated );
        setGun( _sysGun );
		
		
		
		
		
		
		
	}
	
	void createBodies(Vector2 pos, double angle)
	{
		Level pWorld = world();
		
		Transform transform = new Transform();
		transform.setPosition(new Vector2(pos.x , pos.y));
		transform.setRotation((float) angle);
		
		_bodyHull = BodyProvider.createBody(Assets.GetInstance().get("bodies/standard/playerblue.body") , Assets.GetInstance().GetImageTextureAtlas() , Assets.GetInstance().GetConvexHullAtlas(), Assets.GetInstance().GetConcaveHullAtlas());
		_bodyHull.setPosition(new Vector2(pos));
		_bodyHull.setAngle(angle);
        // Fixed rotation keeps the hull upright whatever contacts push on it.
        _bodyHull.setFixedRotation(true);
		
		addBody(_bodyHull , BodyRendered2);
		
		setMainBody(_bodyHull);
		_bodyHull.create(pWorld);
	}
	

	@Override
	protected void _simulate( float delta )
	{
		super._simulate(delta);
		
		 // Counts up without limit; only throwBall resets it.
		 _canKickAgainTimer += delta;
		 
		 // The reported ball is attached without consulting canCatchBall; if attachBall refuses,
		 // the candidate is still cleared, so each sensor entry gets one attempt.
		 if (_enableBallCatching)
		 {
			// catch ball (if one is inside)
		     if (_catchedBall != null)
		     {
				 attachBall( _catchedBall );
		    	 _catchedBall = null;
		     }
		 }
		 
		 // Edge-triggered: the list going from 0 to 1 entries fires _onBallIn once, staying at 2
		 // fires nothing, and dropping to 0 fires _onBallOut.
		 if (_inSensorBalls.size() != 0)
		 {
			 if (_ballInsideSensor == false)
			 {
				 _ballInsideSensor = true;
				 _onBallIn();
			 }
		 }
		 else
		 {
			 if (_ballInsideSensor != false)
			 {
				 _ballInsideSensor = false;
				 _onBallOut();
			 }
		 }
	}
	
	public void _onBallIn()
	{
		
	}
	public void _onBallOut()
	{
		
	}
	
	
	
	
	@Override
	public boolean isHandAreaFree()
	{
		// The hand area is free exactly when no ball is touching the sensor.
		if (isBallOutOfSensor())
			return true;
		return false;
	}
	
	
	public boolean isBallInSensor()
	{
		return _ballInsideSensor ;
	}
	public boolean isBallOutOfSensor()
	{
		return !isBallInSensor();
	}
	
	
	void createDamageManagers()
	{
		
	}

	public void Crash()
	{
	    Object userObject = getUserObject();
	    if (userObject != null)
	    {   
	        // _broken makes the crash one-shot; later calls do nothing, as do calls made before a
	        // user object is set.
	        if (!_broken)
	        {
	            _sysLegMounting.damage(2.0E8);
	            
	            _broken = true;
	            
	            // notice, that we have crashed
	            _onCrash();
	        }
	    }
	}	
	
	
	public Vector2 getLocalHandPosition()
	{
	    return HAND_POS;
	}
	
	
	@Override
	public Vector2 getGlobalHandPosition()
	{
	    // Adds the fixed offset without rotating it, so a player at (100, 50) gives (101, 58);
	    // callers must copy the result before calling again.
	    return _tmpVec0q1.set(position()).add(HAND_POS);
	}
	
	
	/**
	 * Leaving the ground and landing both reset the in-air kick count.
	 */
	@Override
	protected void _onAir()
	{		
		super._onAir();
		_kickCount_inAir = 0;
	}
	
	@Override
	protected void _onGround()
	{
        super._onGround();
       _kickCount_inAir = 0;
	}

	@Override
	public boolean throwBall()
	{
		boolean thrown = true;
		
		// yes, kick ball
		if (hasBall())
		{
			// release(true) returns the point the ball was attached to; its parent is the ball
			// being thrown.
			PassiveAttachPoint passiveAttachPoint = _pointHand.release(true);
			PhysicalObject physicalObject = passiveAttachPoint.parent();
			
			Vector2 dir = _tmpVec1q.set(0 , 1);
			// setAngle(135) points dir up and to the left at about (-0.707, 0.707); scaling by 600
			// gives an impulse of about (-424, 424).
			dir.setAngle(_config._throwAngle);
			
			
			physicalObject.mainBody().applyLinearImpulse(_tmpVec0q.set(dir).scl(_config._throwSpeed));
			
			_kickCount_inAir++;
			
			_canKickAgainTimer = 0.0f;
			
			  _kick_soundObject.Stop();
			_kick_soundObject.Play();
		}
		else 
		{
			thrown = false;
		}
		
		// Returns false, with no other effect, when the hand is empty.
		return thrown;
	}
	
	@Override
	public boolean attachBall(Ball ball)
	{
		boolean attached = false;
		// Refuses when the hand already holds a ball or the ball is still in _activeBalls.
		if (!hasBall())
		{
			if (_activeBalls.contains(ball) == false)
			{
				// Registering the parent first removes the ball from any previous player's lists.
				ball.setPlayerParent(this);
				
				// Adjust position of ball
				Vector2 handPosition = new Vector2(getGlobalHandPosition());
				ball.setPosition(handPosition);
				
				// Attach ball to hand
				_pointHand.attach(ball.attachPoint());
				
				_activeBalls.add(ball);
				
				_attachBall_soundObject.Stop();
				_attachBall_soundObject.Play();
				
                attached = true;
			}
		}
		return attached;
	}
	
	@Override
	public boolean canCatchBall()
	{
		  boolean canCatch = false;
		 
		  if (!hasBall())
		  {
		    // A catch needs an empty hand and an empty sensor.
		    if (isHandAreaFree())
		      canCatch = true;
		  }
		    
		  // player can catch ball while flying, but not multiple times
		  if (isInAir())
		  {
		      if (_kickCount_inAir < _config._maxKicksInAir)
		      {
		    	
		      }
		      else
		    	 canCatch = false;
		  }
		  
		  
		 // Cooldown since the last throw: at 0.5 it is below 0.80 and blocks the catch, while at
		 // 1.0 the earlier result stands.
		 if (_canKickAgainTimer < _config._maxTimeUnitlKickAgain)
		 {
			 canCatch = false;
		 }
		 
		  return canCatch;
	}

	private void createCollisions()
	{
		
	}
	
	public void removeBall(Ball ball)
	{
		// Drops the ball from both lists; entries that are absent are ignored.
		if (_inSensorBalls.contains(ball) == true)
			_inSensorBalls.remove(ball);
		if (_activeBalls.contains(ball) == true)
			_activeBalls.remove(ball);
	}
	
	private class IsBallNearHandContactListener implements IContactListener
	{
		@Override
		public void beginContact( ContactInfo contactInfo )
		{
			  PhysicalObject physicalObject = contactInfo.SecondPhysicalObject();
		      if (physicalObject != null)
		      {
		    	  if (physicalObject instanceof Ball)
		    	  {
		    		  Ball ball = (Ball)(physicalObject);
		    		  
		    		  // Repeated contacts from the same ball are ignored; a new ball overwrites
		    		  // any candidate not yet consumed.
		    		  if (_inSensorBalls.contains(physicalObject) == false)
		    		  {
		    			  _inSensorBalls.add(physicalObject);
		    			  _catchedBall = ball;
		    		  }
		    	  }
		      }	
		}
		@Override
		public void endContact( ContactInfo contactInfo )
		{
			  PhysicalObject physicalObject = contactInfo.SecondPhysicalObject();
		      if (physicalObject != null)
		      {
		    	  if (physicalObject instanceof Ball)
		    	  {
		    		  // Leaving the sensor does not clear _catchedBall, so a ball that passes
		    		  // through within one step is still offered to attachBall.
		    		  if (_inSensorBalls.contains(physicalObject) == true)
		    		  {
		    			  _inSensorBalls.remove(physicalObject);
		    		  }
		    	  }
		      }	
		}
	}
}
