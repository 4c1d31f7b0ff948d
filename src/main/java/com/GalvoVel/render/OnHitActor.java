/*
 * Draws a flat quad covering the actor with a custom shader, tinted by a colour whose alpha fades
 * toward transparent as a value counts down each frame. SetValue restarts the flash, SetSpeed sets
 * how fast it fades, and _pause freezes it. The quad is built once from the size given to the
 * constructor, and drawing interrupts the caller's batch to render the mesh with raw GL calls.
 */
package com.GalvoVel.render;

import com.GalvoVel.assets.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class OnHitActor extends Actor
{
	/* basé sur le fondu entre couleurs :
	 * transparent et _color
	 */
	
	public OnHitActor(float width, float height, Color color)
	{
		_color.set(color);
		
		setWidth(width);
		setHeight(height);
		
		_shaderProgram = Assets.GetInstance().get(
				"shaders/onhit_vs.glsl" + "+" +
				"shaders/onhit_ps.glsl");
		// This call must come after setWidth and setHeight, since createMesh reads the actor size.
		_mesh = createMesh();
	}

	public Mesh createMesh()
	{
		// Six vertices of five floats each (x, y, z, u, v) form two triangles with no index
		// buffer; v is 0 along the top edge and 1 along the bottom.
		float[] verts = new float[6 * 5];
		int i = 0;

		float x = 0;
		float y = 0;
		float width = getWidth();
		float height = getHeight();

		verts[i++] = x; 
		verts[i++] = y+height;	
		verts[i++] = 0; 
		verts[i++] = 0; 
		verts[i++] = 0;

		verts[i++] = x+width; 
		verts[i++] = y+height;	
		verts[i++] = 0; 
		verts[i++] = 1;
		verts[i++] = 0;

		verts[i++] = x;
		verts[i++] = y;	
		verts[i++] = 0; 
		verts[i++] = 0;
		verts[i++] = 1;

		verts[i++] = x+width;
		verts[i++] = y+height;	
		verts[i++] = 0; 
		verts[i++] = 1;
		verts[i++] = 0;

		verts[i++] = x+width;
		verts[i++] = y; 
		verts[i++] = 0;
		verts[i++] = 1;
		verts[i++] = 1;

		verts[i++] = x; 
		verts[i++] = y;	
		verts[i++] = 0;
		verts[i++] = 0; 
		verts[i++] = 1;

		Mesh mesh = new Mesh(true, 6, 0, 
				new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"), 
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "a_texCoord0"));

		mesh.setVertices(verts);
		return mesh;
	}

	@Override
	public void act(float delta)
	{
		// changer les propriétés
		if (!_pause)
			_value -= _speed * delta;
		// For example, a _value of 1 with speed 2 and delta 0.25 leaves 0.5; the value stops at 0
		// rather than going negative.
		if (_value < 0) _value = 0;

		// calculer la couleur
		_tmp_col1.set(_color.r, _color.g, _color.b, 0);
		// Only alpha changes: at a _value of 0.5 the tint keeps the colour's RGB and has half its
		// alpha.
		_tmp_col1.lerp(_color, _value);

		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// The batch is ended so its pending sprites are flushed before the mesh is drawn, and it
		// is restarted afterwards for the actors that follow.
		batch.end();

		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		_shaderProgram.begin();
		{
			_tmp_matrix.set(batch.getProjectionMatrix()).mul(batch.getTransformMatrix());
			// Moved to the position, rotated about the actor's origin, then scaled, all in the
			// actor's local space.
			_tmp_matrix.translate(getX(), getY(), 0);
			_tmp_matrix.translate(getOriginX(), getOriginY(), 0);
			_tmp_matrix.rotate(0, 0, 1, getRotation());
			_tmp_matrix.translate(-getOriginX(), -getOriginY(), 0);
			_tmp_matrix.scale(getScaleX(), getScaleY(), 0);

			_shaderProgram.setUniformMatrix("u_projectionViewMatrix", _tmp_matrix);
			_shaderProgram.setUniformf("_color", _tmp_col1);
			_mesh.render(_shaderProgram, GL20.GL_TRIANGLES);
		}
		_shaderProgram.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);

		batch.begin();
	}

	public void SetValue(float value)
	{
		_value = value;
	}

	public void SetSpeed(float value)
	{
		_speed = value;
	}

	public void dispose()
	{
		_mesh.dispose();
	}

	private ShaderProgram _shaderProgram = null;
	private Mesh _mesh = null;
	private Matrix4 _tmp_matrix = new Matrix4();
	private Color _tmp_col1 = new Color();
	private Color _color = new Color();
	private float _value = 0;
	private float _speed = 1;
	public boolean _pause = false;
}
