/*
 * Holds a countdown timer. CoolDown sets the counter to its maximum, and each update subtracts the
 * elapsed time, stopping at zero.
 */
package com.GalvoVel.inventorysystem;

public class CooldownItem extends InvItem 
{
	private float _counter = 0;
	private float _maxCounter = 1;
	
	public CooldownItem(float maxCounter, float counter) {
		_maxCounter = maxCounter;
		_counter = counter;
	}
	
	public CooldownItem()
	{
		this(1, 0);
	}
	
	public CooldownItem(float maxCounter)
	{
		this(maxCounter, 0);
	}
	
	/**
	 * Example: a counter of 0.5 with a delta of 0.75 goes to -0.25 and is clamped to 0.
	 */
	public void update(float delta)
	{
		_counter -= delta;
		if(_counter <= 0) {
			_counter = 0;
		}
	}
	
	public void CoolDown() {
		_counter = _maxCounter;
	}
	
	public float GetCounter() {
		return _counter;
	}
	
	public float GetMaxCounter() {
		return _maxCounter;
	}
	
	public void SetCounter(float value) {
		_counter = value;
	}
}
