/*
 * Detects balls dropping through a basket using two sensor bodies. A ball touching the top sensor
 * becomes a candidate GoalResult, which also links the ball to this basket. If it leaves the top
 * sensor upward, the candidate is dropped. If a candidate then touches the bottom sensor, it is
 * confirmed into _ballsOnGoal. A simulation action registered in the constructor later reports
 * each confirmed ball to the level via __onGoal, restarts the coin sound, and clears the list, so
 * goals are reported from the simulation step rather than from inside the contact listener.
 */
package com.GalvoVel.entities;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.game.Level;
import com.GalvoVel.objects.Ball;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.physicsystem.ISimulationAction;
import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.sound.SoundObject;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.List;

public class Basket extends PhysicalObject
{
	private PhysicBody _sensor_top = null;
	private PhysicBody _sensor_bottom = null;
	
	private SoundObject _coining_soundObject = null;

	/**
	 * Candidates that touched the top sensor; beginContact adds at most one per ball.
	 */
	private List<GoalResult> _goalResults = null;
	/**
	 * Balls confirmed since the last _simulate run.
	 */
	private List<Ball> _ballsOnGoal;
	
	private IContactListener _contactListenerA = null;
	private IContactListener _contactListenerB = null;

	public Basket(Level pWorld)
	{
		super(pWorld);

		_goalResults = new ArrayList<GoalResult>();
		_ballsOnGoal = new ArrayList<Ball>();

		_contactListenerA = new IsInBasketContactListenerA();
		_contactListenerB = new IsInBasketContactListenerB();

		Sound sound = Assets.GetInstance().get("sounds/coining.ogg");
		_coining_soundObject = new SoundObject(sound);
		addSimulationAction(new ISimulationAction()
		{
			@Override
			public void simulate(float dt)
			{
				_simulate(dt);
			}
		});
	}

	public void _onGoal(Ball ball)
	{
		world().__onGoal(this, ball);
	}

	public GoalResult GetGoalResultByBall(Ball ball)
	{
		// Linear search that matches by reference identity.
		for(GoalResult goalResult : _goalResults)
		{
			if(goalResult.ball() == ball)
			{
				return goalResult;
			}
		}

		return null;
	}

	public class GoalResult
	{
		private Ball _ball = null;

		public GoalResult(Ball ball)
		{
			_ball = ball;
			// Building a result immediately links the ball to this basket.
			_ball.setBasketParent(Basket.this);
		}

		public Ball ball() { return _ball; }

		public void unlink()
		{
		}
	}

	protected void _simulate(float dt)
	{
		if(_ballsOnGoal.size() == 0) { return; }

		for(Ball ball : _ballsOnGoal)
		{
			_onGoal(ball);
			// Stopping before playing restarts the sound for each goal, even when one is already
			// playing.
			_coining_soundObject.Stop();
			_coining_soundObject.Play();
		}
		
		// Cleared after the loop, so each confirmed ball is reported once.
		_ballsOnGoal.clear();
	}
	
	public void setTopSensor(PhysicBody sensor)
	{
		if(_sensor_top != null)
		{
			// Detaches the listener from any previous sensor so a replaced sensor stops reporting;
			// passing null just detaches it.
			_sensor_top.RemoveContactListener(_contactListenerA);
		}

		_sensor_top = sensor;

		if(_sensor_top != null)
		{
			// Keeps Box2D from putting the sensor body to sleep.
			_sensor_top.b2body().setSleepingAllowed(false);
			_sensor_top.AddContactListener(_contactListenerA);
		}
	}

	public void setBottomSensor(PhysicBody sensor)
	{
		if(_sensor_bottom != null)
		{
			_sensor_bottom.RemoveContactListener(_contactListenerB);
		}

		_sensor_bottom = sensor;

		if(_sensor_bottom != null)
		{
			_sensor_bottom.b2body().setSleepingAllowed(false);
			_sensor_bottom.AddContactListener(_contactListenerB);
		}
	}
	
	// a ball touching the top sensor is registered as a goal candidate
	private class IsInBasketContactListenerA implements IContactListener
	{
		public void beginContact(ContactInfo contactInfo)
		{
			PhysicalObject physicalObject = contactInfo.SecondPhysicalObject();
			
			if(physicalObject == null) { return; }
			
			if(!(physicalObject instanceof Ball)) { return; }
			
			Ball ball = (Ball)physicalObject;
			GoalResult goalResult = GetGoalResultByBall(ball);
			
			if(goalResult == null)
			{
				GoalResult goalResult_new = new GoalResult(ball);
				_goalResults.add(goalResult_new);
			}
		}
				
		// a ball leaving the top sensor upward is no candidate any more
		public void endContact(ContactInfo contactInfo)
		{
			PhysicalObject physicalObject = contactInfo.SecondPhysicalObject();

			// A ball leaving with y above the sensor went back out the top and is dropped; one
			// leaving below keeps its candidate so the bottom sensor can confirm it.
			if(physicalObject instanceof Ball && physicalObject.position().y > _sensor_top.position().y)
				removeGoalResultByBall((Ball)physicalObject);
		}
	}

	// a registered candidate reaching the bottom sensor counts as a goal
	private class IsInBasketContactListenerB implements IContactListener
	{
		public void beginContact(ContactInfo contactInfo)
		{
			PhysicalObject physicalObject = contactInfo.SecondPhysicalObject();

			if(physicalObject == null) { return; }

			if(!(physicalObject instanceof Ball)) { return; }

			Ball ball = (Ball)physicalObject;
			// Only balls that passed the top sensor first count; a ball entering from below has no
			// candidate and is ignored.
			if(removeGoalResultByBall(ball))
			{
				_ballsOnGoal.add(ball);
			}
		}

		public void endContact(ContactInfo contactInfo)
		{
		}
	}

	public boolean removeGoalResultByBall(Ball ball)
	{
		GoalResult goalResult = GetGoalResultByBall(ball);

		if(goalResult != null)
		{
			_goalResults.remove(goalResult);
			return true;
		}

		return false;
	}

	public boolean hasEnteredGoal(Ball ball)
	{
		// True only between confirmation and the next _simulate run.
		return _ballsOnGoal.contains(ball);
	}
}
