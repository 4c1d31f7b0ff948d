/*
 * Prepares libGDX for tests that run without a display. startGdx starts the headless backend and
 * puts Mockito fakes in place of Gdx.gl and Gdx.graphics. loadedAssets then pumps the game's
 * Assets until loading is done. Any shader made later compiles and links against the fake GL, and
 * the screen size reads 480 x 800.
 */
package com.GalvoVel;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.GalvoVel.assets.Assets;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts libGDX's headless backend once, with a GL20 mock that compiles and links every shader and
 * a 480 x 800 window size, and loads the game's Assets.
 */
public abstract class GdxTestBase
{
	@BeforeAll
	public static void startGdx()
	{
		// @BeforeAll runs once for each test class; this check makes later classes reuse the
		// backend started by the first one.
		if (Gdx.app != null)
			return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate stops the backend's own loop from calling render, so tests advance
		// frames themselves.
		config.updatesPerSecond = -1;
		// Preferences written during tests go to this folder.
		config.preferencesDirectory = ".prefs-tests/";
		new HeadlessApplication(new ApplicationAdapter() {}, config);

		GL20 gl = mock(GL20.class);
		// Nonzero handles, because ShaderProgram counts a handle of 0 as a failed creation.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// Writes 1 into index 0 of the status buffer, which is the third argument, so every
		// compile check reads as success; the link check below does the same.
		doAnswer(invocation -> {
			((IntBuffer)invocation.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(invocation -> {
			((IntBuffer)invocation.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		// Both fields get the mock, since code may read either one.
		Gdx.gl = Gdx.gl20 = gl;

		// The game's window size; the headless backend reports 0 x 0.
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;
	}

	/**
	 * Busy-waits until update reports that all queued assets are loaded; it never returns if
	 * loading never finishes.
	 */
	public static Assets loadedAssets()
	{
		Assets assets = Assets.GetInstance();
		while (!assets.update())
		{
		}
		return assets;
	}
}
