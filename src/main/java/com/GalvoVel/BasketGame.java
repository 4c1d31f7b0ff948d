/*
 * Chains three screens on one background colour: each screen's finish listener creates and shows
 * the next, so the loading screen appears only after the logo finishes and the game screen only
 * after loading finishes.
 */
package com.GalvoVel;

import com.GalvoVel.screens.GameScreen;
import com.GalvoVel.screens.LoadingScreen;
import com.GalvoVel.screens.LogoScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;

/**
 * The game: the logo, then the loading screen that loads the Assets, then the game screen.
 */
public class BasketGame extends Game
{
	private static final Color BACKGROUND = new Color(0.1f, 0.1f, 0.1f, 1f);

	@Override
	public void create()
	{
		LogoScreen logoScreen = new LogoScreen(BACKGROUND);
		logoScreen.SetLoadingListener(new LogoScreen.ILoadingListener()
		{
			@Override
			public void OnFinished()
			{
				LoadingScreen loadingScreen = new LoadingScreen(BACKGROUND);
				loadingScreen.SetLoadingListener(new LoadingScreen.ILoadingListener()
				{
					@Override
					public void OnFinished()
					{
						// Runs from inside the loading screen's callback, so the game screen is
						// created only once loading has finished.
						setScreen(new GameScreen());
					}
				});
				setScreen(loadingScreen);
			}
		});
		setScreen(logoScreen);
	}
}
