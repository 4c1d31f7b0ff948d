/*
 * Immutable holder of an item's price, read by BuyPanel through costs().
 */
package com.GalvoVel.gui.shop;

public class ItemInfo
{
	private int 		_costs = 0;
		
	public ItemInfo(int costs)
	{
		_costs = costs;
	}

	public int costs() 
	{
		return _costs;
	}
}
