/*
 * A stack item whose removals are rate-limited by a countdown that update runs down toward zero.
 */
package com.GalvoVel.inventorysystem;

public class CooldownMultiItem extends MultiItem {

	private float _counter = 0;
	private float _maxCounter = 2f;
	
	public CooldownMultiItem(float maxCounter)
	{
		super();
		
		_maxCounter = maxCounter;
	}
	
	public void update(float delta)
	{
		_counter -= delta;
		if(_counter <= 0) {
			_counter = 0;
		}
	}
	@Override
	public int RemoveAmount(int count)
	{
		// Returns -1 while cooling down. A removal that the stack fully covers (shortfall 0)
		// starts a new cooldown.
		int result = -1;
		if(_counter <= 0) {
			result = super.RemoveAmount(count);
			if(result == 0) {
				CoolDown();
			}
		}
		return result;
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
}
