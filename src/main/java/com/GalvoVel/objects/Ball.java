/*
 * A colored ball machine that tracks its own ground contact and horizontal visibility, and removes
 * itself shortly after either ends its flight. A contact listener on the main body sets a
 * physics-side ground flag. Each simulation step turns changes of that flag into ground and air
 * events, tells the level about the first ground hit or exit from view, and then counts down to
 * self-removal. The ball also keeps links to the player and basket it belongs to, and clears their
 * references to it when either link is replaced or the ball is removed.
 */
package com.GalvoVel.objects;

import com.GalvoVel.entities.Basket;
import com.GalvoVel.game.Level;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.physicsystem.ISimulationAction;
import com.GalvoVel.physicsystem.Machine;
import com.GalvoVel.physicsystem.PassiveAttachPoint;
import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Ball extends Machine
{
	public static enum BallType
	{
		ORANGE,
		GREEN,
		BLUE,
		YELLOW,
		LILA
	};
	/**
	 * Passive point that a player's hand attaches to, placed at the ball's local origin.
	 */
	private PassiveAttachPoint _attachPoint = null;
	private IContactListener _contactListener = null;
	
	/**
	 * Ground state as last seen by _simulate, compared with _onGround_physic to detect
	 * transitions.
	 */
	private boolean __onGround = false;
	private boolean _onGround_physic = false;
	/**
	 * Set once by the first ground hit or view exit; it starts the removal countdown and blocks
	 * further level notifications.
	 */
	private boolean _onHitGroundFirstTime = false;

	/**
	 * Seconds left before removal once counting starts; with both values at 1.0 the ball
	 * disappears about one second after landing.
	 */
	private float _timer = 1.0f;
	private float _timerSpeed = 1.0f;

	private BasketballPlayer _playerParent = null;
	private Basket _basketParent = null;
	
	private BallType _type = null;
	
	public Ball(Level pWorld, BallType type)
	{
		super(pWorld);
		
		_type = type;
		
		_contactListener = new MainContactListener();
		_attachPoint = new PassiveAttachPoint();
		_attachPoint.setParent(this);
		_attachPoint.setPosition(new Vector2(0.0f , 0.0f ));
		addPassiveAttachPoint(_attachPoint);
		
		DummySystem dummySystem = new DummySystem(this , "dummy");
		addSystem(dummySystem , SystemSimulated);
				
		addSimulationAction(new ISimulationAction()
		{
			@Override
			public void simulate( float delta )
			{
				_simulate(delta);
			}
		});
	}
	
	@Override
	public void setMainBody( PhysicBody pBody )
	{
		// Moves the listener from the old body to the new one, so only the current main body can
		// change the ground flag.
		if (mainBody() != null)
			mainBody().RemoveContactListener(_contactListener);
		super.setMainBody(pBody);
		if (mainBody() != null)
			mainBody().AddContactListener(_contactListener);
	}

	private class MainContactListener implements IContactListener
	{
		@Override
		public void beginContact( ContactInfo contactInfo )
		{
			PhysicalObject physicalObject = contactInfo.SecondPhysicalObject();
			if (physicalObject != null)
			{
				if (physicalObject.name().equals("ground"))
					_onGround_physic = true;
			}
		}
		@Override
		public void endContact( ContactInfo contactInfo )
		{
			PhysicalObject physicalObject = contactInfo.SecondPhysicalObject();
			if (physicalObject != null)
			{
				if (physicalObject.name().equals("ground"))
					_onGround_physic = false;
			}
		}
	}
	
	
	public PassiveAttachPoint attachPoint()
	{
		return _attachPoint;
	}
	
	protected void _simulate(float delta)
	{		
		// With delta 0.016 it takes about 63 steps to drain 1.0.
		if (_onHitGroundFirstTime)
		{
			_timer -= _timerSpeed * delta;
			
			if (_timer <= 0.0f)
			{
				_timer = 0.0f;
				removeSelf();
			}
		}
		
		if (!__onGround)
		{
			if (_onGround_physic)
			{
				__onGround = true;
				_onGround();
			}
		}
		else
		{
			if (!_onGround_physic)
			{
				__onGround = false;
				_onAir();
			}
		}
		
		// Only the horizontal extent is checked: with view x 0 and width 800, an actor at x -50
		// with width 40 ends at -10 and counts as outside.
		if (!_onHitGroundFirstTime)
		{
			Rectangle viewRectangle = world().GetViewRectangle();
			if (viewRectangle != null)
			{
				Actor actor = (Actor)getUserObject();
				if (actor != null)
				{
					if (actor.getX() + actor.getWidth() < viewRectangle.getX())
						_onOutside();
					else if ((actor.getX() > viewRectangle.getX() + viewRectangle.getWidth()))
						_onOutside();
				}
			}
		}
	}
	private void _onAir()
	{
		
	}
	/**
	 * Shares the one-shot flag with _onGround, so the level hears of either an exit or a ground
	 * hit for this ball, never both.
	 */
	private void _onOutside()
	{
		if (!_onHitGroundFirstTime)
		{
			_onHitGroundFirstTime = true;
			world().__onOutside(this);
		}
	}
	private void _onGround()
	{
		if (!_onHitGroundFirstTime)
		{
			_onHitGroundFirstTime = true;
			world().__onGround(this);
		}
	}
	
	@Override
	public void _onRemoved( Level level )
	{
		// Lets the player and the basket drop their records of this ball when it leaves the level.
		if (_playerParent != null)
			_playerParent.removeBall(this);
		if (_basketParent != null)
			_basketParent.removeGoalResultByBall(this);
	}
	
	
	public void setPlayerParent( BasketballPlayer basketballPlayer )
	{
		// Detaches from the previous player first, even when the new player is the same one.
		if (_playerParent != null)
			_playerParent.removeBall(this);
		_playerParent = basketballPlayer;
	}
	
	public BasketballPlayer playerParent()
	{
		return _playerParent;
	}
	
	public void setBasketParent( Basket basket )
	{
		if (_basketParent != null)
			_basketParent.removeGoalResultByBall(this);
		_basketParent = basket;
	}
	public Basket basketParent()
	{
		return _basketParent;
	}
	
	public BallType ballType()
	{
		return _type;
	}
	
	public boolean hasEnteredGoal()
	{
		if (_basketParent != null)
			return _basketParent.hasEnteredGoal(this);
		return false;
	}
	
	/**
	 * Adds nothing to the base System; the ball registers one instance as its simulated system.
	 */
	private class DummySystem extends com.GalvoVel.physicsystem.System
	{
		public DummySystem(Machine pParent , String name)
		{
			super(pParent , name);
		}
	}

	
}
