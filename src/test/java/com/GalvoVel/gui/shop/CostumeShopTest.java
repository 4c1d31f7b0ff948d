/*
 * Tests the costume shop on a running level: a costume's slot is found by its user object,
 * clicking it opens a buy panel, and the panel's buttons confirm or dismiss. Results are read back
 * through the level's purse, the save game and the head region of the player's first image actor.
 * The helpers rely on _level and _hud from the base class, and openShopAt must run before a slot
 * is clicked because it opens the shop first.
 */
package com.GalvoVel.gui.shop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.LevelTestBase;
import com.GalvoVel.assets.Assets;
import com.GalvoVel.entities.PlayerObject;
import com.GalvoVel.game.Level;
import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.render.ImageActor;
import com.GalvoVel.savegame.SaveGame;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.Test;

public class CostumeShopTest extends LevelTestBase
{
	/**
	 * Calls OnShopOpened on every call, then returns the first slot whose user object equals the
	 * costume key, or null if none does.
	 */
	private ShopSlotObject openShopAt(String costume)
	{
		_level.OnShopOpened();
		for (ShopSlotObject slot : _hud.shop().GetBars())
			if (costume.equals(slot.getUserObject()))
				return slot;
		return null;
	}

	private List<BuyPanel> buyPanels()
	{
		return find(_hud.getStage().getRoot(), BuyPanel.class);
	}

	private void pressInBuyPanel(int button)
	{
		// Only the first buy panel on the stage is used, so the tests expect at most one to be
		// open. In these tests button 0 buys when the coins suffice and button 1 closes the panel.
		click(find(buyPanels().get(0), Button.class).get(button));
	}

	private TextureRegion head() throws Exception
	{
		PlayerObject player = (PlayerObject)_level.playerMachine().getUserObject();
		// The region is a private field of ImageActor, so it is read by reflection; renaming that
		// field makes this helper throw NoSuchFieldException.
		Field field = ImageActor.class.getDeclaredField("_textureRegion");
		field.setAccessible(true);
		return (TextureRegion)field.get(find(player, ImageActor.class).get(0));
	}

	private SaveGame saveGame()
	{
		return _level.getSaveGame();
	}

	@Test
	public void shopListsEveryCostumeWithItsHead()
	{
		openShopAt(Costume.BEAR);
		// Eleven slots are expected, and the first one's item is of type HEAD; closing the shop
		// must drop the shop from the hud.
		assertEquals(11, _hud.shop().GetBars().size());
		ItemObject item = _hud.shop().GetBars().get(0).GetItemObject();
		assertEquals(com.GalvoVel.inventorysystem.Item.ItemType.HEAD, item.GetItem().GetType());
		_level.OnShopClosed();
		assertNull(_hud.shop());
	}

	@Test
	public void buyingWithEnoughCoinsPaysSavesAndDressesThePlayer() throws Exception
	{
		_level.applyCoins(250);
		ShopSlotObject bear = openShopAt(Costume.BEAR);
		click(bear);
		pressInBuyPanel(0);

		// 250 coins minus 150 left means the bear cost 100 here; the purchase also sets the owned
		// flag and the current costume, puts on the bear head and closes the panel.
		assertEquals(150, saveGame().GetSavedIntegerValue(Level.TOTAL_COINS));
		assertTrue(saveGame().GetSavedBooleanValue(Costume.BEAR));
		assertEquals(Costume.BEAR, saveGame().GetSavedStringValue("current_costume"));
		assertSame(Assets.GetInstance().GetImageTextureAtlas().findRegion("bearhead"), head());
		assertTrue(buyPanels().isEmpty());
		assertFalse(bear.IsApplyable());
	}

	@Test
	public void buyingWithoutEnoughCoinsChangesNothing() throws Exception
	{
		_level.applyCoins(99);
		click(openShopAt(Costume.DOG));
		pressInBuyPanel(0);

		// A refused purchase changes nothing: coins stay 99 in the purse and the save, no owned
		// flag, no current costume, no head region, and the panel stays open.
		assertEquals(99, _level.purse().coins());
		assertEquals(99, saveGame().GetSavedIntegerValue(Level.TOTAL_COINS));
		assertFalse(saveGame().GetSavedBooleanValue(Costume.DOG));
		assertEquals("", saveGame().GetSavedStringValue("current_costume"));
		assertNull(head());
		assertEquals(1, buyPanels().size());

		// The second button closes the panel without buying.
		pressInBuyPanel(1);
		assertTrue(buyPanels().isEmpty());
	}

	@Test
	public void choosingABoughtCostumeCostsNothing() throws Exception
	{
		_level.applyCoins(450);
		click(openShopAt(Costume.BEAR));
		pressInBuyPanel(0);
		click(openShopAt(Costume.SHARK));
		pressInBuyPanel(0);
		assertEquals(Costume.SHARK, saveGame().GetSavedStringValue("current_costume"));
		// 450 minus the bear's 100 leaves 350, and 50 left after the shark means the shark cost
		// 300.
		assertEquals(50, _level.purse().coins());

		// Choosing a costume that is already owned opens no panel, charges nothing, and still
		// dresses the player and saves it as current.
		click(openShopAt(Costume.BEAR));

		assertTrue(buyPanels().isEmpty());
		assertEquals(50, _level.purse().coins());
		assertSame(Assets.GetInstance().GetImageTextureAtlas().findRegion("bearhead"), head());
		assertEquals(Costume.BEAR, saveGame().GetSavedStringValue("current_costume"));
	}
}
