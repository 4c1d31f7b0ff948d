/*
 * Tweens an actor's position from one point to another after an optional delay, using the
 * Universal Tween Engine with a TweenManager owned by this instance that advances only when act
 * runs. start() builds a sequence timeline: a pause, a snap to the start point and an eased move
 * to the target. When the timeline completes, the inner callback kills it and calls _onFinished,
 * which clears the running flag, optionally detaches this action from its actor and notifies every
 * listener. The action must be attached to an actor before start(), because the tweens target
 * getActor() at that moment.
 */
package com.GalvoVel.actions;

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

public class MoveEffect extends Action{
	
	private ActorAccessor _actorAccessor = null;
	private TransitionFinishedResponse _onFinished = null;

	private TweenManager _tweenManager = null;
	
	private TweenEquation _currentTweenEquation = null;
	
	private List<IMoveEffectListener> _transitionEffectListener = null;
	
	private Vector2 _from = null;
	private Vector2 _to = null;
	
	private float  _duration = 1;
	private float _waitTime = 0;
	
	private boolean _isRunning = false;
	
	
	/**
	 * When true, completion removes this action from its actor, so no further act calls reach it.
	 */
	public boolean _removeActorOnFinished = true;
	
	/**
	 * Listener of the transition effect.
	 */
	public interface IMoveEffectListener{
		
		/**
		 * Callback of the finished response.
		 */
		public void OnFinished();
	}
	
	
	/**
	 * 
	 * @param from
	 * @param to
	 * @param duration
	 * @param currentTweenEquation
	 * @param waitTime
	 */
	public MoveEffect(Vector2 from,Vector2 to,float duration ,TweenEquation currentTweenEquation,float waitTime){
		// The points are copied into new vectors, so later changes to the caller's vectors do not
		// move the target.
		_from = new Vector2();
		_to = new Vector2();
		_from.set(from);
		_to.set(to);
		_duration = duration;
		_currentTweenEquation = currentTweenEquation;
		_waitTime = waitTime;
		_transitionEffectListener = new ArrayList<IMoveEffectListener>();
		_actorAccessor = new ActorAccessor();
		_tweenManager = new TweenManager();
		_onFinished = new TransitionFinishedResponse();
		// Registers the accessor for every Actor globally each time an instance is built; the
		// POSITION_XY tween type used below depends on this accessor.
		Tween.registerAccessor(Actor.class, _actorAccessor);
	}
	
	/**
	 * 
	 * @param listener
	 */
	public void AddMoveEffectListener(IMoveEffectListener listener){
		_transitionEffectListener.add(listener);
	}
	public void RemoveMoveEffectListener(IMoveEffectListener listener){
		_transitionEffectListener.remove(listener);
	}
	
	/**
	 * 
	 * @param from
	 * @param to
	 * @param duration
	 * @param currentTweenEquation
	 */
	public MoveEffect(Vector2 from,Vector2 to,float duration,TweenEquation currentTweenEquation){
		this(from,to,duration,currentTweenEquation,0);
	}
	
	/**
	 * Actualiza los cambios.
	 */
	@Override
	public boolean act(float delta) {
		
		_tweenManager.update(delta);
		
		return false;
	}
	/**
	 * Interno, callback del evento de finalizado.
	 */
	public void _onFinished(){
		this._isRunning = false;
		if (_removeActorOnFinished){
			// Detaching happens before listeners run, so a listener that calls getActor() on this
			// action may see no actor.
			this.getActor().removeAction(this);
		}
		
		for(IMoveEffectListener listener:_transitionEffectListener){
			listener.OnFinished();
		}
	}
	
	
	public void start(){
		_isRunning = true;

		if (this.getActor()!=null){
			// Placing the actor at the start point right away keeps it there during the pause,
			// since the Tween.set step only runs after the wait.
			this.getActor().setX(_from.x);
			this.getActor().setY(_from.y);
		}
			
		Timeline timeline = Timeline.createSequence();
		timeline.pushPause(_waitTime);
		timeline.push(Tween.set(this.getActor(), ActorAccessor.POSITION_XY).target(_from.x, _from.y) );
		timeline.push(Tween.to(this.getActor(), ActorAccessor.POSITION_XY, _duration).target(_to.x, _to.y).ease(_currentTweenEquation));
		timeline.setCallback(_onFinished);
		// Nothing moves until act feeds delta into this manager.
		timeline.start(_tweenManager);
	}
	
	public boolean IsRunning(){
		return _isRunning;
	}
	
	private class TransitionFinishedResponse implements TweenCallback {
		
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// The timeline is killed here so the manager drops it on a later update.
			source.kill();	
			_onFinished();
		}
	}





}
