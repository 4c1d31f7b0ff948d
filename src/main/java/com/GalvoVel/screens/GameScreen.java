/*
 * Sets up a BasketMission game and then runs it one frame per render call. show makes the batch,
 * camera and Hud, has the mission build its level at the window size, and gives that level the
 * mission's save game. It then registers the mission's achievements and adds the achievement
 * system as an action on the Hud's stage, so it runs whenever the Hud acts. render steps the level
 * and then the Hud, clears to the level's background colour, draws the level through the camera,
 * and draws the Hud last so it lies on top.
 */
package com.GalvoVel.screens;

import com.GalvoVel.achievements.Achievement;
import com.GalvoVel.achievements.AchievementMessageTask;
import com.GalvoVel.achievements.AchievementSystem;
import com.GalvoVel.game.Level;
import com.GalvoVel.game.Mission;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.levels.BasketMission;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game: the mission's level drawn through the game camera with the Hud over it; the
 * achievement system runs on the Hud's stage and the back key opens the exit panel.
 */
public class GameScreen extends ScreenAdapter
{
	private SpriteBatch _batch = null;
	private OrthographicCamera _camera = null;
	private Hud _hud = null;
	private Level _level = null;
	private AchievementSystem _achievementSystem = null;
	InputMultiplexer _input = null;

	@Override
	public void show()
	{
		Mission mission = new BasketMission();
		_batch = new SpriteBatch();
		_camera = new OrthographicCamera();
		_hud = new Hud();
		_level = mission.CreateLevel(_hud, _camera, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), _batch);
		_level.setSaveGame(mission.CreateSaveGame());

		_achievementSystem = new AchievementSystem();
		for (Achievement achievement : mission.CreateAchievements())
			_achievementSystem.AddAchievement(achievement);
		// What was accomplished before this run is taken in silently.
		_achievementSystem.update(false);
		// This listener is added only after that first update, so only achievements reached later
		// show up as Hud messages.
		_achievementSystem.AddAchievementSystemListener(new AchievementSystem.IAchievementSystemListener()
		{
			@Override
			public void OnAchieved(Achievement achievement)
			{
				_hud.AddAchievementMessage(new AchievementMessageTask(achievement));
			}
		});
		_hud.getStage().addAction(_achievementSystem);

		// The Hud's stage sees each event first; an InputMultiplexer stops at the first processor
		// that returns true, so the back-key handler only gets what the stage leaves unhandled.
		_input = new InputMultiplexer(_hud.stage(), new InputAdapter()
		{
			@Override
			public boolean keyDown(int keycode)
			{
				// Any other key returns false and so stays unhandled.
				if (keycode != Input.Keys.ESCAPE && keycode != Input.Keys.BACK)
					return false;
				_hud.showExitPanel(true);
				return true;
			}
		});
		Gdx.input.setInputProcessor(_input);
	}

	@Override
	public void render(float delta)
	{
		// Both act before anything is drawn, so the frame shows the state after this step.
		_level.act(delta);
		_hud.act(delta);

		Color color = _level.GetBackgroundColor();
		Gdx.gl.glClearColor(color.r, color.g, color.b, color.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The level is drawn in the camera's coordinates; the Hud's stage draws afterwards with
		// its own projection.
		_batch.setProjectionMatrix(_camera.combined);
		_batch.begin();
		_level.draw(_batch, 1.0f);
		_batch.end();
		_hud.draw(delta);
	}

	public Level level() { return _level; }

	public Hud hud() { return _hud; }

	@Override
	public void dispose()
	{
		_hud.dispose();
		_batch.dispose();
	}
}
