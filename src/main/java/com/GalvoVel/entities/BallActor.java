/*
 * A Tile drawn for a ball's main body using a named region from the atlas, keeping a reference to
 * the Ball.
 */
package com.GalvoVel.entities;

import com.GalvoVel.objects.Ball;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class BallActor extends Tile
{
	private Ball _ball = null;

	public BallActor(Ball ball, String image, TextureAtlas textureAtlas, boolean autoCenter) {
		super(ball.mainBody(), image, textureAtlas, autoCenter);
		_ball = ball;
	}
}
