package com.GalvoVel;

import com.GalvoVel.game.Level;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.levels.BasketMission;
import com.GalvoVel.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.util.ArrayList;
import java.util.List;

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
		// Clearing the save game keeps achievement progress of one test out of the next.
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
		// The level loads over frames, so frames are rendered until it is done.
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

	/** A touch down and up on the actor, as a tap delivers them. */
	protected static void click(Actor actor)
	{
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp })
		{
			InputEvent event = new InputEvent();
			event.setType(type);
			// False keeps listeners from taking the stage's touch focus, so none outlives the
			// click.
			event.setTouchFocus(false);
			actor.fire(event);
		}
	}

	/** The actors of the type under the group, in drawing order. */
	protected static <T extends Actor> List<T> find(Group group, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Actor actor : group.getChildren())
		{
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			// Groups are searched too, including a group that itself matched.
			if (actor instanceof Group)
				found.addAll(find((Group)actor, type));
		}
		return found;
	}
}
