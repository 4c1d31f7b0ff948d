/*
 * Slot view for a shop entry that shows its price in a coin panel and leaves buying decisions to
 * an optional IApplyListener. Without a listener, Apply and Select_alreadyBought do nothing and
 * IsApplyable returns false. When an owning inventory panel is set, selection goes through that
 * panel, which lets the panel keep a single selected slot.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.gui.CoinPanel;
import com.GalvoVel.inventorysystem.Slot;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class ShopSlotObject extends SlotObject
{
	private CoinPanel _coinPanel = null;
	
	private IApplyListener _applyListener = null;
	
	private int _price = 0;
	
	public interface IApplyListener
	{
		void OnApply();
		/**
		 * item is already bought... select
		 */
		void OnSelect_alreadyBought();
		/**
		 * checking if the item can be bought
		 */
		boolean IsBuyable();
	}
	
	public ShopSlotObject(TextureAtlas ta, BitmapFont bmf, Slot slot, int coins)
	{
		super(slot);
		
		_price = coins;
		
		CoinPanel cp = new CoinPanel(coins);
		_coinPanel = cp;
		cp.setScale(0.55f);
		cp.textActor().setColor(Color.WHITE);
		// Right-aligns the scaled coin panel with a 15-pixel margin: a 64-wide slot and a 40-wide
		// panel at scale 0.55 give x = 64 - 22 - 15 = 27.
		cp.setX(getWidth() - (cp.getWidth() * cp.getScaleX()) - 12 - 3);
		cp.setY(2);
		addActor(cp);
		
	}
	
	public void Apply()
	{
		if(_applyListener != null)
		{
			_applyListener.OnApply();
		}
	}
	
	public void Select_alreadyBought()
	{
		if(_applyListener != null)
		{
			_applyListener.OnSelect_alreadyBought();
		}
	}
	
	public boolean IsApplyable()
	{
		if(_applyListener != null)
		{
			return _applyListener.IsBuyable();
		}
		
		return false;
	}
	
	public void SetApplyListener(IApplyListener listener)
	{
		_applyListener = listener;
	}
	
	public int GetPrice()
	{
		return _price;
	}
	
	public CoinPanel coinPanel()
	{
		return _coinPanel;
	}
	
	@Override
	public void Select(boolean choice)
	{
		if(_inventoryPanel != null)
		{
			// With no owning panel, the branch below sets the local flag directly, so several
			// slots may be flagged at once.
			if(choice)
			{
				_inventoryPanel.Select(this);
			}
			else
			{
				_inventoryPanel.Unselect(this);
			}
		}
		else
		{
			_selected = choice;
		}
	}
}
