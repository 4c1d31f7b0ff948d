/*
 * Draws a horizontal bar with its own ShapeRenderer: a background rectangle, an optional two-pixel
 * outline and a foreground rectangle whose width is the stored fraction of the actor's width.
 * Drawing suspends the scene's batch, draws the shapes under the batch's projection and transform,
 * then restarts the batch for later actors.
 */
package com.GalvoVel.gui.comps;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ProgressBar extends Actor
{
	private ShapeRenderer _shapeRenderer = null;
	private Color _bgColor = null;
	private Color _fgColor = null;
	private Color _outlineColor = null;
	/**
	 * Fraction of the width to fill, 0 empty and 1 full; the one-argument SetValue stores it
	 * unchanged.
	 */
	private float _value = 0;
	
	public ProgressBar(int width, int height, Color fgColor, Color bgColor, Color outlineColor)
	{
		_fgColor = fgColor;
		_bgColor = bgColor;
		_outlineColor = outlineColor;
		
		_shapeRenderer = new ShapeRenderer();
		setWidth(width);
		setHeight(height);
	}
		
	public ProgressBar(int width, int height, Color fgColor, Color bgColor)
	{
		this(width, height, fgColor, bgColor, null);
	}
	
	public ProgressBar(int width, int height)
	{	
		this(width, height, new Color(0, 0, 0, 1), new Color(1, 1, 0, 1));
	}
	
	public void SetValue(float value)
	{
		_value = value;
	}
	
	public float GetValue()
	{
		return _value;
	}
	
	/**
	 * Clamps to the range and maps into 0..1: min 10, max 30 and value 20 give 0.5, and value 40
	 * gives 1. If max equals min, the result is not a finite number.
	 */
	public void SetValue(float value, float minValue, float maxValue)
	{
		if(value < minValue)
		{
			value = minValue;
		}
		
		float diff = maxValue - minValue;
		_value = 1f / diff * ((value > maxValue ? maxValue : value) - minValue);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		super.draw(batch, parentAlpha);
		
		drawNormal(batch, parentAlpha);
	}
	
	public void drawNormal(Batch batch, float parentAlpha)
	{
		// The ShapeRenderer cannot draw inside an active batch, so the batch is ended here and
		// begun again at the end.
		batch.end();
		
		Matrix4 multiply = new Matrix4(batch.getTransformMatrix());
		Matrix4 top = new Matrix4();
		top.translate(-getX(), -getY(), 0);
		Matrix4 middle = new Matrix4();
		middle.scale(getScaleX(), getScaleY(), 1);
		Matrix4 bottom = new Matrix4();
		bottom.translate(getX(), getY(), 0);
		// Batch transform times a scale about the actor's position, so scaling keeps the bar's
		// bottom-left corner in place; rotation is not applied.
		Matrix4 sum = multiply.mul(bottom).mul(middle).mul(top);
		_shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		_shapeRenderer.setTransformMatrix(sum);
		
		float x = getX();
		float y = getY();
		
		_shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		
		if(_bgColor != null)
		{
			_shapeRenderer.setColor(_bgColor);						
			_shapeRenderer.rect(x, y, getWidth(), getHeight());
		}
		
		if(_outlineColor != null)
		{
			// Line shapes need their own begin/end pass, after which filled mode resumes for the
			// foreground.
			_shapeRenderer.end();
			Gdx.gl20.glLineWidth(2);		
			_shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			_shapeRenderer.setColor(_outlineColor);
			_shapeRenderer.rect(x, y, getWidth(), getHeight());
			_shapeRenderer.end();
			_shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
		}	
		
		_shapeRenderer.setColor(_fgColor);		
		_shapeRenderer.rect(x, y, getWidth() * _value, getHeight());
		
		_shapeRenderer.end();
		
		batch.begin();
	}
}
