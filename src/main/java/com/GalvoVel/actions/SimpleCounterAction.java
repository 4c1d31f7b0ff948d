/*
 * Counts whole frames of elapsed time while started and reports each frame change to listeners as
 * the new count and the number of frames jumped. The count runs down from the maximum when invert
 * is set. Reaching the maximum stops the counter and calls OnFinished on each listener; with
 * looping on, the counter then rewinds to frame -1 and keeps running.
 */
package com.GalvoVel.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.List;

public class SimpleCounterAction extends Action{

	private boolean _start = false;
	private float _stateTime = 0;
	private float _frameDuration = 1;
	/**
	 * Stays -1 until the first tick after start, which then reports frame 0 with a jump of 1.
	 */
	private long _frameNumber = -1;
	private long _maxCount = -1;
	private boolean _loop = false;

	private List<ICounterListener> _listeners = null;
	
	public boolean invert = false;
	
	
	/**
	 * Constructor
	 * @param frameDuration
	 * @param maxCount
	 */
	public SimpleCounterAction(float frameDuration, long maxCount){
		_frameDuration = frameDuration;
		_maxCount = maxCount;
		_listeners = new ArrayList<ICounterListener>();
	}	
	public SimpleCounterAction(int maxCount){
		this(1,maxCount);
	}
		
	/**
	 * Update the counter time.
	 */
	@Override
	public boolean act(float delta){
		if (_start){
			_stateTime += delta;
			
			long tempFrameNumber = _frameNumber;
			_frameNumber = (int)(_stateTime / _frameDuration);

			
		
			if (tempFrameNumber!=_frameNumber){
		
				for (ICounterListener listener:_listeners){
					long frameNumber = _frameNumber; 
					if (invert){
						frameNumber = _maxCount-_frameNumber;
					}
					// The jump can exceed 1 on a long delta: with frameDuration 0.5, a delta of
					// 1.6 from frame -1 lands on frame 3, a jump of 4.
					listener.OnCount(this,frameNumber,_frameNumber-tempFrameNumber);
				}
			}

			if (_frameNumber >= _maxCount){
				
				if (_maxCount>=0){
					_start = false;
				}
				
				for (ICounterListener listener:_listeners){
					listener.OnFinished(this);					
				}
				if (_loop){
					reset();
					_start = true;
				}
				
				return false;
			}	
		}
		
		return false;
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
	 * Reset the counter.
	 */
	@Override
	public void reset(){
		// Rewinds time and frame but keeps the listeners, maximum, loop and invert settings;
		// start() is needed to run again.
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
	
	public void AddCounterListener(ICounterListener listener){
		_listeners.add(listener);
	}
	public void RemoveCounterListener(ICounterListener listener){
		_listeners.remove(listener);
	}
	public interface ICounterListener{
		public void OnCount(Action sender, long currentCount,long diffCount);
		public void OnFinished(Action sender);
	}
	
}
