/*
 * An item that sits in at most one Slot, recorded in _owner, and may own a SlotGroup of sub-slots.
 * Attach and Detach delegate to the Slot, which sets and clears _owner.
 */
package com.GalvoVel.inventorysystem;

public class InvItem 
{
	public Slot _owner;
	public SlotGroup _slotGroup;
	public Object _data = null;
	public Object _externData;
	int id = -1;
	public String type = "UNKNOWN";
	
	public InvItem()
	{
		_owner = null;
		_externData = null;
		_slotGroup = null;
	}
	
	public boolean IsInsideSlot()
	{
		return (_owner != null);
	}
	
	public boolean Attach(Slot slot)
	{
		// An item already placed in a slot is refused; otherwise the slot's listeners decide.
		if(_owner != null) { return false; }
		
		return slot.SetItem(this);
	}
	
	public boolean Detach()
	{
		if(_owner != null)
		{
			_owner.RemoveItem();
			return true;
		}
		
		return false;
	}
	
	public Slot GetParent()
	{
		return _owner;
	}
	
	public boolean Move(int index)
	{
		return false;
	}
	
	public boolean Move(int slotGroup, int index)
	{
		return false;
	}
	
	public void SetData(Object data)
	{
		_data = data;
	}
	
	public Object GetData()
	{
		return _data;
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
	
	public void SetExternData(Object data)
	{
		_externData = data;
	}
	
	public boolean HasSlot(Slot slot)
	{
		if(_slotGroup == null) { return false; }
		
		return _slotGroup.IsExist(slot);
	}
	
	public void AddSlot(Slot slot)
	{
		// The group is created on first use and owned by this item, which is what makes its slots
		// count as sub-slots.
		if(_slotGroup == null)
		{
			_slotGroup = new SlotGroup();
			_slotGroup._owner = this;
		}
		_slotGroup.AddSlot(slot);
	}
	
	public SlotGroup GetSlotGroup()
	{
		return _slotGroup;
	}
	
	/**
	 * True when the holding slot's group is owned by an item, meaning this item is nested inside
	 * another.
	 */
	public boolean IsSubItem()
	{
		if(_owner != null)
		{
			SlotGroup group = _owner.GetOwner();
			if(group != null)
			{
				InvItem mainItem = group.GetOwner();
				if(mainItem != null)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	public Slot GetOwner()
	{
		return _owner;
	}
}
