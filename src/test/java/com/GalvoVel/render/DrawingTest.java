/*
 * Draws actors with a real SpriteBatch while Gdx.gl is a Mockito mock, as its use with when and
 * verify shows. Every matrix passed to glUniformMatrix4fv is recorded, so the tests can check
 * where shaders place things by mapping the point (0, 0) or by comparing the matrices with the
 * batch's projection. Other tests check the batch colour after drawing, the uniform a shader
 * receives, mesh release, and where a mirrored button image sits.
 */
package com.GalvoVel.render;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.verify;

import com.GalvoVel.GdxTestBase;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.gui.comps.Button;
import com.GalvoVel.gui.comps.ProgressBar;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Draws the render and gui actors with a SpriteBatch whose projection is the identity. */
public class DrawingTest extends GdxTestBase
{
	/**
	 * Matrices in the order they were uploaded; JUnit gives each test a new list.
	 */
	private final List<Matrix4> _uploaded = new ArrayList<Matrix4>();
	private SpriteBatch _batch;
	private TextureAtlas _atlas;

	@BeforeEach
	public void recordMatrices()
	{
		_atlas = loadedAssets().GetImageTextureAtlas();
		_batch = new SpriteBatch();
		// An identity projection means the recorded matrices show only the actor's own transform.
		_batch.setProjectionMatrix(new Matrix4());
		doAnswer(invocation -> {
			// Argument 3 is the matrix's float array; it is copied into a new Matrix4 when the
			// call is made.
			_uploaded.add(new Matrix4((float[])invocation.getArgument(3)));
			return null;
		}).when(Gdx.gl).glUniformMatrix4fv(anyInt(), anyInt(), anyBoolean(), any(float[].class), anyInt());
	}

	private void draw(Actor actor)
	{
		_batch.begin();
		actor.draw(_batch, 1f);
		_batch.end();
	}

	/** Whether a matrix given to a shader takes the point (0, 0) to (x, y). */
	private boolean uploadedMaps0To(float x, float y)
	{
		for (Matrix4 matrix : _uploaded)
			if (new Vector3().mul(matrix).epsilonEquals(x, y, 0, 0.001f))
				return true;
		return false;
	}

	@Test
	public void tintedImageLeavesTheBatchColourAsItWas()
	{
		ImageActor image = new ImageActor("ballorange", _atlas);
		image.setColor(Color.RED);
		draw(image);
		// After drawing a red image, the batch colour must be back to white.
		assertEquals(Color.WHITE, _batch.getColor());
	}

	@Test
	public void shapeIsPlacedAtItsPositionOnce()
	{
		final Vector3 corner = new Vector3();
		Shape shape = new Shape(new Graphics() {
			@Override
			public void execute(ShapeRenderer ctx, float x, float y)
			{
				// Records the x and y passed to execute, taken through the renderer's projection;
				// (10, 20) means the shape's position was applied exactly once.
				corner.set(x, y, 0).mul(ctx.getProjectionMatrix());
			}
		});
		shape.setPosition(10, 20);
		draw(shape);
		assertTrue(corner.epsilonEquals(10, 20, 0, 0.001f), "corner " + corner);
	}

	@Test
	public void scaledMaskIsScaledAboutTheGroupsPositionInTheBatchsProjection()
	{
		StencilMaskGroup group = new StencilMaskGroup();
		group.setPosition(100, 50);
		group.setScale(2);
		group.SetMaskDrawer(new StencilMaskGroup.IMaskDrawer() {
			public void act(float delta) {}
			public void draw(ShapeRenderer shapeRenderer) { shapeRenderer.rect(100, 50, 10, 10); }
		});
		draw(group);
		// A scale of 2 about (100, 50) takes (0, 0) to 100 + 2 * (0 - 100) = -100 and 50 + 2 * (0
		// - 50) = -50.
		assertTrue(uploadedMaps0To(-100, -50));
	}

	@Test
	public void progressBarDrawsInTheBatchsProjection()
	{
		_batch.setProjectionMatrix(new Matrix4().setToOrtho2D(0, 0, 360, 480));
		ProgressBar bar = new ProgressBar(100, 10);
		bar.SetValue(0.5f);
		draw(bar);
		assertFalse(_uploaded.isEmpty());
		for (Matrix4 matrix : _uploaded)
			assertArrayEquals(_batch.getProjectionMatrix().val, matrix.val, 0.0001f);
	}

	@Test
	public void hitFlashTurnsAboutItsOwnOriginAndTheHudReleasesItsMesh()
	{
		OnHitActor flash = new OnHitActor(360, 480, Color.RED);
		flash.setPosition(100, 50);
		flash.setOrigin(10, 10);
		flash.setRotation(90);
		draw(flash);
		// The pivot is at (100, 50) + (10, 10) = (110, 60); the corner at (100, 50) is (-10, -10)
		// from the pivot, and turning that by 90 degrees gives (10, -10), so it lands at (120,
		// 50).
		assertTrue(uploadedMaps0To(120, 50));
		flash.dispose();

		// The managed mesh status must be the same before a Hud is created and after it is
		// disposed.
		String meshes = Mesh.getManagedStatus();
		new Hud().dispose();
		assertEquals(meshes, Mesh.getManagedStatus());
	}

	@Test
	public void desaturatedGroupDrawsItsChildrenThroughItsShader()
	{
		DesaturateGroup group = new DesaturateGroup();
		group.addActor(new ImageActor("ballorange", _atlas));
		group.SetValue(0.5f);
		draw(group);
		// The group's value of 0.5 must reach a shader as a float uniform.
		verify(Gdx.gl).glUniform1f(anyInt(), eq(0.5f));
	}

	@Test
	public void mirroredButtonImageKeepsItsCentredOffsetPlace()
	{
		Button button = new Button(_atlas, "btnthrowidle", "btnthrowpressed");
		button.SetImage("ballorange", 1, 0, true);
		Actor image = button.getChildren().peek();
		// Centred in the 16 wide button with offset 1 at x 7, then shifted by its width of 4.
		assertEquals(11f, image.getX());
		// A scale of -1 on x is what mirrors the image.
		assertEquals(-1f, image.getScaleX());
	}
}
