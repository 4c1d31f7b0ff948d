/*
 * Starts asset loading afresh, shows a loading screen and renders it at 30 frames per second until
 * its listener fires or 2000 frames pass. The private progress bar, read by reflection, must start
 * at 0, show some value strictly between 0 and 1, and end at 1. A further 100 frames must not call
 * the listener again.
 */
package com.GalvoVel.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.GdxTestBase;
import com.GalvoVel.assets.Assets;
import com.GalvoVel.gui.comps.ProgressBar;
import com.badlogic.gdx.graphics.Color;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class LoadingScreenTest extends GdxTestBase
{
	@Test
	public void reportsProgressAndCallsItsListenerOnceAllIsLoaded() throws Exception
	{
		// Disposing the shared Assets makes loading run from the start within this test.
		Assets.GetInstance().dispose();
		LoadingScreen screen = new LoadingScreen(Color.BLACK);
		// A one-element array lets the lambda count calls.
		final int[] finished = { 0 };
		screen.SetLoadingListener(() -> finished[0]++);
		screen.show();
		Field field = LoadingScreen.class.getDeclaredField("_progressBar");
		field.setAccessible(true);
		ProgressBar bar = (ProgressBar)field.get(screen);

		List<Float> values = new ArrayList<Float>();
		for (int frame = 0; frame < 2000 && finished[0] == 0; frame++)
		{
			screen.render(1f / 30f);
			values.add(bar.GetValue());
		}

		assertEquals(1, finished[0]);
		assertTrue(Assets.GetInstance().IsFinished());
		// The first value is recorded after the first render, and it must still be 0.
		assertEquals(0f, values.get(0));
		assertTrue(values.stream().anyMatch(v -> v > 0f && v < 1f), "a value between 0 and 1 is shown while loading");
		assertEquals(1f, bar.GetValue());
		for (int frame = 0; frame < 100; frame++)
			screen.render(1f / 30f);
		assertEquals(1, finished[0]);
	}
}
