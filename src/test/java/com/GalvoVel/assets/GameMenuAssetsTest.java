/*
 * Loads GameMenuAssets with a listener and pumps update until it reports done. It then checks that
 * the listener heard the begin and the end exactly once, in that order, before the assets are
 * unloaded and disposed.
 */
package com.GalvoVel.assets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.GalvoVel.GdxTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class GameMenuAssetsTest extends GdxTestBase
{
	@Test
	public void listenerHearsTheBeginAndTheEndAndUnloadedAssetsDispose()
	{
		GameMenuAssets assets = new GameMenuAssets("images/Logo.png");
		final List<String> events = new ArrayList<String>();
		assets.SetLoadListener(new ILoadListener() {
			public void OnBegin() { events.add("begin"); }
			// Progress calls are ignored, so only the begin and the end enter the event list.
			public void OnLoading(float progress) {}
			public void OnFinished() { events.add("finished"); }
		});
		assets.load();
		while (!assets.update())
		{
		}
		assertEquals(List.of("begin", "finished"), events);

		assets.unload();
		assets.dispose();
	}
}
