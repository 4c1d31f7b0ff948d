/*
 * A group that draws the atlas region "shopbg" at the region's size, takes that size as its own
 * bounds, and keeps the Level passed in so callers can read it through level(). The background
 * actor draws with its position, origin, scale and rotation, so transforms set on it take effect.
 */
package com.GalvoVel.gui.shop;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class MainInventory extends Group
{
	private Level	_level = null;

	public MainInventory(Level level, TextureAtlas textureAtlas, BitmapFont bitmapFont)
	{
		_level = level;
				
		final TextureRegion tr = textureAtlas.findRegion("shopbg");
		Actor bg = new Actor() {
			@Override
			public void draw(Batch batch, float alpha)
			{
				batch.draw(tr, 
						getX(), getY(), 
						getOriginX(), getOriginY(), 
						getWidth(), getHeight(), 
						getScaleX(), getScaleY(), 
						getRotation());
			}
		};
		bg.setBounds(0, 0, tr.getRegionWidth(), tr.getRegionHeight());
		
		setWidth(bg.getWidth());
		setHeight(bg.getHeight());
		
		addActor(bg);
	}

	public Level level()
	{
		return _level;
	}
}
