package com.GalvoVel.inventorysystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotGroup{
		private List<Slot> _slots=null;
		InvItem _owner=null;
		public String _gid="";
		public InventorySystem _owner_invSys=null;
		
		int _id=-1;
		
		public SlotGroup()
		{
			_slots=new ArrayList<Slot>();
			_owner=null;
		}
		
		
		public int AddSlot(Slot slot)
		{
			return AddSlot(slot,true);
		}
		
		Slot AddItem(InvItem item)
		{
			Slot empty_slot=GetFreeSlot();
			if (empty_slot!=null)
				empty_slot.SetItem(item);
			
			// Only a MultiItem has a count; any other item is simply placed.
			MultiItem multiitem=(item instanceof MultiItem) ? (MultiItem)item : null;
			if (multiitem!=null)
			{
				// An auto-destroying stack with a count of zero is detached after placement, and
				// the caller gets null as if no slot were filled.
				if (multiitem._autoDestroy&&multiitem._count==0)
				{					
					multiitem.Detach();
					empty_slot=null;
				}			
			}	
			
			return empty_slot;
		}
		
		public boolean IsExist(Slot slot)
		{
			boolean exist=false;
			
			for (Slot curr_slot : _slots) {
				if (curr_slot==slot)
				{
					exist=true;
					break;
				}
			}
			
			return exist;
		}
		
		public int AddSlot(Slot slot,boolean setID)
		{
			if (setID)
			{
				// The free ID is the smallest non-negative integer not used by a slot of the same
				// type name, e.g. used IDs 0,1,3 give 2. The scan is quadratic in the number of
				// slots.
				List<Integer> lst_ids=GetSlotIDList(slot.GetTypeName());
			
				int theID=0;
				boolean foundEmpty=false;
				while(foundEmpty==false)
				{
					boolean taken=false;
					for (int id : lst_ids) {
						if (theID==id)
						{
							taken=true;
							break;
						}						
					}
					
					if (taken==true)
						theID++;
					else
						foundEmpty=true;
				}
				
				slot._id=theID;
			}
			
			// The slot is appended even if it already belongs to this group, so the same slot can
			// be listed twice; IsExist can be used to check first.
			slot._owner=this;	
			_slots.add(slot);
			
			
			return slot._id;
		}
		
		
		public Slot RemoveSlot(Slot slot)
		{
			if (_slots.remove(slot)==true)
				return slot;
			
			return null;
		}

		public Slot RemoveItem(InvItem item)
		{
			// Removes the whole slot holding the item from the group, not just the item.
			Slot slot=item.GetParent();		
			return RemoveSlot(slot);
							
		}
		
		public Slot GetFreeSlot(){
			Slot check=null;
			for (Slot curr_slot : _slots) {
				if (!curr_slot.HasItem())
				{
					check=curr_slot;	
					break;
				}									
			}	
			return check;		
		}
		
		public <T> T GetFreeSlot_generic()
		{
			return InventoryHelper.GetFreeSlot(this);
		}
		
		public boolean HasFreeSlot()
		{
			Slot slot=GetFreeSlot();
			
			return slot!=null;
		}
		
		public int GetNumItems()
		{
			int numItems=0;
			
			for (Slot curr_slot : _slots) {
				// Counts the slots that hold an item.
				if (curr_slot.HasItem())
				{
					numItems++;
				}
			}
			
			return numItems;
		}
		
		public int GetNumSlots()
		{
			return _slots.size();
		}
		
		public boolean IsFree(Slot slot)
		{
			return slot.HasItem()==false;
		}
		
		public Slot GetSlot(int index)
		{
			return _slots.get(index);
		}
		
		public List<Slot> GetSlots()
		{
			return GetSlots(false);
		}
		
		public List<Slot> GetSlots(boolean backwardIteration)
		{
			if (backwardIteration)
			{
				List<Slot> backwardSlots=new ArrayList<Slot>(_slots);
				Collections.reverse(backwardSlots);				
				return backwardSlots;
			}
			
			// Forward iteration returns the live backing list, so changes by the caller change
			// this group; the backward list is a separate copy.
			return _slots;
		}
		
		
		public String GetTypeName(){
			return "g";
		}
		
		
		///flag description OR-flags
		///0 - all matches 
		///1 - check if the item can be put in the slot
		///2 - if !check(1)-fails->break search
		///4 - also step into the slot groups of contained items
		///8 - only accept sub-slots
		///0x10 (InventoryHelper.Free) - reject slots holding another item (unless Same and the items are the same type)
		///0x20 (InventoryHelper.Same) - only accept slots whose items are the same type
		
		
		public void GetListOfSlotsThatMatches(InvItem item, List<Slot> matches, short flag)
		{			
			for (Slot slot : _slots) {			
				InvItem sub_item=slot.GetItem();
				
				boolean isOwnSlot=slot==item.GetParent();
				boolean same_type=false;
				
				if (sub_item!=null)
				{
					// Types are compared by their text; "UNKNOWN" never matches anything.
					same_type=!"UNKNOWN".equals(item.type)&&!"UNKNOWN".equals(sub_item.type)&&item.type.equals(sub_item.type);
				}
				
				boolean accept=true;
				
				
				/// we check if the item is legit for that slot
				if ((flag&InventoryHelper.LegitCheck)!=0)
				{			
					accept=slot.CheckLegit(item);
									
					// With flags 1 and 2 together, the first slot that fails CheckLegit stops the
					// whole scan of this group, including recursion into later slots.
					if (!accept&&(flag&InventoryHelper.LegitBlock)!=0)
					{		
						break;		
					}
				}
				
				// A slot already holding another item is rejected, unless Same is also set and
				// that item has the same type; the item's own slot is never rejected here.
				if ((flag&InventoryHelper.Free)!=0)
				{		
					if (sub_item!=null)
					{									
						if (isOwnSlot==false)
						{
							if ((flag&InventoryHelper.Same)!=0)
							{					
								if (!same_type)
								{
									accept=false;
								}
																		
							}else
							{
								accept=false;
							}													
						}						
					}												
				}
				else if ((flag&InventoryHelper.Same)!=0)
				{
					if (!same_type)
					{
						accept=false;
					}				
				}
				
				if ((flag&InventoryHelper.OnlySubSlots)!=0)
				{
					boolean hasSubSlot=slot.IsSubSlot();
					if (hasSubSlot==false)
					{
						accept=false;
					}										
				}				
				
				
				
				if (accept==true)
				{
					matches.add(slot);
				}				
				
				// Recursion happens whether or not this slot was accepted, so nested groups are
				// searched even under rejected slots; matches are appended in depth-first order.
				if ((flag&InventoryHelper.SubSlots)!=0)
				{
					//it has a group
					if (sub_item!=null)
					{
						SlotGroup sub_slotGroup=sub_item.GetSlotGroup();						
						if (sub_slotGroup!=null)
						{							
							sub_slotGroup.GetListOfSlotsThatMatches(item, matches, flag);//we add all the legit slots to it or sub groups of the nodes							
						}
					}	
				}				
			}
			
				
		}
	
				
		public InvItem GetOwner()
		{
			return _owner;
		}
		
		public List<InvItem> Find(String type)
		{	
			List<InvItem> nodeList=new ArrayList<InvItem>();
			
			for (Slot curr_slot : _slots) {
				InvItem sub_item=curr_slot.GetItem();
				
				if (sub_item!=null)
				{
					boolean sameType=!"UNKNOWN".equals(sub_item.type)&&sub_item.type.equals(type);
					
					if (sameType==true)
						nodeList.add(sub_item);
				}										
			}	
					
			return nodeList;
		}
		
		public List<Integer> GetSlotIDList(String type)
		{
			List<Integer> nodeIDList=new ArrayList<Integer>();
			
			for (Slot curr_slot : _slots) {	
				
				// Type names are compared by their text; an empty type selects every slot.
				if (type.isEmpty())
				{
					nodeIDList.add(curr_slot._id);		
					continue;
				}
												
				if (type.equals(curr_slot.GetTypeName()))
				{					
					nodeIDList.add(curr_slot._id);				
				}									
			}
			
			return nodeIDList;
		}
		
		String GetUniqueIdentifier()
		{
			// The group's type name followed by its ID, e.g. "g" and 3 give "g3".
			String idfp=GetTypeName()+_id;
			return idfp;
		}
		
		String GetGlobalUniqueIdentifier()
		{
			String uniqueIdentifier="";
			return uniqueIdentifier;
		}
		
	
		public int GetIndexOf(Slot subSlot)
		{
			return _slots.indexOf(subSlot);
		}
	}
