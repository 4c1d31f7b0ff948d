/*
 * Draws a group's children after first filling mask shapes from a pluggable drawer, with alpha
 * blending and depth testing switched on around both passes. The drawer is ticked in act before
 * the children. In draw it renders through the group's own ShapeRenderer, which takes the batch's
 * projection and a copy of the batch transform scaled by the group's scale about its position.
 * Draw must be entered with the batch begun; it ends and restarts the batch around the shape pass
 * and returns with it begun.
 */
package com.GalvoVel.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;

public class StencilMaskGroup extends Group {
	private ShapeRenderer _shapeRenderer = null;
	private IMaskDrawer _maskDrawer = null;
	/**
	 * Scratch copy of the batch transform, reused each frame so draw allocates no matrix.
	 */
	Matrix4 _tmp_matrix = new Matrix4(); 

	public interface IMaskDrawer {
		public void act(float delta);
		public void draw(ShapeRenderer shapeRenderer);
	}

	public StencilMaskGroup() {
		_shapeRenderer = new ShapeRenderer();
	}

	@Override
	public void act(float delta) {
		if (_maskDrawer != null) {
			_maskDrawer.act(delta);
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.end();

		final Matrix4 global = _tmp_matrix.set(batch.getTransformMatrix());
		// Scales about the group's position rather than the origin: translate by minus (x, y),
		// scale, translate back.
		// Matrix4 post-multiplies, so the last translate is applied to the vertices first.
		global.translate(getX(), getY(), 0);
		global.scale(getScaleX(), getScaleY(), 1);
		global.translate(-getX(), -getY(), 0);
		_shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		_shapeRenderer.setTransformMatrix(global);

		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
		Gdx.gl.glDepthMask(true);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		// Renders the mask
		_shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		drawMask(_shapeRenderer);
		_shapeRenderer.end();

		batch.begin();

		// Renders the actors
		super.draw(batch, parentAlpha);

		// Ended so the sprites are flushed before blending and depth testing are turned off, then
		// restarted for the caller.
		batch.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);
		Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
		
		batch.begin();
	}

	private void drawMask(ShapeRenderer shapeRenderer) {
		if (_maskDrawer != null) {
			_maskDrawer.draw(shapeRenderer);
		}
	}

	public void SetMaskDrawer(IMaskDrawer maskDrawer) {
		_maskDrawer = maskDrawer;
	}
}
