package com.GalvoVel.actions;

/**
 * Time counter that only reports when the whole part of the scaled time changes.
 */
public class SimpleTimer{
	
	private float _time = 0;
	private int _time_int = 0;
	private float _speed = 1;
	
	private boolean _pause = false;
	
	public boolean _progressiveScan = false;
	
	/**
	 * Constructor.
	 * @param speed
	 */
	public SimpleTimer(float speed){
		_speed = speed;
	}
	
	/**
	 * Actualiza los cambios.
	 * Devuelve true cuando cambia la parte entera del tiempo.
	 * @param delta
	 */
	public boolean update(float delta) {
		boolean changed = false;
		if (!_pause){
			// Speed scales elapsed time, e.g. speed 2 with delta 0.25 adds 0.5.
			_time += _speed * delta;
			
			// A delta spanning several units still returns a single true, so callers cannot tell
			// how many units passed.
			if ((int)_time!=_time_int){
				_time_int = (int) _time;
				changed = true;
			}
		}
		return changed;
	}
	
	/**
	 * Obtiene el tiempo actual.
	 * @return
	 */
	public int getTime() {
		return _time_int;
	}
	/**
	 * Asigna la velocidad del timer.
	 * @param speed
	 */
	public void setSpeed(float speed) {
		_speed = speed;
	}
	
	/**
	 * Inicia el timer.
	 */
	public void play(){
		_pause = false;
	}
	/**
	 * Pausa el timer.
	 */
	public void pause(){
		_pause = true;
	}
	/**
	 * Para y resetea el timer.
	 */
	public void stop(){
		_pause = true;
		_time = 0;
		_time_int=0;
	}
	public void reset() {
		_pause = false;
		_time = 0;
		_time_int=0;
	}
	
}
