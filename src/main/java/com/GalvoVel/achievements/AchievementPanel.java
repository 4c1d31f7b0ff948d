/*
 * Paged bar panel of plain actors, built from the achievement background region, with one atlas
 * region used for both arrow-button images.
 */
package com.GalvoVel.achievements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AchievementPanel extends BarPanel<Actor>
{
	public AchievementPanel(TextureAtlas textureAtlas, BitmapFont font)
	{
		super(textureAtlas, font,
				"achievebackground", "achievementbutton", "achievementbutton");
	}
}
