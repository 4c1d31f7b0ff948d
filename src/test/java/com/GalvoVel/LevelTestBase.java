package com.GalvoVel;

import com.GalvoVel.game.Level;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.levels.BasketMission;
import com.GalvoVel.savegame.SaveGame;
import com.badlogic.gdx.graphics.OrthographicCamera;

import org.junit.jupiter.api.BeforeEach;

/**
 * Builds the basketball level as the game screen does, on an empty save game.
 */
public abstract class LevelTestBase extends GdxTestBase
{
	protected Hud _hud;
	protected Level _level;

	@BeforeEach
	public void buildLevel()
	{
		loadedAssets();
		BasketMission mission = new BasketMission();
		SaveGame saveGame = mission.CreateSaveGame();
		saveGame.Clear();
		_hud = new Hud();
		_level = mission.CreateLevel(_hud, new OrthographicCamera(), 480, 800, null);
		_level.setSaveGame(saveGame);
		while (!_level.isLoaded())
			_level.act(1f / 60f);
	}

	protected void step(int frames)
	{
		for (int i = 0; i < frames; i++)
		{
			_level.act(1f / 60f);
			_hud.act(1f / 60f);
		}
	}
}
