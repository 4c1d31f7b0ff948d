/*
 * An invisible slot object built from the shared atlas and font; it holds a slot but draws
 * nothing.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.inventorysystem.Slot;

public class DummyShopSlotObject extends ShopSlotObject
{
	public DummyShopSlotObject(Slot slot)
	{
		super(Assets.GetInstance().GetImageTextureAtlas(), 
				Assets.GetInstance().GetBitmapFont(), 
				slot,
				0);
		setVisible(false);
	}
}
