/*
 * Base for game items built on a scene2d Group. It carries stats and coin ranges, a link to its
 * Level, one destroy listener, and a list of child items whose parent links AddItem and RemoveItem
 * keep in step.
 */
package com.GalvoVel.inventorysystem;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.List;

public abstract class Item  extends Group implements Cloneable
{
	public static interface IItemListener
	{
		public void OnDestroy(Item item);
	}
	
	public int _maxHealth;
	public float _health;
	public int _exp;
	
	public Level _room = null;
	
	private IItemListener _itemListener = null;
	
	// RPG Values
	public int _lvl = 0;
	
	public Actor GetImageActor()
	{
		return null;
	}
	
	private boolean _death = false;
	
	/**
	 * Only clears the reference; the Level itself is not told.
	 */
	public void RemoveFromRoom()
	{
		if(_room != null)
		{
			_room = null;
		}
	}
	
	public Level GetParentRoom()
	{
		return _room;
	}
	
	public enum ItemType
	{
		HEAD
	}
	
	public int _minGoldCoins = 0;
	public int _maxGoldCoins = 0;
	
	public int _minBlueCoins = 0;
	public int _maxBlueCoins = 0;
	
	public abstract ItemType GetType();
	
	public float _block = 0;
	
	private String _id = "";
	public void setId(String id) {_id = id;}
	public String getId(){return _id;}

	public Actor CreatePreviewPanel()
	{
		return null;
	}
	
	public Item CreateInstance()
	{
		return null;
	}

	/**
	 * Forwards to the single listener set by SetItemListener; with none set, nothing happens.
	 */
	public void OnDestroy()
	{
		if(_itemListener != null)
		{
			_itemListener.OnDestroy(this);
		}
	}

	public void SetItemListener(IItemListener itemListener)
	{
		_itemListener = itemListener;
	}

	public void Destroy()
	{
	}
	
	public List<Item> GetActiveItems()
	{
		return _activeItems;
	}
	
	private List<Item> _activeItems = null;
	public Item()
	{
		_activeItems = new ArrayList<Item>();
		_offset = new Vector2(0,0);
	}
	
	/**
	 * Items already in the list, compared by equals, are refused and false is returned.
	 */
	public boolean AddItem(Item item)
	{
		boolean isAdded = false;
		if(_activeItems.contains(item) == false)
		{
			_activeItems.add(item);
			item._parent = this;
			isAdded = true;
		}
		
		return isAdded;
	}
	
	public boolean RemoveItem(Item item)
	{
		boolean isRemoved = _activeItems.remove(item);
		if(isRemoved)
		{
			item._parent = null;
		}
		
		return isRemoved;
	}
	
	/**
	 * This link is separate from the scene-graph parent that Group keeps.
	 */
	private Item _parent = null;
	
	public boolean RemoveItemFromParent()
	{
		// Goes through the parent's RemoveItem so the list entry and this link are cleared
		// together.
		if(_parent != null)
		{
			_parent.RemoveItem(this);
			return true;
		}
		
		return false;
	}
	
	public Item GetParentItem()
	{
		return _parent;
	}
	
	public Vector2 _offset = null;
}
