/*
 * A Shape that records one filled rectangle through its Graphics, tinted with the actor's colour
 * at construction. The size setters keep that rectangle's size in step with the actor's size,
 * while its position stays as constructed.
 */
package com.GalvoVel.gui.comps;

import com.GalvoVel.render.Graphics;
import com.GalvoVel.render.Shape;
import com.badlogic.gdx.math.Rectangle;

public class RectangleActor extends Shape
{
	private Rectangle _rect = null;
	
	public RectangleActor(Rectangle rect)
	{
		Graphics g = graphics();
		
		g.beginFilled();
		g.setColor(getColor());
		
		_rect = g.rect(rect.x, rect.y, rect.width, rect.height);
		
		g.end();
	}
	
	public RectangleActor()
	{
		this(new Rectangle(0, 0, 1, 1));
	}
	
	@Override
	public void setWidth(float w) 
	{
		super.setWidth(w);		
		_rect.width = w;
	}
	
	@Override
	public void setHeight(float h) 
	{
		super.setHeight(h);				
		_rect.height = h;
	}
	
	@Override
	public void setSize(float width, float height) 
	{
		super.setSize(width, height);		
		_rect.width = width;
		_rect.height = height;
	}
	
	public Rectangle rectangle()
	{
		return _rect;
	}
}
