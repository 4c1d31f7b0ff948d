/*
 * Scene2d actor that draws one texture region using the actor's colour, position, origin, size,
 * scale and rotation. Setting a region also resizes the actor to the region's pixel size.
 */
package com.GalvoVel.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ImageActor extends Actor
{
	public ImageActor()
	{

	}

	public ImageActor(TextureRegion textureRegion)
	{
		setTextureRegion(textureRegion);
	}

	public ImageActor(String image, TextureAtlas textureAtlas)
	{
		setImage(image, textureAtlas);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		// With no region, as after the default constructor or removeImage, nothing is drawn.
		if (_textureRegion != null)
		{
			// color
			// The batch colour is shared state, so a copy of the previous colour is saved and
			// restored to avoid tinting later draws.
			Color tmpColor = _tmpColor.set(batch.getColor());
			batch.setColor(getColor());

			// render
			batch.draw(_textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());

			// reset color
			batch.setColor(tmpColor);
		}
	}

	public void setTextureRegion(TextureRegion textureRegion)
	{
		_textureRegion = textureRegion;
		setWidth(_textureRegion.getRegionWidth());
		setHeight(_textureRegion.getRegionHeight());
	}

	public void setImage(String image, TextureAtlas textureAtlas)
	{
		// findRegion returns null for a name missing from the atlas, which then fails in
		// setTextureRegion when the region size is read.
		setTextureRegion(textureAtlas.findRegion(image));
	}

	public void removeImage()
	{
		// The actor keeps its current size; only drawing stops.
		_textureRegion = null;
	}

	private TextureRegion _textureRegion = null;
	private Color _tmpColor = new Color();
}
