/*
 * A moveable object whose width and height are recomputed on every simulate step from its offset
 * to an attached basket. setBasket must be called before the first simulate step.
 */
package com.GalvoVel.entities;

import com.GalvoVel.game.Level;
import com.GalvoVel.physicsystem.MoveableObject;
import com.badlogic.gdx.math.Vector2;

public class BasketRack extends MoveableObject
{
	private float _width = 1f;
	private float _height = 1f;
	/**
	 * Set only through the constructor, with a default of 1.
	 */
	private float _thickness = 1f;

	private Basket _basket = null;

	public BasketRack(Level pWorld, float thickness)
	{
		super(pWorld);
		_thickness = thickness;
	}

	public BasketRack(Level pWorld)
	{
		this(pWorld, 1);
	}

	public void setWidth(float width)
	{
		_width = width;
	}

	public void setHeight(float height)
	{
		_height = height;
	}

	public float width() { return _width; }
	public float height() { return _height; }
	public float thickness() { return _thickness; }

	@Override
	public void simulate(double dt)
	{
		super.simulate(dt);

		// Uses the basket's current position after the base class has moved this rack.
		Vector2 pos = _basket.position();

		float diffY = (pos.y - getY());
		// Height is the vertical gap plus 12: a basket at y 30 with the rack at y 10 gives 32.
		_height = diffY;
		_height += 12f;

		float diffX = (pos.x - getX());
		// Width is the raw horizontal gap with no padding; it is negative when the basket lies to
		// the left.
		_width = diffX;
	}

	public void setBasket(Basket basket)
	{
		_basket = basket;
	}
}
