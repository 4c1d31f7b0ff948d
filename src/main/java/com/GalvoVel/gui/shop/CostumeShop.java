/*
 * Wires the Hud's shop panel to the level: show adds one slot per COSTUMES row and registers this
 * object as the shop listener, and OnBuy registers it as the buy panel listener. The purse pays
 * through removeTotalCoins, and onBoughtSuccess marks the costume bought and wears it. The costume
 * picked in OnBuy is kept in _costumeToBuy until the buy panel answers. Wearing saves the
 * costume's name under "current_costume", flushes, and has CostumeHelper apply it to the level.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.assets.Assets;
import com.GalvoVel.game.Level;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.inventorysystem.Item;
import com.GalvoVel.inventorysystem.Slot;
import com.GalvoVel.objects.CostumeHelper;
import com.GalvoVel.render.ImageActor;
import com.GalvoVel.savegame.SaveGame;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Fills the Hud's shop with one slot per costume and answers it: a costume not bought yet opens
 * the buy panel, which pays from the level's purse; a bought one is worn at once. Bought costumes
 * and the one worn ("current_costume") are kept in the save game.
 */
public class CostumeShop implements Shop.IShopListener, BuyPanel.IBuyPanelListener
{
	/** Costume, its head image (as CostumeHelper dresses it) and its price. */
	private static final Object[][] COSTUMES = {
		{ Costume.BEAR, "bearhead", 100 },
		{ Costume.BIRD, "birdhead", 100 },
		{ Costume.BULL, "bullshead", 150 },
		{ Costume.DINO, "dinohead", 200 },
		{ Costume.DODO, "dodohead", 150 },
		{ Costume.DOG, "doghead", 100 },
		{ Costume.DONKEY, "donkeyhead", 150 },
		{ Costume.DUCK, "duckhead", 100 },
		{ Costume.PAPAGAI, "papagaihead", 200 },
		{ Costume.PINGUIN, "pinguinhead", 250 },
		{ Costume.SHARK, "sharkhead", 300 },
	};

	private final Level _level;
	private final Hud _hud;
	/**
	 * Set in OnBuy and read in onBoughtSuccess, so OnBuy must come first; a later OnBuy replaces
	 * it.
	 */
	private String _costumeToBuy = null;

	public CostumeShop(Level level, Hud hud)
	{
		_level = level;
		_hud = hud;
	}

	/** Shows the shop with its costume slots; null when it is already shown. */
	public Shop show()
	{
		Shop shop = _hud.showShopPanel(true);
		if (shop == null)
			return null;
		TextureAtlas atlas = Assets.GetInstance().GetImageTextureAtlas();
		BitmapFont font = Assets.GetInstance().GetBitmapFont();
		for (Object[] costume : COSTUMES)
			shop.AddBar(createSlot(atlas, font, (String)costume[0], (String)costume[1], (Integer)costume[2]));
		shop.AddShopListener(this);
		return shop;
	}

	private ShopSlotObject createSlot(final TextureAtlas atlas, BitmapFont font, final String costume, final String image, int price)
	{
		ShopSlotObject slot = new ShopSlotObject(atlas, font, new Slot(), price);
		// OnBuy and OnAlreadyBought read the costume back from the slot's user object.
		slot.setUserObject(costume);

		ItemObject itemObject = new ItemObject();
		itemObject.SetItem(new Item()
		{
			@Override
			public ItemType GetType()
			{
				return ItemType.HEAD;
			}

			@Override
			public Actor GetImageActor()
			{
				return new ImageActor(image, atlas);
			}
		});
		slot.SetItemObject(itemObject);

		slot.SetApplyListener(new ShopSlotObject.IApplyListener()
		{
			@Override
			public void OnApply()
			{
			}

			@Override
			public void OnSelect_alreadyBought()
			{
			}

			@Override
			public boolean IsBuyable()
			{
				// A costume stays buyable until its boolean save-game value is true.
				return !saveGame().GetSavedBooleanValue(costume);
			}
		});
		return slot;
	}

	private SaveGame saveGame()
	{
		return _level.getSaveGame();
	}

	private void wear(String costume)
	{
		saveGame().SaveStringValue("current_costume", costume);
		saveGame().Flush();
		CostumeHelper.__applyCostume(_level);
	}

	@Override
	public void OnBuy(ShopSlotObject slot)
	{
		_costumeToBuy = (String)slot.getUserObject();
		// Hides any open buy panel before showing a new one with this slot's price.
		_hud.ShowBuyPanel(false);
		_hud.ShowBuyPanel(true, new ItemInfo(slot.GetPrice())).setBuyPanelListener(this);
	}

	@Override
	public void OnAlreadyBought(ShopSlotObject slot)
	{
		wear((String)slot.getUserObject());
	}

	@Override
	public void OnGameWorksButtonPressed()
	{
		// The shop closes before the GameWorks panel opens.
		_hud.showShopPanel(false);
		_level.showGameWorksPanel();
	}

	@Override
	public boolean removeTotalCoins(int value)
	{
		return _level.purse().removeCoins(value);
	}

	@Override
	public void onBoughtSuccess(ItemInfo buySlotInfo)
	{
		// The bought flag is saved first, then the costume is worn, which flushes both, and the
		// coin panel shows the purse total after paying.
		saveGame().SaveBooleanValue(_costumeToBuy, true);
		wear(_costumeToBuy);
		_hud.ShowTotalCoinPanel(0, 0).setCoins(_level.purse().coins());
		_hud.ShowBuyPanel(false);
	}

	@Override
	public void onBoughtDenied(ItemInfo buySlotInfo)
	{
	}

	@Override
	public void onBoughtAbort(ItemInfo buySlotInfo)
	{
		_hud.ShowBuyPanel(false);
	}
}
