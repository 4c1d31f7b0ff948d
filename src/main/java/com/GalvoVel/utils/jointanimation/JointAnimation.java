package com.GalvoVel.utils.jointanimation;

import com.badlogic.gdx.graphics.g2d.Animation;

/**
 * A frame animation whose key frames are the joint data of the images of a texture animation.
 */
public class JointAnimation extends Animation<JointAtlas.ImageData>
{
	/**
	 * frameDuration is seconds per key frame, as for any Animation.
	 */
	public JointAnimation(float frameDuration, JointAtlas.ImageData... keyFrames)
	{
		super(frameDuration, keyFrames);
	}
}
