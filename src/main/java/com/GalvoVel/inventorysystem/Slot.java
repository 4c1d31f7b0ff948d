/*
 * Holds at most one InvItem. Listeners can veto adding or removing it and are told after it is
 * attached or detached, swap listeners vote on transfers, and identifiers come from the slot id
 * and its group.
 */
package com.GalvoVel.inventorysystem;

import java.util.ArrayList;
import java.util.List;

public class Slot
{
	public int _id;
	public String _gid;
	
	public InvItem _item = null;
	public SlotGroup _owner;
	
	private Object _externData = null;
	
	public Slot()
	{
		_id = -1;
		_item = null;
		_slotListener = new ArrayList<ISlotListener>();
	}
	private List<ISlotListener> _slotListener = null;
	
	/**
	 * Stops at the first listener that refuses, so later listeners are not asked.
	 */
	public boolean CheckLegit(InvItem item)
	{
		for (int i = 0; i < _slotListener.size(); i++) 
		{
			boolean accepted = _slotListener.get(i).OnItemAdded(item);
			if(accepted == false) { return false; }
		}
		
		return true;
	}
	
	public InvItem GetItem()
	{
		return _item;
	}
	
	public boolean HasItem()
	{
		return (_item != null);
	}
	
	/**
	 * An occupied slot returns false without asking any listener.
	 */
	public boolean SetItem(InvItem item)
	{
		// Empty
		if(_item == null)
		{
			// Ask listeners whether the item may be added
			boolean ok = true;
			
			// Unlike CheckLegit, every listener is asked even after one refuses.
			for (int i = 0; i < _slotListener.size(); i++) 
			{
				boolean ok_ = _slotListener.get(i).OnItemAdded(item);
				if(ok_ == false) { ok = false; }
			}
			if(ok == false) { return false; }
			// Detach the item from its current slot, if any
			item.Detach();
			
			_item = item;
			_item._owner = this;
			
			for (int i = 0; i < _slotListener.size(); i++) 
			{
				_slotListener.get(i).OnItemAttached(item);
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns null both when the slot is empty and when a listener vetoes; a veto keeps the item
	 * in place and skips the detach callbacks.
	 */
	public InvItem RemoveItem()
	{
		if(_item != null) 
		{
			boolean ok = true;
			for (int i = 0; i < _slotListener.size(); i++) 
			{
				boolean ok_ = _slotListener.get(i).OnItemRemoved(_item);
				if(ok_ == false) { ok = false; }
			}
			if(ok == false) { return null; }
			
			_item._owner = null;
		}
		
		InvItem item = _item;
		_item = null;
		
		if(item != null)
		{
			// Detach callbacks run after the slot is cleared, so listeners see it empty.
			for (int i = 0; i < _slotListener.size(); i++) 
			{
				_slotListener.get(i).OnItemDetached(item);
			}
		}
		
		return item;
	}
	
	public void AddSlotListener(ISlotListener slotListener)
	{
		_slotListener.add(slotListener);
	}
	
	public void RemoveSlotListener(ISlotListener slotListener)
	{
		_slotListener.remove(slotListener);
	}
	
	public Object GetExternData()
	{
		return _externData;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T GetExternData_generic()
	{
		return (T)_externData;
	}
	
	public void SetExternData(Object externData)
	{
		_externData = externData;
	}
	
	public SlotGroup GetOwner()
	{
		return _owner;
	}
	
	/**
	 * True when the slot's group is owned by an item, as set up by InvItem.AddSlot.
	 */
	public boolean IsSubSlot()
	{
		if(_owner != null)
		{
			InvItem item = _owner.GetOwner();
			if(item != null)
			{
				return true;
			}
		}
		
		return false;
	}
	
	String GetTypeName()
	{
		return "s";
	}
	
	/**
	 * Example: _id 3 with no group gives "s3"; inside a group, the group's identifier and "_" are
	 * put in front.
	 */
	public String GetUniqueIdentifier()
	{
		String uid = "";
		if(_owner != null)
		{
			uid += _owner.GetUniqueIdentifier() + "_";
		}
		uid += GetTypeName() + _id;
		
		return uid;
	}
	
	public String GetGlobalUniqueIdentifier()
	{
		return _gid;
	}

	/**
	 * Every swap listener is asked; any refusal rejects the transfer, and with no listeners it is
	 * accepted.
	 */
	public boolean acceptTransfer(Slot slot) {
		boolean ok = true;
		for (int i = 0; i < _swapListener.size(); i++) 
		{
			boolean ok_ = _swapListener.get(i).OnItemSwap(slot);
			if(ok_ == false) { ok = false; }
		}
		
		return ok;
	}
	
	private List<ISwapListener> _swapListener = new ArrayList<ISwapListener>();
	public void AddSwapListener(ISwapListener swapListener) 
	{
		_swapListener.add(swapListener);
	}
	
	public void RemoveSwapListener(ISwapListener swapListener) 
	{
		_swapListener.remove(swapListener);
	}
	
	/**
	 * Gives -1 when the slot has no group.
	 */
	public int GetIndex()
	{
		return _owner == null ? -1 : _owner.GetIndexOf(this);
	}
	
	public static interface ISlotListener
	{
		boolean OnItemAdded(InvItem item);
		boolean OnItemRemoved(InvItem item);
		
		void OnItemAttached(InvItem item);
		void OnItemDetached(InvItem item);
	}
	
	public static interface ISwapListener
	{
		boolean OnItemSwap(Slot slot);
	}
}
