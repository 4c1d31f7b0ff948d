/*
 * Lays out one achievement as a panel: the group takes the size of the "achievebackground" image,
 * the info text sits on the left and the progress text sits on the right, both on the vertical
 * middle.
 */
package com.GalvoVel.achievements;

import com.GalvoVel.gui.comps.TextActor;
import com.GalvoVel.render.ImageActor;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

/**
 * Message panel on "achievebackground" with the achievement's info text and its progress.
 */
public class AchievementMessageDisplay extends Group
{
	public AchievementMessageDisplay(TextureAtlas textureAtlas, BitmapFont bitmapFont, Achievement achievement)
	{
		ImageActor background = new ImageActor("achievebackground", textureAtlas);
		addActor(background);
		setWidth(background.getWidth());
		setHeight(background.getHeight());

		TextActor info = new TextActor(bitmapFont);
		info.setScale(0.25f);
		info.setAlignment(Align.left);
		info.setText(achievement.GetInfo());
		info.setX(4);
		info.setY(getHeight() / 2.0f);
		addActor(info);

		TextActor value = new TextActor(bitmapFont);
		value.setScale(0.25f);
		value.setAlignment(Align.right);
		value.setText(achievement.GetValue());
		// Both texts keep a 4-unit margin: with a 200-wide background, the value is anchored at x
		// 196 and the info at x 4.
		value.setX(getWidth() - 4);
		value.setY(getHeight() / 2.0f);
		addActor(value);
	}
}
