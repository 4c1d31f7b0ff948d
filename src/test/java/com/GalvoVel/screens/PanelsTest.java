/*
 * Drives the HUD panels through real clicks on the level and screen that the base class sets up.
 * It covers the reset dialog, the GameWorks start panel, the GameWorks panel reached from the
 * shop, and the exit panel opened by Escape. Each test reads a panel from _hud, clicks one of its
 * buttons, and checks that the panel getter returns null once the panel closes. It also checks the
 * side effects on the purse, the save game or the GameWorks sign-in flag. The sign-in flag is
 * static and shared by every test, so the GameWorks tests sign out first to start from a known
 * state.
 */
package com.GalvoVel.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.LevelTestBase;
import com.GalvoVel.game.Level;
import com.GalvoVel.gui.GameWorksPanel;
import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.gui.comps.ResetDialog;
import com.GalvoVel.gui.shop.Costume;
import com.GalvoVel.levels.GameLevel;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.List;

import gameworks.GameWorks;

import org.junit.jupiter.api.Test;

public class PanelsTest extends LevelTestBase
{
	/** The dialog's Yes and No actors, in that order. */
	private List<Actor> yesNo(ResetDialog dialog)
	{
		List<Actor> answers = new ArrayList<Actor>();
		// An actor is added once for each ClickListener it carries, so the indexes the tests use
		// assume each answer button has exactly one such listener.
		for (Actor actor : find(dialog, Actor.class))
			for (Object listener : actor.getListeners())
				if (listener instanceof ClickListener)
					answers.add(actor);
		return answers;
	}

	@Test
	public void yesOnTheResetDialogEmptiesTheSaveGameAndThePurse()
	{
		// Seeds 70 coins, a costume and some progress so that a reset has something to clear.
		_level.applyCoins(70);
		_level.getSaveGame().SaveStringValue("current_costume", Costume.DOG);
		_level.getSaveGame().SaveIntegerValue(GameLevel.PROGRESS_BASE, 3);

		_hud.showResetMenu(true);
		// Index 1 is No, which closes the dialog and leaves the 70 coins untouched.
		click(yesNo(_hud.GetResetDialog()).get(1));
		assertNull(_hud.GetResetDialog());
		assertEquals(70, _level.purse().coins());

		_hud.showResetMenu(true);
		click(yesNo(_hud.GetResetDialog()).get(0));
		step(1);

		assertNull(_hud.GetResetDialog());
		assertEquals(0, _level.purse().coins());
		assertEquals(0, _level.getSaveGame().GetSavedIntegerValue(Level.TOTAL_COINS));
		// A cleared costume key reads back as an empty string, and the cleared integer keys read
		// back as 0.
		assertEquals("", _level.getSaveGame().GetSavedStringValue("current_costume"));
		assertEquals(0, _level.getSaveGame().GetSavedIntegerValue(GameLevel.PROGRESS_BASE));
		// The coin panel's text must agree with the emptied purse.
		assertEquals("0", _hud.ShowTotalCoinPanel(0, 0).textActor().getText());
	}

	@Test
	public void gameWorksStartPanelShowsOnTheFirstStartOnly()
	{
		// Signing out brings the start panel up, and accepting it both closes the panel and signs
		// in.
		GameWorks.signOut();
		assertNotNull(_hud.GetGameWorksStartPanel());
		click(_hud.GetGameWorksStartPanel().getAcceptButton());
		assertNull(_hud.GetGameWorksStartPanel());
		assertTrue(GameWorks.isSignedIn());

		// A fresh screen after the first accept must not show the start panel again.
		_screen.dispose();
		startScreen();
		assertNull(_hud.GetGameWorksStartPanel());
	}

	@Test
	public void shopOpensTheGameWorksPanelWhichSignsInAndOut()
	{
		GameWorks.signOut();
		// Denying closes the start panel without signing in, leaving the shop's panel to do the
		// sign-in.
		click(_hud.GetGameWorksStartPanel().getDeniedButton());
		assertNull(_hud.GetGameWorksStartPanel());
		assertFalse(GameWorks.isSignedIn());
		_level.OnShopOpened();
		List<Button> buttons = find(_hud.shop(), Button.class);
		// The last Button found in the shop is the one that opens the GameWorks panel, and opening
		// it closes the shop.
		click(buttons.get(buttons.size() - 1));

		assertNull(_hud.shop());
		GameWorksPanel panel = _hud.GetGameWorksPanel();
		click(panel.getAcceptButton());
		assertTrue(GameWorks.isSignedIn());
		// The same panel object takes both clicks, so it stays open after Accept and can sign out
		// again.
		click(panel.getDeniedButton());
		assertFalse(GameWorks.isSignedIn());
	}

	@Test
	public void escapeOpensTheExitPanelAndDenyClosesIt()
	{
		// keyDown returning true means the input handler consumed Escape.
		assertTrue(_screen._input.keyDown(Input.Keys.ESCAPE));
		assertNotNull(_hud.GetExitPanel());
		click(_hud.GetExitPanel().getDeniedButton());
		assertNull(_hud.GetExitPanel());
	}
}
