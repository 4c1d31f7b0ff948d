/*
 * Counts whole frames of elapsed time on a scene2d actor and reports them to listeners. Each act
 * while started adds delta to the accumulated time and derives the frame index from the frame
 * duration; on a change every listener gets OnCount, either once with the jump size or, in
 * progressive mode, once per crossed frame. Reaching the maximum count stops the counter and calls
 * OnFinished; with looping on, it then rewinds and keeps running.
 */
package com.GalvoVel.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;
import java.util.List;

public class CounterAction extends Action{

	private boolean _start = false;
	private float _stateTime = 0;
	private float _frameDuration = 1;
	/**
	 * Starts at -1, so the first tick after start reports frame 0 with a difference of 1.
	 */
	private long _frameNumber = -1;
	private long _maxCount = -1;
	private boolean _loop = false;

	private List<ICounterListener> _listeners = null;
	
	public boolean invert = false;
	
	public boolean _progressive = false;
	
	private Object _userData = null;
	
	/**
	 * Constructor
	 * @param frameDuration
	 * @param maxCount
	 */
	public CounterAction(float frameDuration, long maxCount){
		_frameDuration = frameDuration;
		_maxCount = maxCount;
		_listeners = new ArrayList<ICounterListener>();
	}	
	public CounterAction(int maxCount){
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
			// With frameDuration 0.5 and time 1.2, this gives (int)2.4 = frame 2.
			_frameNumber = (int)(_stateTime / _frameDuration);

			
			
			if (tempFrameNumber!=_frameNumber){
		
				for (ICounterListener listener:_listeners){
					long frameNumber = _frameNumber; 
					if (invert){
						// Inverted counts run down: maxCount 10 and frame 3 report 7.
						frameNumber = _maxCount-_frameNumber;
					}
					long diff = _frameNumber-tempFrameNumber;
					
					if (_progressive==false){
						listener.OnCount(this,frameNumber,diff);
					}	
					else{
						// In progressive mode each skipped frame is reported one by one with diff
						// 1, e.g. frames 3, 4 and 5 for a jump from 2 to 5 (inverted: 7, 6 and 5
						// with maxCount 10).
						int indexStart = (int) (_frameNumber-diff)+1;
						for (int i=indexStart;i<indexStart+diff;++i){
							// A maximum of -1 is unbounded here. Otherwise a frame at or past the
							// maximum is skipped, so progressive mode never reports the final
							// frame through OnCount.
							if (_maxCount==-1 || i<_maxCount){
								listener.OnCount(this,invert ? _maxCount-i : i,1);
							}
						}
					}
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
					// Rewinding drops time beyond the last frame, so the next cycle restarts at
					// frame 0.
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
	
	public void SetUserData(Object object){
		_userData = object;
	}
	public Object GetUserData(){
		return _userData;
	}
	
	public void SetFrameDuration(float frameDuration){//ERROR,HARMFUL CHANGE IN THE FLY
		_frameDuration=frameDuration;
	}
	
}
