/*
 * Visual actor for an inventory Slot: it registers itself as the slot's extern data and shows the
 * slot's item as a child ItemObject. A background actor picks one of three textures on each act
 * call, based on _highlight and _selected. Slot listener callbacks add or remove the item's
 * ItemObject, so SetItemObject and RemoveItemObject act on the Slot and leave the display to those
 * callbacks.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.inventorysystem.InvItem;
import com.GalvoVel.inventorysystem.Slot;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class SlotObject extends Group
{
	public boolean					_active, _dragged, _marked;
	boolean _selected;
	
	InventoryPanel<ShopSlotObject> _inventoryPanel = null;
	
	private TextureRegion			_default_tr			= null;
	private TextureRegion			_pressed_tr			= null;
	private TextureRegion			_selected_tr		= null;
	private TextureRegion			_tr					= null;

	public Slot						_slot				= null;
	
	public boolean _highlight = false;
	/**
	 * blocked state of this slot
	 */
	public boolean _block = false;

	
	private ItemObject _itemObject = null;
	
	public SlotObject(Slot slot)
	{
		_slot = slot;
		// Lets code that holds only the Slot get back to this actor.
		_slot.SetExternData(this);

		// get the assets
		TextureAtlas ta = Assets.GetInstance().GetImageTextureAtlas();

		_default_tr = ta.findRegion("slotbg1");
		_pressed_tr = ta.findRegion("slotbg2");
		_selected_tr = ta.findRegion("slotbg3");
		_tr = _default_tr;
		
		Actor a = new Actor()
		{
			@Override
			public void draw(Batch batch, float parentAlpha)
			{
				batch.draw(	_tr, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			}
			
			@Override
			public void act(float delta)
			{
				// Highlighted and selected uses slotbg3, highlighted only uses slotbg2, and
				// otherwise slotbg1; _selected has no visible effect while the slot is not
				// highlighted.
				if(_highlight)
				{
					if(_selected)
					{
						_tr = _selected_tr;
					}
					else
					{
						_tr = _pressed_tr;							
					}
				}
				else
				{
					_tr = _default_tr;
				}
			}
		};
		// The group takes the size of the slotbg1 region, and SetItemObject later sizes items to
		// match it.
		a.setBounds(0, 0, _tr.getRegionWidth(), _tr.getRegionHeight());
		
		setWidth(a.getWidth());
		setHeight(a.getHeight());
		
		addActor(a);
		
		_slot.AddSlotListener(new Slot.ISlotListener()
		{
			@Override
			public boolean OnItemAdded(InvItem item)
			{
				return true;
			}
			
			@Override
			public boolean OnItemRemoved(InvItem item)
			{
				return true;
			}
			
			@Override
			public void OnItemAttached(InvItem item)
			{
				// Only an item whose extern data is an ItemObject is shown; null extern data
				// leaves the slot visually empty.
				ItemObject o = item.GetExternData_generic();
				
				if(o != null)
				{
					_itemObject = o;
					addActor(o);
				}
			}
			
			@Override
			public void OnItemDetached(InvItem item)
			{				
				if(item != null)
				{
					ItemObject o = item.GetExternData_generic();
					
					if(o != null)
					{
						// _itemObject is cleared only when the actor really was a child of this
						// group.
						boolean succes = removeActor(o);
						if(succes)
						{
							_itemObject = null;
						}
					}
				}
			}
		});
	}
	
	public SlotObject()
	{
		this(new Slot());
	}
	
	public void Active(boolean choice)
	{
		_active = choice;
	}
	
	public void Drag(boolean choice)
	{
		_dragged = choice;
		
		if(_itemObject != null)
		{
			// Hides the item while the slot is being dragged and shows it again when dragging
			// ends.
			_itemObject._visible = !choice;
		}
	}
	
	public void Mark(boolean choice)
	{
		_marked = choice;
	}
	
	public void Select(boolean choice)
	{
		_selected = choice;
	}
	
	public void Highlight(boolean choice)
	{
		_highlight = choice;
	}
	
	public String GetUniqueIdentifier()
	{
		return _slot.GetUniqueIdentifier();
	}
	
	public String GetGlobalUniqueIdentifier()
	{
		return _slot.GetGlobalUniqueIdentifier();
	}

	public void SetItemObject(ItemObject o)
	{
		o.setWidth(getWidth());
		o.setHeight(getHeight());
		
		// Removes the slot's current item before SetItem stores the new object's inventory item.
		_slot.RemoveItem();
		_slot.SetItem(o._invItem);
	}

	public void RemoveItemObject()
	{
		_slot.RemoveItem();
	}
	
	public ItemObject GetItemObject()
	{
		return _itemObject;
	}
	
	public Slot GetSlot()
	{
		return _slot;
	}
	
	/**
	 * removes the item from the slot, when the slot has a item
	 */
	public void RemoveItem()
	{
		// Unlike RemoveItemObject, this removes only the child actor and clears _itemObject; the
		// Slot itself still holds its item.
		if(_slot._item != null)
		{
			ItemObject io = _slot._item.GetExternData_generic();
			if(io != null)
			{
				removeActor(io);
				_itemObject = null;
			}
		}
	}

	public InventoryPanel<ShopSlotObject> _inventoryPanel()
	{
		return _inventoryPanel;
	}
}
