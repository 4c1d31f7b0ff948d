/*
 * Builds one tween timeline per start call and plays it on a private TweenManager that only act
 * advances, so the movement runs only while the action is attached and acting. The in-move and
 * out-move are mirror images between the actor's place at start and that place plus the offset.
 * When the timeline completes, the listeners are told, and then the actor is taken off the stage
 * unless _removeActorOnFinished was cleared.
 */
package com.GalvoVel.achievements;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;

import com.GalvoVel.utils.ActorAccessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves its actor in from an offset, holds it in place, and moves it back out, driving its own
 * TweenManager from act like actions/MoveEffect.
 */
public class AchievementEffect extends Action
{
	public interface ITransitionEffectListener
	{
		void OnFinished();
	}

	private TweenManager _tweenManager = new TweenManager();
	private List<ITransitionEffectListener> _listeners = new ArrayList<ITransitionEffectListener>();
	private Vector2 _offset = new Vector2();
	private float _duration = 1;
	private TweenEquation _tweenEquation = null;
	private float _holdTime = 0;
	private boolean _isRunning = false;

	/**
	 * Public so callers can keep the actor on the stage after the effect, for example to reuse it.
	 */
	public boolean _removeActorOnFinished = true;

	public AchievementEffect(Vector2 offset, float duration, TweenEquation tweenEquation, float holdTime)
	{
		_offset.set(offset);
		_duration = duration;
		_tweenEquation = tweenEquation;
		_holdTime = holdTime;
		// Registers the accessor again each time an effect is built; the tween engine keeps one
		// accessor per class, so the same mapping is set again.
		Tween.registerAccessor(Actor.class, new ActorAccessor());
	}

	public void AddTransitionEffectListener(ITransitionEffectListener listener)
	{
		_listeners.add(listener);
	}

	@Override
	public boolean act(float delta)
	{
		_tweenManager.update(delta);
		// Always false, so the action never ends by itself; the timeline callback decides when the
		// effect is over.
		return false;
	}

	/**
	 * Starts from the actor's current place; with instant the actor shows there at once instead
	 * of moving in from the offset.
	 */
	public void start(boolean instant)
	{
		_isRunning = true;
		Actor actor = getActor();
		float x = actor.getX();
		float y = actor.getY();
		// getActor must be set before start. Example: an actor at (10, 20) with offset (0, -50)
		// starts at (10, -30), moves up to (10, 20), waits _holdTime, then returns to (10, -30).
		float outX = x + _offset.x;
		float outY = y + _offset.y;

		Timeline timeline = Timeline.createSequence();
		if (!instant)
		{
			actor.setPosition(outX, outY);
			timeline.push(Tween.to(actor, ActorAccessor.POSITION_XY, _duration).target(x, y).ease(_tweenEquation));
		}
		// With instant, the timeline lasts only _holdTime plus one _duration; otherwise it lasts
		// two _duration plus _holdTime.
		timeline.pushPause(_holdTime);
		timeline.push(Tween.to(actor, ActorAccessor.POSITION_XY, _duration).target(outX, outY).ease(_tweenEquation));
		// The timeline's callback fires on completion by default, so _onFinished runs once per
		// start.
		timeline.setCallback(new TweenCallback()
		{
			@Override
			public void onEvent(int type, BaseTween<?> source)
			{
				_onFinished();
			}
		});
		timeline.start(_tweenManager);
	}

	private void _onFinished()
	{
		_isRunning = false;
		Actor actor = getActor();
		for (ITransitionEffectListener listener : _listeners)
			listener.OnFinished();
		if (_removeActorOnFinished && actor != null)
			actor.remove();
	}

	public boolean IsRunning()
	{
		return _isRunning;
	}
}
