/*
 * Scene2d actor that replays a Graphics command list through its own ShapeRenderer. The actor's
 * position, origin, rotation and scale are folded into the renderer's projection so the recorded
 * shapes follow the actor.
 */
package com.GalvoVel.render;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

// ShapeRenderer basé sur scene2d Actor
public class Shape extends Actor
{
	public Shape()
	{
		this(new Graphics());
	}
	
	public Shape(Graphics graphics)
	{
		_graphics = graphics;
		_shapeRenderer = new ShapeRenderer();
	}
	
	public Graphics graphics()
	{
		return _graphics;
	}
	
	protected Matrix4 computeTransform()
	{
		float originX = getOriginX();
		float originY = getOriginY();

		float rotation = getRotation();
		float scaleX = getScaleX();
		float scaleY = getScaleY();

		_worldTransform.setToTrnRotScl(getX() + originX, getY() + originY, rotation, scaleX, scaleY);
		// Translating back by the origin makes rotation and scale pivot on it: with position (10,
		// 20), origin (5, 5), scale 2 and no rotation, local (0, 0) lands at (5, 15).
		if (originX != 0 || originY != 0) 
			_worldTransform.translate(-originX, -originY);

		_computedTransform.set(_worldTransform);
		
		return _computedTransform;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// The batch is ended so its sprites are flushed before the shape renderer draws, then
		// restarted for later actors.
		batch.end();
		
		_shapeRenderer.setProjectionMatrix(_combinedMatrix.set(batch.getProjectionMatrix()).mul(computeTransform()));
		_shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		// The position is already inside the projection through computeTransform, so no offset
		// is passed.
		_graphics.execute(_shapeRenderer, 0, 0);
		batch.begin();
	}
	
	private Graphics _graphics = null;
	private ShapeRenderer _shapeRenderer = null;
	private Matrix4 _combinedMatrix = new Matrix4();

	private Matrix4 _matrix = new Matrix4();
	private Matrix4 _computedTransform = new Matrix4();

	private Affine2 _worldTransform = new Affine2();
}
