package com.GalvoVel.inventorysystem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class InventorySystem 
{
	String _type;
	
	private List<Slot> _slots = new ArrayList<Slot>();
	private List<SlotGroup> _slotGroups = new ArrayList<SlotGroup>();
	
	public InventorySystem()
	{
	}
	
	/**
	 * Collects ids from the registered slot groups. The type strings are compared by their text,
	 * and an empty string means all types.
	 */
	public List<Integer> GetSlotGroupIDList(String type)
	{
		List<Integer> nodeIDList = new ArrayList<Integer>();
		
		for(SlotGroup slotGroup : _slotGroups)
		{
			if(type.isEmpty())
			{
				nodeIDList.add(slotGroup._id);
			}
			else
			{
				if(type.equals(slotGroup.GetTypeName()))
				{
					nodeIDList.add(slotGroup._id);
				}
			}
		}
		
		return nodeIDList;
	}
	
	public void UnRegisterSlotGroup(SlotGroup slotGroup)
	{
		boolean ok = _slotGroups.remove(slotGroup);
		if(ok)
		{
			slotGroup._owner_invSys = null;
		}
	}
	
	public void UnRegisterSlot(Slot slot)
	{
		_slots.remove(slot);
	}

	public String createGUID()
	{
		UUID uid = UUID.randomUUID();
	    return ""+uid;
	}
	
	/**
	 * Assigns the lowest non-negative id not already in the list. For example, ids {0,1,3} give 2.
	 * Each pass rescans the list, so the cost grows with the square of the count.
	 */
	public void RegisterSlotGroup(SlotGroup slotGroup)
	{
		boolean autoSort_params = true;
		if(autoSort_params)
		{
			// Pick the lowest id not yet taken
			List<Integer> nodeIDList = GetSlotGroupIDList(slotGroup.GetTypeName());
			
			int index = 0;
			boolean done = false; 
			while(done == false)
			{
				done = true;
				boolean autoincrement = false;
				for(int entrySlot : nodeIDList)
				{
					if(index ==  entrySlot)
					{
						autoincrement = true;
						break;
					}
				}
				
				if(autoincrement)
				{
					done = false;
					index++;
				}
			}
			
			slotGroup._id = index;
		}
		
		// Set global GUID
		slotGroup._gid = createGUID();
		
		// Set inv-system to this slot-group
		slotGroup._owner_invSys = this;
		
		// Add it to list of invSys
		_slotGroups.add(slotGroup);
	}
	
	public void RegisterSlot(Slot slot)
	{
		// Set global GUID
		slot._gid = createGUID();
		
		_slots.add(slot);
	}
	
	public List<Slot> GetRegisteredSlots()
	{
		return _slots;
	}
	
	public List<SlotGroup> GetRegisteredSlotGroups()
	{
		return _slotGroups;
	}
	
	public Slot FindSlotByUniqueId(String uid)
	{
		for(int i=0; i<_slots.size(); i++)
		{
			if(_slots.get(i).GetUniqueIdentifier().equals(uid))
			{
				return _slots.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Compares the text of the id that was assigned at registration.
	 */
	public Slot FindSlotByGlobalUniqueId(String gid)
	{
		for(int i=0; i<_slots.size(); i++)
		{
			if(_slots.get(i).GetGlobalUniqueIdentifier().equals(gid))
			{
				return _slots.get(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Type is compared by its text. Only items held directly in registered slots are found.
	 */
	public List<InvItem> FindItems(String type)
	{
		List<InvItem> items = new ArrayList<InvItem>();
		
		for(int i=0; i<_slots.size(); i++)
		{
			Slot slot = _slots.get(i);
			InvItem item = slot.GetItem();
			
			if(item != null && item.type.equals(type))
			{
				items.add(item);
			}
		}
		
		return items;
	}
}
