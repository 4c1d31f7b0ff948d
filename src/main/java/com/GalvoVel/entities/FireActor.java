/*
 * Builds a fire animation from six consecutive atlas regions shown 0.12 seconds each, so the whole
 * sequence lasts 0.72 seconds, and hands it to the AnimatedActor base class.
 */
package com.GalvoVel.entities;

import com.GalvoVel.assets.Assets;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class FireActor extends AnimatedActor
{
	public FireActor()
	{
		TextureAtlas ta = Assets.GetInstance().GetImageTextureAtlas();
		
		Array<TextureAtlas.AtlasRegion> footage = new Array<TextureAtlas.AtlasRegion>();
		
		footage.add( ta.findRegion("fire1") );
		footage.add( ta.findRegion("fire2") );
		footage.add( ta.findRegion("fire3") );
		footage.add( ta.findRegion("fire4") );
		footage.add( ta.findRegion("fire5") );
		footage.add( ta.findRegion("fire6") );
		
		Animation<TextureRegion> animation = new Animation<TextureRegion>( 0.12F, footage);
		// NORMAL play mode runs the frames once and then holds the last frame instead of looping.
		animation.setPlayMode(Animation.PlayMode.NORMAL);
		
		this.SetAnimation(animation);
	}
}
