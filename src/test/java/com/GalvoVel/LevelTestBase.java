package com.GalvoVel;

import com.GalvoVel.game.Level;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.levels.BasketMission;
import com.GalvoVel.screens.GameScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the game screen on an empty save game, as the game does once the assets are loaded, and
 * runs it until its level is loaded.
 */
public abstract class LevelTestBase extends GdxTestBase
{
	protected GameScreen _screen;
	protected Hud _hud;
	protected Level _level;

	@BeforeEach
	public void startGame()
	{
		new BasketMission().CreateSaveGame().Clear();
		startScreen();
	}

	protected void startScreen()
	{
		loadedAssets();
		_screen = new GameScreen();
		_screen.show();
		_hud = _screen.hud();
		_level = _screen.level();
		while (!_level.isLoaded())
			step(1);
	}

	@AfterEach
	public void stopGame()
	{
		_screen.dispose();
	}

	protected void step(int frames)
	{
		for (int i = 0; i < frames; i++)
			_screen.render(1f / 60f);
	}
}
