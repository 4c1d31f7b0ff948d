/*
 * Group that stores an inventory manager and builds a slot group holding one new Slot, created
 * through a SlotObject wrapper that is not added as a child.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.inventorysystem.Slot;
import com.GalvoVel.inventorysystem.SlotGroup;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SideInventory extends Group
{
	private InventorySystemManager	_inventorySystemManager	= null;
	private SlotGroup	_slotGroup	= null;

	public SideInventory(InventorySystemManager ism)
	{
		_inventorySystemManager = ism;
		
		_slotGroup = new SlotGroup();
		
		SlotObject so = new SlotObject(new Slot());
		
		_slotGroup.AddSlot(so._slot);
	}
}
