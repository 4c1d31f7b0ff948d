/*
 * Plays a TextureRegion Animation driven by accumulated state time, optionally paired with a
 * JointAnimation sampled at that same time. act advances the time and, depending on the public
 * flags, resizes the actor to the current frame and moves it so that its "pivot" joint lands on
 * the parent's origin. draw renders the current frame using the actor's transform.
 */
package com.GalvoVel.entities;

import com.GalvoVel.utils.jointanimation.JointAnimation;
import com.GalvoVel.utils.jointanimation.JointAtlas;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class AnimatedActor extends Actor
{
	private Animation<TextureRegion> _animation = null;
	private JointAnimation _jointAnimation = null;
	private float _stateTime = 0f;
	
	public boolean _flipX = false;
	public boolean _flipY = false;
	/**
	 * _autoSizeAdjust applies only in SetAnimation, using the first frame; _autoSizeAdjustFrame
	 * resizes on every act call.
	 */
	public boolean _autoSizeAdjust = true;
	public boolean _autoSizeAdjustFrame = false;
	public boolean _autoUpdatePivot = false;
	
	public AnimatedActor() {}
	
	public void SetAnimation(Animation<TextureRegion> animation)
	{
		_animation = animation;
		 
		if(_autoSizeAdjust)
		{
			if(_animation != null)
			{
				// Sizes from the keyframe at time 0, whatever the current state time is.
				setWidth(animation.getKeyFrame(0).getRegionWidth());
				setHeight(animation.getKeyFrame(0).getRegionHeight());
			}
		}
	}

	public void SetJointAnimation(JointAnimation jointAnimation)
	{
		_jointAnimation = jointAnimation;
	}
	
	public void act(float delta)
	{
		_stateTime += delta;

		if(_autoSizeAdjustFrame)
		{
			// Requires an animation to have been set whenever this flag is on.
			TextureRegion textureRegion = _animation.getKeyFrame(_stateTime);
			setWidth(textureRegion.getRegionWidth());
			setHeight(textureRegion.getRegionHeight());
		}

		if(_autoUpdatePivot)
		{
			JointAtlas.ImageData imageData = GetCurrentImageData();

			if(imageData != null)
			{
				for(JointAtlas.JointData jointData : imageData.joints)
				{
					if(jointData.key.equals("pivot"))
					{
						// The pivot offset is negated and scaled: a pivot at (10, 4) with scale 2
						// puts the actor at (-20, -8). If several joints are keyed "pivot", the
						// last one wins.
						setX(-jointData.x * getScaleX());
						setY(-jointData.y * getScaleY());
					}
				}
			}
		}

		// Attached actions run after the size and position for this frame are set.
		super.act(delta);
	}
	
	public void draw(Batch batch, float parentAlpha)
	{
		if(_animation == null) { return; }

		batch.draw(_animation.getKeyFrame(_stateTime),
				getX(), getY(),
				getOriginX(), getOriginY(),
				getWidth(), getHeight(),
				getScaleX(), getScaleY(),
				getRotation());
	}
	
	/**
	 * The state time drives both the texture animation and the joint animation.
	 */
	public void ResetStateTime() { _stateTime = 0f; }
	public void SetStateTime(float time) { _stateTime = time; }
	public float GetStateTime() { return _stateTime; }
	
	public boolean IsAnimationFinished()
	{
		// These frame queries require an animation to have been set.
		return _animation.isAnimationFinished(_stateTime);
	}
	
	public int GetKeyFrameIndex()
	{
		return _animation.getKeyFrameIndex(_stateTime);
	}
	
	public TextureRegion GetKeyFrame()
	{
		return _animation.getKeyFrame(_stateTime);
	}
	
	public int getImageDataKeyFrameIndex()
	{
		// Requires a joint animation; the two image-data getters below return null instead when it
		// is missing.
		return _jointAnimation.getKeyFrameIndex(_stateTime);
	}
	
	public JointAtlas.ImageData getImageDataKeyFrame() 
	{
		return 
			(_jointAnimation != null)?
				_jointAnimation.getKeyFrame(_stateTime)
				: null;
	}

	public JointAtlas.ImageData GetCurrentImageData() 
	{
		return 
			(_jointAnimation != null)?
				_jointAnimation.getKeyFrame(_stateTime)
				: null;
	}
	
	public float GetFrameDuration()
	{
		// Both frame getters return 0 when there is no animation.
		return (_animation != null)?
			_animation.getFrameDuration() : 0;
	}

	public int GetFrameLength()
	{
		return (_animation != null)?
			_animation.getKeyFrames().length : 0;
	}
}
