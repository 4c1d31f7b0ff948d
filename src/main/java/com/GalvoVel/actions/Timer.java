/*
 * A frame timer polled by its owner instead of run as a scene2d action. update scales delta by the
 * speed, accumulates it and returns how many frame boundaries were crossed since the last call.
 * With a positive maximum, it stops on reaching that frame, or rewinds and continues when looping.
 */
package com.GalvoVel.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class Timer{

	private boolean _start = false;
	private float _stateTime = 0;
	private float _frameDuration = 1;
	private long _frameNumber = -1;
	private long _maxCount = -1;
	private boolean _loop = false;

	
	public boolean invert = false;
	
	public boolean _progressive = false;
	
	private Object _userData = null;
	
	private float _speed = 1;
	
	/**
	 * Constructor
	 * @param frameDuration
	 * @param maxCount
	 * @param start
	 */
	public Timer(float frameDuration, long maxCount,boolean start){
		_frameDuration = frameDuration;
		_maxCount = maxCount;

		if(start){
			this.start();
		}
	}	
	/**
	 * Goes through Timer(float, long), so it starts immediately with a frame duration of 1.
	 */
	public Timer(int maxCount){
		this(1,maxCount);
	}
	public Timer(float frameDuration, long maxCount){
		this(frameDuration, maxCount,true);
	}
		
	/**
	 * Update the timer and return the number of elapsed frames.
	 */
	public long update(float delta){
		long increments = 0;

		if (_start){
			_stateTime += _speed * delta;
			
			long tempFrameNumber = _frameNumber;
			// With frameDuration 0.5, speed 2 and a first delta of 0.3, time becomes 0.6, giving
			// frame 1 and a return of 2 from the starting -1.
			_frameNumber = (int)(_stateTime / _frameDuration);

			
			
			if (tempFrameNumber!=_frameNumber){
		
					long diff = _frameNumber-tempFrameNumber;
					
					increments = diff;
				
			}

			// A maximum of zero or below never ends the timer.
			if (_maxCount>0){
				if (_frameNumber >= _maxCount){
					
					if (_maxCount>=0){
						_start = false;
					}
					
					if (_loop){
						// The crossing that reached the maximum is still returned, and the next
						// update counts again from frame -1.
						reset();
						_start = true;
					}
					
					
				}	
			}

		}
		
		return increments;
	}
	
	
	public long GetCurrentFrame(){
		return _frameNumber;
		
	}

	public void start(){
		if (!_start){
			_start = true;
		}
	}
	
	public void stop(){
		if (_start){
			_start = false;
		}		
	}
	
	public boolean IsRunning(){
		return _start;		
	}
	
	/**
	 * Reset the timer.
	 */
	public void reset(){
		_start = false;
		_stateTime = 0;
		_frameNumber = -1;
	}
		
	
	public void SetMaxCount(int value){
		_maxCount = value;
	}
	
	
	public void SetLoop(boolean value){
		_loop = value;
	}


	public void SetUserData(Object object){
		_userData = object;
	}
	public Object GetUserData(){
		return _userData;
	}
	
	public void SetFrameDuration(float frameDuration){//ERROR,HARMFUL CHANGE IN THE FLY
		_frameDuration=frameDuration;
	}
	
	public void SetSpeed(float speed){
		_speed = speed;
	}
	
	
	public interface ICounterListener{
		public void OnCount(Action sender, long currentCount,long diffCount);
		public void OnFinished(Action sender);
	}
	
}
