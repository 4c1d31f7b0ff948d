/*
 * Shows a purchase confirmation for one ItemInfo, with a background, the item's cost in a
 * CoinPanel, an accept and a deny button, and an orange hit overlay. Pressing accept asks the
 * registered IBuyPanelListener to take the cost from the coin total. A true answer leads to
 * onBoughtSuccess, and a false one sets the overlay and then calls onBoughtDenied. Pressing deny
 * reports onBoughtAbort, and without a listener neither button does anything.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.gui.CoinPanel;
import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.gui.comps.Button.IButtonListener;
import com.GalvoVel.render.ImageActor;
import com.GalvoVel.render.OnHitActor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class BuyPanel extends Group
{
	private ItemInfo		_currentItemInfo = null;
	private OnHitActor		_onHitActor = null;

	public BuyPanel(TextureAtlas textureAtlas, BitmapFont bitmapFont, ItemInfo currentItemInfo)
	{
		_currentItemInfo = currentItemInfo;
		
		ImageActor 		imageActor = new ImageActor("buypanel", textureAtlas);
		addActor(imageActor);
				
		setWidth(imageActor.getWidth());
		setHeight(imageActor.getHeight());
		
		CoinPanel coinPanel = new CoinPanel(_currentItemInfo.costs());
		coinPanel.setScale(2f);
		addActor(coinPanel);
		coinPanel.setX(30);
		// The coin panel is centered vertically using its scaled height and then raised by 10; a
		// 100-high background and a 20-high panel at scale 2 give y = 50 - 20 + 10 = 40.
		coinPanel.setY(imageActor.getHeight() / 2f - coinPanel.getHeight() * coinPanel.getScaleY() / 2f + 10);
				
		// buyAcceptButton
		int space = 30;
		Button buyAcceptButton = new Button(textureAtlas, "buyAcceptButton", "buyAcceptButton");
		buyAcceptButton.setX(getWidth() / 2.0f -  buyAcceptButton.getWidth() / 2.0f - space);
		buyAcceptButton.setY(5.0f);
		buyAcceptButton.AddButtonListener(new IButtonListener() {
			@Override
			public void OnUp(Button btn)
			{
				if (_listener != null)
				{
					// The listener alone decides whether the coins were taken; this panel keeps no
					// coin state of its own.
					boolean checkLevelCoins = _listener.removeTotalCoins(_currentItemInfo.costs());
					// On false, the overlay is set to 1 before the listener hears of the denial.
					if (checkLevelCoins == true)
					{
						// buy successfull
						_listener.onBoughtSuccess(_currentItemInfo);
					}
					else
					{
						// buy failed
						_onHitActor.SetValue(1f);
						_listener.onBoughtDenied(_currentItemInfo);
					}
				}
			}
			
			@Override
			public void OnPressed(Button btn)
			{
			}
			
			@Override
			public void OnHold(Button btn, float duration)
			{
			}
			
			@Override
			public void OnDown(Button btn)
			{
			}
		});
		addActor(buyAcceptButton);

		// buyDeniedButton
		Button buyDeniedButton = new Button(textureAtlas, "buyDeniedButton", "buyDeniedButton");
		buyDeniedButton.setX(getWidth() / 2.0f -  buyDeniedButton.getWidth() / 2.0f + space);
		buyDeniedButton.setY(5.0f);
		buyDeniedButton.AddButtonListener(new IButtonListener() {
			@Override
			public void OnUp(Button btn)
			{
				if (_listener != null)
					_listener.onBoughtAbort(_currentItemInfo);
			}
			
			@Override
			public void OnPressed(Button btn)
			{
			}
			
			@Override
			public void OnHold(Button btn, float duration)
			{
			}
			
			@Override
			public void OnDown(Button btn)
			{
			}
		});
		addActor(buyDeniedButton);
		

		// ///////////////////////////////////////////////////////////////////////////////
		// //HIT
		// ///////////////////////////////////////////////////////////////////////////////
		_onHitActor = new OnHitActor(imageActor.getWidth(), imageActor.getHeight(), Color.ORANGE);
		_onHitActor.SetSpeed(2f);
		_onHitActor.setTouchable(Touchable.disabled);
		addActor(_onHitActor);
		
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}
	
	
	// ///////////////////////////////////////////////////////////////////////////////
	// LISTENER
	// ///////////////////////////////////////////////////////////////////////////////
	public interface IBuyPanelListener
	{
		boolean removeTotalCoins(int value);
		void onBoughtSuccess(ItemInfo buySlotInfo);
		void onBoughtDenied(ItemInfo buySlotInfo);
		void onBoughtAbort(ItemInfo buySlotInfo);
	}
	
	/**
	 * Only one listener is held at a time and setting a new one replaces it.
	 * removeBuyPanelListener clears it only when given that same instance, so an older caller
	 * cannot detach a newer listener.
	 */
	public IBuyPanelListener	_listener = null;

	public void setBuyPanelListener(IBuyPanelListener listener)
	{
		_listener = listener;
	}

	public void removeBuyPanelListener(IBuyPanelListener listener)
	{
		if (_listener == listener)
			_listener = null;
	}

}
