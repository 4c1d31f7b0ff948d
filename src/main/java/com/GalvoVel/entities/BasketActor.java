/*
 * A FlickerTile that shows a basket image and can swap between the "baskred" and "baskburned"
 * regions of the atlas it was built with.
 */
package com.GalvoVel.entities;

import com.GalvoVel.physicsystem.PhysicBody;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class BasketActor extends FlickerTile
{
	/**
	 * Kept so the swap methods can look up regions in the same atlas.
	 */
	private TextureAtlas _textureAtlas = null;

	public BasketActor(PhysicBody physicBody, TextureAtlas textureAtlas)
	{
		super(physicBody, "baskred", textureAtlas);
		_textureAtlas = textureAtlas;
	}

	public BasketActor(PhysicBody physicBody, TextureAtlas textureAtlas, float offsetX, float offsetY)
	{
		super(physicBody, "baskred", textureAtlas, offsetX, offsetY);
		_textureAtlas = textureAtlas;
	}

	public void setAsNormal()
	{
		setTextureRegion("baskred", _textureAtlas);
	}

	public void setAsBurned()
	{
		setTextureRegion("baskburned", _textureAtlas);
	}
}
