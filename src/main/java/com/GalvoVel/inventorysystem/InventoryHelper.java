/*
 * Static helpers for slots: fetch a free slot's attached data, swap the items of two slots with a
 * rollback when placing fails, and test a bit-flag set of rules for whether an item may go into a
 * slot.
 */
package com.GalvoVel.inventorysystem;

public class InventoryHelper 
{
	///////////////////////////
	// INVENTORY STUFF
	///////////////////////////
	public static <T> T GetFreeSlot(SlotGroup slotGroup)
	{
		// Returns the free slot's extern data cast to the caller's type, not the slot itself; null
		// when no slot is free or it carries no data.
		Slot slot = slotGroup.GetFreeSlot();
		if(slot != null)
		{
			// get item from slot
			Object obj = slot.GetExternData();
			if(obj != null)
			{
				return (T)obj;
			}
		}
		
		return null;
	}
	
	public static boolean SwapItems(Slot slotA, Slot slotB)
	{
		if(slotA == slotB) { return false; }
		if(slotA == null) { return false; }
		if(slotB == null) { return false; }
		
		// Both slots' swap listeners must agree before anything is removed, so a veto leaves both
		// slots as they were.
		boolean transferA = slotA.acceptTransfer(slotB);
		if(transferA == false) { return false; }
		
		boolean transferB = slotB.acceptTransfer(slotA);
		if(transferB == false) { return false; }
		
		// An empty slot yields null and its placement step is skipped, so swapping with an empty
		// slot moves the one item across.
		InvItem aItem = slotA.RemoveItem();
		InvItem bItem = slotB.RemoveItem();
		
		// save swap
		if(bItem != null)
		{
			boolean swapA = slotA.SetItem(bItem);
			if(swapA == false)
			{
				// revert
				if(aItem != null)
				{
					slotA.RemoveItem();
					slotA.SetItem(aItem);
				}
				if(bItem != null)
				{
					slotB.RemoveItem();
					slotB.SetItem(bItem);
				}
				
				return false;
			}
		}
		
		if(aItem != null)
		{
			boolean swapB = slotB.SetItem(aItem);
			if(swapB == false)
			{
				// revert
				if(aItem != null)
				{
					slotA.RemoveItem();
					slotA.SetItem(aItem);
				}
				if(bItem != null)
				{
					slotB.RemoveItem();
					slotB.SetItem(bItem);
				}
				
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Both items must currently sit in slots; a null item or one without a slot gives false.
	 */
	static boolean SwapItems(InvItem invItemA, InvItem invItemB)
	{
		if(invItemA == invItemB) { return false; }
		
		Slot slotA = null;
		if(invItemA != null)
		{
			slotA = invItemA.GetParent();
		}
		Slot slotB = null;
		if(invItemB != null)
		{
			slotB = invItemB.GetParent();
		}
		
		if(slotA == null || slotB == null) { return false; }
		
		return SwapItems(slotA, slotB);
	}
	
	static Slot GetSlot(InvItem item)
	{
		return item.GetParent();
	}
	
	static InvItem GetItem(Slot slot)
	{
		return slot.GetItem();
	}
	
	public static final short None = 0x0;
	public static final short LegitCheck = 0x1;
	public static final short LegitBlock = 0x2;
	/**
	 * Flags combine bitwise; Free and Same are single bits of their own.
	 */
	public static final short LegitOnlySub = (LegitCheck | InventoryHelper.SubSlots | InventoryHelper.OnlySubSlots);
	public static final short LegitSub = (LegitCheck | InventoryHelper.SubSlots);
	public static final short LegitEnd = (LegitCheck | LegitBlock);
	public static final short SubSlots = 0x4;
	public static final short OnlySubSlots = 0x8;
	public static final short Free = 0x10;
	public static final short Same = 0x20;
	public static final short LegitSubFree = (LegitCheck | SubSlots | LegitBlock | Free);
	public static final short LegitSubSame = (LegitCheck | SubSlots | LegitBlock | Same);
	public static final short LegitSubFreeSame = (LegitCheck | SubSlots | LegitBlock | Free | Same);
	public static final short LegitOnlySubFreeSame = (LegitCheck | SubSlots | LegitBlock | OnlySubSlots | Free | Same);
	public static final short LegitOnlySubFree = (LegitCheck | SubSlots | LegitBlock | OnlySubSlots | Free);
	
	/**
	 * isLegit starts true and later steps only clear it, so without LegitBlock a failed legit
	 * check still yields false, just without returning early. Example with LegitSubFree (0x17):
	 * Free is set and Same is clear, so occupancy is ignored and the legit check alone decides.
	 */
	public static boolean IsMatch(InvItem invItem, Slot slot, short flag)
	{
		InvItem sub_item = slot.GetItem();
		// A slot already holding this same item counts as free.
		boolean isOwn = (slot == invItem.GetParent());
		boolean hasItem = (sub_item != null);
		boolean sameItem_flag = false;
		if(sub_item != null)
		{
			// Types are compared by their text, so equal strings from different instances count
			// as the same type.
			if( !"UNKNOWN".equals(invItem.type) && !"UNKNOWN".equals(sub_item.type) && invItem.type.equals(sub_item.type)) {
				sameItem_flag = true;
			}else {
				sameItem_flag = false;
			}
		}
		
		// Legit-Check
		boolean isLegit = true;
		if( (flag & LegitCheck) != 0 ) {
			isLegit = slot.CheckLegit(invItem);
			// ends here, not legit
			if(isLegit == false && ( (flag & LegitBlock) != 0 ) ) { return false; }
		}
		
		// Free / Same
		if( (flag & Free) == 0) {
			// Slot occupied by another item
			if(hasItem && isOwn == false)
			{
				// Example with LegitSubSame (0x27): Free is clear and Same is set, so a slot
				// holding another item passes only when both type strings match and neither is
				// "UNKNOWN".
				if( (flag & Same) != 0 ) {
					// Can interact above same
					if(sameItem_flag == false) { isLegit = false; }
				}else {
					// Can interact only when free
					isLegit = false;
				}
			}
		}else {
			// Interact with both free and occupied
			if( (flag & Same) != 0 ) {
				// Only interact with occupied, that are same
				if(sameItem_flag == false) { isLegit = false; }
			}
		}
		
		// Sub-Items Only
		if( (flag & OnlySubSlots) != 0) {
			// slot must be from a sub item
			if(slot.IsSubSlot() == false) { isLegit = false; }
		}
		
		return isLegit;
	}
}
