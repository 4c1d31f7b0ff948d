/*
 * Draws its children through a desaturation shader whose strength comes from SetValue. When the
 * value is exactly 1, the group draws normally instead. Otherwise the group's position and
 * rotation are baked into a matrix uniform, and the shader is set on the batch only while the
 * children draw.
 */
package com.GalvoVel.render;

import com.GalvoVel.assets.Assets;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

public class DesaturateGroup extends Group
{
	private ShaderProgram _shaderProgram = null;
	Matrix4 _tmp_matrix = new Matrix4();
	Vector2 _tmp_vec1 = new Vector2();
	private float _value = 0;

	public DesaturateGroup()
	{
		_shaderProgram = Assets.GetInstance().get("shaders/color_vs.glsl" + "+" + "shaders/desaturate_ps.glsl");
	}

	@Override
	public void act(float delta)
	{
		_tmp_vec1.set(getWidth(), getHeight());
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		if (_value == 1)
		{
			super.draw(batch, parentAlpha);
		}
		else
		{
			_tmp_matrix.set(batch.getProjectionMatrix()).mul(batch.getTransformMatrix());
			_tmp_matrix.translate(getX(), getY(), 0);
			_tmp_matrix.rotate(0, 0, 1, getRotation());

			// Clearing the shader first makes the batch finish any pending draws with its default
			// shader before this program's uniforms are set.
			batch.setShader(null);

			_shaderProgram.begin();

			_shaderProgram.setUniformMatrix("u_projectionViewMatrix", _tmp_matrix);
			_shaderProgram.setUniformf("_value", _value);

			_shaderProgram.end();

			batch.setShader(_shaderProgram);
			{
				super.draw(batch, parentAlpha);
			}
			batch.setShader(null);
		}
	}

	public void SetValue(float value)
	{
		_value = value;
	}
}
