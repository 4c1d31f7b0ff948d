package com.GalvoVel.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Base actor of the particle pixels; keeps the atlas their images come from.
 */
public class Pixel extends Actor
{
	/**
	 * Set once by the constructor. Subclasses take their images from it.
	 */
	protected TextureAtlas _textureAtlas = null;

	public Pixel(TextureAtlas textureAtlas)
	{
		_textureAtlas = textureAtlas;
	}
}
