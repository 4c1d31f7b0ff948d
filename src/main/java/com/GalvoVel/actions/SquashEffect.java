/*
 * Animates an actor's scale with the Universal Tween Engine: an elastic pop-in from zero, an
 * optional endless pulse around the base scale, a short single pulse, and an elastic shrink-out
 * that removes the actor. Each tween targets the actor as it is when its method is called, and
 * everything advances only when act feeds delta to the TweenManager owned by this instance.
 * Tracked timelines are killed and nulled before a new phase starts, so phases do not stack.
 * Completion callbacks chain the pop-in into the pulse and the shrink-out into removal.
 */
package com.GalvoVel.actions;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Elastic;
import aurelienribon.tweenengine.equations.Sine;

import com.GalvoVel.utils.ActorAccessor;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SquashEffect extends Action{

	private ActorAccessor _actorAccessor = null;
	private SquashInFinishedResponse _onSquashInFinished = null;
	private SquashOutFinishedResponse _onSquashOutFinished = null;
	private SquashFinishedResponse _onSquashFinished = null;

	private TweenManager _tweenManager = null;

	private Timeline _timeline_squashFrame = null;
	private Timeline _timeline_squashIn = null;
	private Timeline _timeline_squashOut = null;
	
	
	/**
	 * When true, the pulse starts automatically after the pop-in finishes.
	 */
	public boolean enableFrameSquash = true;
		
	/**
	 * The amount added to the base scale at the peak of each pulse: base 1.0 with 0.1 pulses
	 * between 1.0 and 1.1.
	 */
	public float _squashFrameStrength = 0.1f;
	
	public float _baseScale = 1.0f;
	
	
	/**
	 * Constructor.
	 */
	public SquashEffect() {
		
		_actorAccessor = new ActorAccessor();
		_tweenManager = new TweenManager();
		
		_onSquashInFinished = new SquashInFinishedResponse();
		_onSquashOutFinished = new SquashOutFinishedResponse();		
		_onSquashFinished = new SquashFinishedResponse();
		// Registers the accessor for every Actor globally each time an instance is built; the
		// SCALE tween type depends on it.
		Tween.registerAccessor(Actor.class, _actorAccessor);
	}
		
	/**
	 * Respuesta de fin del squash de entrada.
	 */
	private class SquashInFinishedResponse implements TweenCallback {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (_timeline_squashFrame!=null){
				_timeline_squashFrame.kill();
				_timeline_squashFrame = null;
			}
			if (_timeline_squashIn!=null){
				_timeline_squashIn.kill();
				_timeline_squashIn = null;
			}

			// With frame squash disabled, the actor rests at the base scale after the pop-in.
			if (enableFrameSquash){
				squashFrame();				
			}
			
		}
		
	}
	/**
	 * Inicia el squash continuo (en bucle).
	 */
	public void squashFrame(){

		// Killing any earlier pulse first keeps repeated calls from stacking two endless timelines
		// on the same scale.
		if (_timeline_squashFrame!=null){
			_timeline_squashFrame.kill();
			_timeline_squashFrame = null;
		}
		
		// One cycle is 0.5 s up and 0.5 s back. repeat(-1, 0) loops it forever with no gap, until
		// start, squashOut or the pop-in callback kills it.
		_timeline_squashFrame = Timeline.createSequence()
		.push(Tween.set(this.getActor(), ActorAccessor.SCALE).target(_baseScale,_baseScale))
		.push(Tween.to(this.getActor(), ActorAccessor.SCALE,0.5f)
		.target(_baseScale +_squashFrameStrength,_baseScale+_squashFrameStrength)
		.ease(Sine.OUT))
		.push(Tween.to(this.getActor(), ActorAccessor.SCALE,0.5f)
		.target(_baseScale,_baseScale)
		.ease(Sine.OUT)).repeat(-1,0)
		.start(_tweenManager);
	}
		
		
	
	/**
	 * Inicia el effecto.
	 */
	public void start(){
		
		if (_timeline_squashFrame!=null){
			_timeline_squashFrame.kill();
			_timeline_squashFrame = null;
		}
		
		if (_timeline_squashIn!=null){
			_timeline_squashIn.kill();
			_timeline_squashIn = null;
		}
		// Snaps the scale to zero, then grows it to the base scale over 1 s; completion runs
		// SquashInFinishedResponse.
		_timeline_squashIn = Timeline.createSequence()
			.push(Tween.set(this.getActor(), ActorAccessor.SCALE).target(0,0))
			.push(Tween.to(this.getActor(), ActorAccessor.SCALE,1f)
			.target(_baseScale,_baseScale)
			.ease(Elastic.OUT))
			.setCallback(_onSquashInFinished)
			
		.start(_tweenManager);		
	}
	
	
	
	/**
	 * Respuesta de fin del squash de salida.
	 */
	private class SquashOutFinishedResponse implements TweenCallback {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			if (_timeline_squashFrame!=null){
				_timeline_squashFrame.kill();
				_timeline_squashFrame = null;
			}
			if (_timeline_squashIn!=null){
				_timeline_squashIn.kill();
				_timeline_squashIn = null;
			}
			if (_timeline_squashOut!=null){
				_timeline_squashOut.kill();
				_timeline_squashOut = null;
			}
			
			// Removes the actor itself from its parent, not just this action.
			getActor().remove();
		}
		
	}
	/**
	 * Inicia el squash de salida.
	 */
	public void squashOut(){

		if (_timeline_squashFrame!=null){
			_timeline_squashFrame.kill();
			_timeline_squashFrame = null;
		}
		
		if (_timeline_squashIn!=null){
			_timeline_squashIn.kill();
			_timeline_squashIn = null;
		}
		
		if (_timeline_squashOut!=null){
			_timeline_squashOut.kill();
			_timeline_squashOut= null;
		}
		
		// Starts from the base scale, so the shrink is the same whatever pulse phase was
		// interrupted.
		_timeline_squashOut = Timeline.createSequence()
		.push(Tween.set(this.getActor(), ActorAccessor.SCALE).target(_baseScale,_baseScale))
		.push(Tween.to(this.getActor(), ActorAccessor.SCALE,1f)
		.target(0,0)
		.ease(Elastic.IN))
		.setCallback(_onSquashOutFinished)
		.start(_tweenManager);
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
	 * Respuesta de fin del squash de recepcion.
	 */
	private class SquashFinishedResponse implements TweenCallback {

		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// Kills the finished squash timeline so the manager drops it.
			source.kill();
		}
		
	}
	
	
	/**
	 * Inicia el squash de recepcion.
	 */
	public void squash(){

		// Not stored in a field, so start and squashOut do not cancel it; its own callback kills
		// it after the 0.2 s up-and-back.
		Timeline.createSequence()
		.push(Tween.set(this.getActor(), ActorAccessor.SCALE).target(_baseScale,_baseScale))
		.push(Tween.to(this.getActor(), ActorAccessor.SCALE,0.1f)
		.target(_baseScale +_squashFrameStrength,_baseScale+_squashFrameStrength)
		.ease(Elastic.IN))
		.push(Tween.to(this.getActor(), ActorAccessor.SCALE,0.1f)
		.target(_baseScale,_baseScale)
		.ease(Elastic.IN))
		.setCallback(_onSquashFinished)			
		.start(_tweenManager);
	}
	

	
}
