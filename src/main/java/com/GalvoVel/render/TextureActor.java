/*
 * Loads a texture from an internal file and draws the whole image as an actor, honouring its
 * position, origin, size, scale and rotation; bounds start at (0, 0) with the texture's pixel
 * size, and the owner must call dispose to free the texture.
 */
package com.GalvoVel.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextureActor extends Actor {

	private Texture _image = null;
	private TextureRegion _textureRegion = null;

	public TextureActor(String url) {
		super();

		Texture logo_t = new Texture(Gdx.files.internal(url));
		_image = logo_t;
		_textureRegion = new TextureRegion(_image, 0, 0, _image.getWidth(), _image.getHeight());
		setBounds(0, 0, _image.getWidth(), _image.getHeight());

	}

	@Override
	public void draw(Batch batch, float alpha) {		
		batch.draw(_textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
	
	public void dispose() {
		_image.dispose();
	}
}
