/*
 * A scene2d group that forwards slot and slot-group registration to the InventorySystem given at
 * construction and silently ignores null arguments.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.inventorysystem.InventorySystem;
import com.GalvoVel.inventorysystem.SlotGroup;
import com.badlogic.gdx.scenes.scene2d.Group;

public class InventorySystemManager extends Group
{
	private InventorySystem _inventorySystem = null;
	
	public InventorySystemManager(InventorySystem inventorySystem)
	{
		_inventorySystem = inventorySystem;
	}
	
	
	public void RegisterSlotObject(SlotObject slotObject)
	{
		if (slotObject != null)
		{
			// Only the slot object's slot field is registered, not the object itself.
			_inventorySystem.RegisterSlot(slotObject._slot);
		}
	}
	public void RegisterSlotGroup(SlotGroup slotGroup)
	{
		if (slotGroup != null)
		{
			_inventorySystem.RegisterSlotGroup(slotGroup);
		}
	}
}
