/*
 * Draws one string with a BitmapFont at the actor's position. Before each draw, and whenever the
 * font, text, alignment or scale is set, the font takes the actor's colour and the smaller of its
 * two scales. Alignment works around x, because the draw uses a target width of zero.
 */
package com.GalvoVel.gui.comps;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class TextActor extends Actor
{
	private int _alignment = 0;
	private String _text = "";
	private BitmapFont _bitmapFont = null;
	
	public TextActor(String text, BitmapFont bitmapFont, int alignment)
	{
		// The font is set first because the other setters apply properties to it.
		setBitmapFont(bitmapFont);
		setAlignment(alignment);
		setText(text);
	}
	
	public TextActor(String text, BitmapFont bitmapFont)
	{
		this(text, bitmapFont, Align.left);
	}
	
	public TextActor(String text)
	{
		this(text, new BitmapFont());
	}
	
	public TextActor(BitmapFont bitmapFont)
	{
		this("", bitmapFont);
	}
	
	public TextActor()
	{
		this("");
	}
	
	public TextActor(BitmapFont bitmapFont, int alignment)
	{
		this("", bitmapFont, alignment);
	}
	
	public void setBitmapFont(BitmapFont bitmapFont)
	{
		_bitmapFont = bitmapFont;
		updateDimension();
	}
	
	public void setAlignment(int alignment)
	{
		_alignment = alignment;
		updateDimension();
	}
	
	public void setText(String text)
	{
		_text = text;
		updateDimension();
	}
	
	public String getText()
	{
		return _text;
	}
	
	private void applyProperties()
	{
		_bitmapFont.setColor(getColor());
		// Text scales uniformly: scale x 2 and y 1.5 draws at 1.5.
		_bitmapFont.getData().setScale(Math.min(getScaleX(), getScaleY()));
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);
	}
	
	@Override
	public void setScaleX(float scaleX) 
	{
		super.setScaleX(scaleX);
		updateDimension();
	}
	
	@Override
	public void setScaleY(float scaleY) 
	{
		super.setScaleY(scaleY);
		updateDimension();
	}
	
	@Override
	public void setScale(float scaleXY) 
	{
		super.setScale(scaleXY);
		updateDimension();
	}
	
	@Override
	public void setScale(float scaleX, float scaleY) 
	{
		super.setScale(scaleX, scaleY);
		updateDimension();
	}
	
	@Override
	public void draw(Batch batch, float alpha) 
	{
		// Reapplied every draw, so setColor, which is not overridden, and changes made to the same
		// font object elsewhere still give way to this actor's colour and scale.
		updateDimension();
		
		float x = getX();
		float y = getY();
		
		// The point passed to the font is raised by its x-height above the actor's y.
		y += _bitmapFont.getXHeight();
		
		_bitmapFont.draw(batch, _text, x, y, 0, _text.length(), 0, _alignment, false);	
	}
	
	private void updateDimension()
	{
		applyProperties();
	}
}
