/*
 * A stackable item that counts units up to _maxCount, where a negative maximum means no limit;
 * changes in count are reported to one optional listener.
 */
package com.GalvoVel.inventorysystem;

public class MultiItem extends InvItem {
	public static interface IMultiItemListener
	{
		public void OnAddAmount(int newCount, int rest);
		public void OnRemovedAmount(int newCount, int rest);
	}
	
	private IMultiItemListener _listener = null;
	
	public int _count = 0;
	public int _maxCount;
	public boolean _autoDestroy;
	
	public MultiItem()
	{
		this(-1);
	}
	
	public MultiItem(int maxCount) 
	{
		_maxCount = maxCount;
		_autoDestroy = true;
	}
	
	public boolean IsFull()
	{
		return (_count == _maxCount);
	}
	
	public int GetCount()
	{
		return _count;
	}
	
	public int GetMaxCount()
	{
		return _maxCount;
	}
	
	/**
	 * Returns the overflow that did not fit: with max 10 and count 7, adding 5 gives dif -2, so
	 * the count becomes 10 and 2 is returned.
	 */
	public int AddAmount(int count)
	{
		int dif = 0;
		int newCount = 0;
		
		if(_maxCount >= 0)
		{
			dif = (_maxCount) - (_count + count);
			if(dif < 0)
			{
				newCount = _maxCount;
				dif = dif * -1;
			}else
			{
				newCount = _count + count;
				dif = 0;
			}
		}else
		{
			newCount = _count + count;
		}
		
		if(_count != newCount)
		{
			_count = newCount;
			if(_listener != null)
			{
				_listener.OnAddAmount(newCount, dif);
			}
		}
		
		return dif;
	}
	
	/**
	 * Returns the shortfall: with count 3, removing 5 clamps the count to 0 and returns 2.
	 */
	public int RemoveAmount(int count)
	{
		int newCount = 0;
		int dif = 0;
		
		newCount = (_count - count);
		
		if(newCount < 0)
		{
			dif = newCount * -1;
			newCount = 0;
		}
		
		if(_count != newCount)
		{
			_count = newCount;
			if(_listener != null)
			{
				_listener.OnRemovedAmount(newCount, dif);
			}
		}
		
		if(_autoDestroy)
		{
		}
		
		return dif;
	}
	
	public void EnableAutoDestroy(boolean enable)
	{
		_autoDestroy = enable;
	}
	
	/**
	 * Moves what fits from the other stack: with this at 7/10 and the other at 5, the overflow is
	 * 2, so the other loses 3 and keeps 2.
	 */
	public void Merge(MultiItem multiItem)
	{
		if(multiItem != this)
		{
			int ret = this.AddAmount(multiItem.GetCount());
			if(ret > 0)
			{
				multiItem.RemoveAmount(multiItem.GetCount() - ret);
			}else
			{
				multiItem.RemoveAmount(multiItem.GetCount());
			}
		}
	}
	
	public void SetMultiItemListener(IMultiItemListener listener)
	{
		_listener = listener;
	}
}
