/*
 * Mirrors a BasketRack as a group holding one filled dark-gray shape made of two rectangles. The
 * constructor creates both rectangles at unit size. Each act call copies the rack's position and
 * size onto the group and reshapes the rectangles: one becomes a vertical bar as wide as the
 * rack's thickness along the left edge, and the other a horizontal bar across the top, starting
 * just right of that bar.
 */
package com.GalvoVel.entities;

import com.GalvoVel.render.Graphics;
import com.GalvoVel.render.Shape;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BasketRackActor extends Group
{
	private BasketRack _basketRack			= null;
	private Shape _shape						= null;
	private Rectangle _rectangle_up			= null;
	private Rectangle _rectangle_right		= null;
	
	public BasketRackActor(BasketRack basketRack)
	{
		_basketRack = basketRack;
		
		setColor( 0.1137255F, 0.1137255F, 0.1137255F, 1.0F );
		
		_shape = new Shape();
			
		Graphics g = _shape.graphics();
		g.beginFilled();
		g.setColor( this.getColor() );
		
		_rectangle_up 		= g.rect(0, 0, 1, 1);
		_rectangle_right 	= g.rect(0, 0, 1, 1);
		
		g.end();
		
		addActor(_shape);
	}

	@Override
	public void act(float delta) 
	{
		float x = _basketRack.getX();
		float y = _basketRack.getY();
		float width = _basketRack.width();
		float height = _basketRack.height();
		float thickness = _basketRack.thickness();
		
		setX( x );
		setY( y );
		setWidth( width );
		setHeight( height );
		
		_rectangle_up.setWidth( thickness );
		_rectangle_up.setHeight( height );
		
		// For example, width 40, height 50 and thickness 4 put the top bar at (4, 46) with size 36
		// by 4, beside a 4 by 50 left bar.
		_rectangle_right.setX( thickness );
		_rectangle_right.setY( height - thickness);
		_rectangle_right.setWidth( width - thickness);
		_rectangle_right.setHeight( thickness );
		
		super.act(delta);
	}

}
