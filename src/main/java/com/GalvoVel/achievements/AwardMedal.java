/*
 * Actor that shows a medal whose animation depends on its medal type. The empty-medal animation is
 * built once; each change to bronze, silver or gold builds a new six-frame animation from the
 * atlas and plays it once. Setting the same type again does nothing, and swingMedal replays the
 * current animation only after it has finished.
 */
package com.GalvoVel.achievements;

import com.GalvoVel.entities.AnimatedActor;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class AwardMedal extends AnimatedActor
{
	public static enum MedalType
	{
		NONE, BRONCE, SILVER, GOLD
	}

	/**
	 * Single-frame empty medal, reused every time the type returns to NONE.
	 */
	private Animation<TextureRegion> _default_anim = null;
	/**
	 * Most recent metal animation, replaced on each change to a metal type.
	 */
	private Animation<TextureRegion> _anim = null;
	private TextureAtlas _textureAtlas = null;
	/**
	 * Starts null so the constructor's call with NONE passes the inequality check and installs the
	 * empty animation.
	 */
	private MedalType _currentMedalType = null;

	public AwardMedal(TextureAtlas textureAtlas)
	{
		_textureAtlas = textureAtlas;

		/* default */
		{
			Array<AtlasRegion> footage = new Array<AtlasRegion>();

			footage.add(_textureAtlas.findRegion("medalempty"));

			// One key frame at 0.1 seconds, so the empty medal is a still image.
			_default_anim = new Animation<TextureRegion>(0.1f, footage);
			_default_anim.setPlayMode(PlayMode.NORMAL);

			footage.clear();
		}
		
		SetMedalType(MedalType.NONE);
	}
	
	public MedalType GetMedalType()
	{
		return _currentMedalType;
	}

	public void SetMedalType(MedalType type)
	{
		// An unchanged type neither rebuilds nor restarts the animation.
		if(_currentMedalType != type)
		{
			_currentMedalType = type;
			
			switch (type)
			{
				case NONE:
				{
					SetAnimation(_default_anim);
					break;
				}
				case BRONCE:
				{
					Array<AtlasRegion> footage = new Array<AtlasRegion>();
					
					footage.add(_textureAtlas.findRegion("medal1bronce"));
					footage.add(_textureAtlas.findRegion("medal2bronce"));
					footage.add(_textureAtlas.findRegion("medal3bronce"));
					footage.add(_textureAtlas.findRegion("medal4bronce"));
					footage.add(_textureAtlas.findRegion("medal5bronce"));
					// The sequence ends on its first frame; at 0.1 seconds per frame the swing
					// lasts 0.6 seconds and, in NORMAL mode, rests on that first frame.
					footage.add(_textureAtlas.findRegion("medal1bronce"));

					_anim = new Animation<TextureRegion>(0.1f, footage);
					_anim.setPlayMode(PlayMode.NORMAL);
					
					SetAnimation(_anim);
					
					break;
				}
				case SILVER:
				{
					Array<AtlasRegion> footage = new Array<AtlasRegion>();
					
					footage.add(_textureAtlas.findRegion("medal1silver"));
					footage.add(_textureAtlas.findRegion("medal2silver"));
					footage.add(_textureAtlas.findRegion("medal3silver"));
					footage.add(_textureAtlas.findRegion("medal4silver"));
					footage.add(_textureAtlas.findRegion("medal5silver"));
					footage.add(_textureAtlas.findRegion("medal1silver"));

					_anim = new Animation<TextureRegion>(0.1f, footage);
					_anim.setPlayMode(PlayMode.NORMAL);
					
					SetAnimation(_anim);
					
					break;
				}
				case GOLD:
				{
					Array<AtlasRegion> footage = new Array<AtlasRegion>();
					
					footage.add(_textureAtlas.findRegion("medal1gold"));
					footage.add(_textureAtlas.findRegion("medal2gold"));
					footage.add(_textureAtlas.findRegion("medal3gold"));
					footage.add(_textureAtlas.findRegion("medal4gold"));
					footage.add(_textureAtlas.findRegion("medal5gold"));
					footage.add(_textureAtlas.findRegion("medal1gold"));

					_anim = new Animation<TextureRegion>(0.1f, footage);
					_anim.setPlayMode(PlayMode.NORMAL);
					
					SetAnimation(_anim);
					
					break;
				}
			}
		}
	}

	public void swingMedal()
	{
		// Calls made while a swing is still playing are ignored, so the swing is never cut short.
		if (this.IsAnimationFinished())
			this.ResetStateTime();
	}

	public void RemoveCoin()
	{
		// Goes back to the empty medal; if the type is already NONE nothing changes.
		SetMedalType(MedalType.NONE);
	}

	@Override
	public void act(float delta)
	{
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
	}
}
