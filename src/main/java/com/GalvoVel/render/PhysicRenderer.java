/*
 * Draws Box2D's debug outlines of a physics world, using the shape renderer's projection scaled by
 * 1.8 along x and y.
 */
package com.GalvoVel.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;

public class PhysicRenderer
{
	public PhysicRenderer(World world)
	{
		_world = world;
		_debugRenderer = new Box2DDebugRenderer();
	}

	public void DrawDebug(SpriteBatch spritebatch, BitmapFont bitmapFont, ShapeRenderer shapeRenderer)
	{
		// Line width is global GL state and stays at 2 after this method returns.
		Gdx.gl.glLineWidth(2);
		
		// dessiner les formes physiques de Box2D
		spritebatch.begin();
		// Copying into a reused matrix leaves the shape renderer's own projection unchanged and
		// avoids allocating a matrix each frame.
		Matrix4 debugMatrix = _tmpMatrix40.set(shapeRenderer.getProjectionMatrix());
		debugMatrix.scl(1.8f,1.8f,1.0f);	
		_debugRenderer.render(_world, debugMatrix);	
		spritebatch.end();
	}

	private World _world = null;
	private Box2DDebugRenderer _debugRenderer = null;
	private Matrix4 _tmpMatrix40 = new Matrix4();
}
