/*
 * Base shop panel that pages ShopSlotObject bars and reports user actions to registered
 * IShopListener objects. AddBar back-links each bar to this panel and gives it a click handler.
 * That handler fires OnAlreadyBought for a slot whose IsApplyable is false, and OnBuy otherwise.
 * Select keeps at most one slot flagged as selected. A centered button near the bottom calls
 * OnGameWorksButtonPressed on every listener when it is released.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.gui.comps.Button;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Shop extends InventoryPanel<ShopSlotObject>
{
	private List<IShopListener> _listeners = null;
	
	private ShopSlotObject _currentSelectedSlot = null;
	
	private Button _gameWorks_btn = null;
	
	public interface IShopListener
	{
		void OnBuy(ShopSlotObject soo);
		void OnAlreadyBought(ShopSlotObject bSlot);
		void OnGameWorksButtonPressed();
	}
	
	public Shop(TextureAtlas ta, BitmapFont bmf)
	{
		super(ta, bmf, "shopbg", "achievementbutton", "achievementbutton", 2, 2, 2);

		_listeners = new ArrayList<IShopListener>();
		
		_gameWorks_btn = new Button(ta, "GameWorks_64x64", "GameWorksp_64x64");
		_gameWorks_btn.AddButtonListener(new Button.IButtonListener()
		{
			@Override
			public void OnPressed(Button btn)
			{
			}
			
			@Override
			public void OnHold(Button btn, float dt)
			{
			}
			
			@Override
			public void OnDown(Button btn)
			{
			}
			
			@Override
			public void OnUp(Button btn)
			{
				// Listeners fire on release (OnUp); the OnPressed, OnHold and OnDown handlers do
				// nothing.
				for(IShopListener listener : _listeners)
				{
					listener.OnGameWorksButtonPressed();
				}
			}
		});
		_gameWorks_btn.setScale(0.15f);
		// Centers the button by its scaled width: a 200-wide panel and a 64-wide button at scale
		// 0.15 (9.6 wide) give x = 100 - 4.8 = 95.2.
		_gameWorks_btn.setX((getWidth()/2) - ((_gameWorks_btn.getWidth() * _gameWorks_btn.getScaleX()) / 2));
		_gameWorks_btn.setY(15);
		addActor(_gameWorks_btn);
	}
	
	@Override
	protected void _onPage(int nxtPage)
	{
		// Overlay content from the previous page is cleared whenever the page changes.
		_overlay.clear();
	}
	
	@Override
	public void AddBar(final ShopSlotObject soo)
	{
		super.AddBar(soo);
		
		// With this back-link set, ShopSlotObject.Select routes through this panel's Select and
		// Unselect instead of setting its own flag.
		soo._inventoryPanel = this;
		
		soo.addListener(new InputListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{

			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				// Returning true makes this listener receive the matching touchUp for the touch.
				return true;
			}
		});
		
		soo.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// IsApplyable is also false when the slot has no apply listener, so such a slot is
				// reported as already bought.
				if(soo.IsApplyable() == false)
				{
					for(IShopListener listener : _listeners)
					{
						listener.OnAlreadyBought(soo);
					}
					return;
				}
				
				for(IShopListener listener : _listeners)
				{
					listener.OnBuy(soo);
				}
			}
		});

		updateStore();
	}
	
	public void AddShopListener(IShopListener listener)
	{
		_listeners.add(listener);
	}
	
	/**
	 *  Refresh the Store
	 */
	public void updateStore()
	{
		
	}
	
	@Override
	public void Select(ShopSlotObject slotObject)
	{	
		// The old slot's flag is cleared first so that only the new slot stays flagged; passing
		// null just clears the selection.
		if(_currentSelectedSlot != null)
			_currentSelectedSlot._selected = false;
		_currentSelectedSlot = slotObject;
		if(_currentSelectedSlot != null)
			_currentSelectedSlot._selected = true;
	}

	@Override
	public void Unselect(ShopSlotObject slotObject)
	{
		// The stored selection is forgotten only when it is this same slot, but the passed slot's
		// flag is cleared in every case.
		if(_currentSelectedSlot != null)
			if(_currentSelectedSlot == slotObject)
				_currentSelectedSlot = null;
		slotObject._selected = false;
	}
	
	public void setAsAvaibleGameWorks(boolean choice)
	{
		if(_gameWorks_btn != null)
		{
			_gameWorks_btn.setVisible(choice);
		}
	}
}
