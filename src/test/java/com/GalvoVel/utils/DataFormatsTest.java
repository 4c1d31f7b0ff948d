/*
 * Loads asset files through the Gdx setup from GdxTestBase and checks the parsed values. It covers
 * Box2D body files, a hull atlas, a joint atlas with JointAnimation frame timing, and a shader
 * pair stored under a combined key.
 */
package com.GalvoVel.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.GdxTestBase;
import com.GalvoVel.assets.Assets;
import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.jointanimation.JointAnimation;
import com.GalvoVel.utils.jointanimation.JointAtlas;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.GalvoVel.utils.polygon2D.Box2DParser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

public class DataFormatsTest extends GdxTestBase
{
	@Test
	public void bodyFileReadsBackItsFixtures()
	{
		Box2DData basket = Box2DParser.Load("bodies/standard/basket.body");
		assertEquals("baskred", basket.name);
		assertEquals("KinematicBody", basket.bodyType);
		assertEquals(2, basket.fixtureData.length);
		// Fixture index 1 of the basket is its rim polygon.
		Box2DParser.FixtureData rim = basket.fixtureData[1];
		assertEquals("Polygon", rim.type);
		assertEquals(0.3f, rim.friction);
		assertEquals(11f, rim.polygon.getVertices()[0]);
		// Eight floats are four vertices stored as x,y pairs.
		assertEquals(8, rim.polygon.getVertices().length);

		Box2DParser.FixtureData ball = Box2DParser.Load("bodies/standard/ball.body").fixtureData[0];
		assertEquals("Circle", ball.type);
		assertEquals(2f, ball.radius);
		assertEquals(0.5f, ball.restitution);

		Box2DParser.FixtureData sensor = Box2DParser.Load("bodies/standard/basketsensor.body").fixtureData[0];
		assertTrue(sensor.isSensor);
		// A sensor fixture is read with zero density.
		assertEquals(0f, sensor.density);
	}

	@Test
	public void hullAtlasReadsBackItsPoints()
	{
		HullAtlas atlas = new HullAtlas(Gdx.files.internal("test.hullatlas"));
		HullAtlas.HullData hull = atlas.findRegion("box");
		assertEquals(2, hull.hulls.size());
		assertEquals(3, hull.hulls.get(1).points.size());
		assertEquals(new Vector2(4, 5), hull.hulls.get(1).points.get(2));
		// An unknown region name yields null rather than an exception.
		assertNull(atlas.findRegion("missing"));
	}

	@Test
	public void jointAtlasAndAnimationReadBackTheirJoints()
	{
		JointAtlas atlas = new JointAtlas(Gdx.files.internal("joints/standard/joints.jointatlas"));
		JointAtlas.JointData pivot = atlas.findRegion("sharkhead").joints.get(0);
		assertEquals("pivot", pivot.key);
		assertEquals(5f, pivot.x);
		assertEquals(0f, pivot.y);

		JointAtlas.ImageData first = atlas.findRegion("bearhead");
		JointAtlas.ImageData second = atlas.findRegion("birdhead");
		// With 0.5 seconds per frame, time 0.2 gives 0.2 / 0.5 = 0.4, so index 0; time 0.7 gives
		// 1.4, so index 1.
		JointAnimation animation = new JointAnimation(0.5f, first, second);
		assertSame(first, animation.getKeyFrame(0.2f));
		assertSame(second, animation.getKeyFrame(0.7f));
		assertEquals(1, animation.getKeyFrameIndex(0.7f));
	}

	@Test
	public void shaderPairLoadsUnderItsVsPlusPsName()
	{
		Assets assets = loadedAssets();
		// The asset key is the vertex shader path, then "+", then the fragment shader path.
		Object program = assets.get("shaders/onhit_vs.glsl+shaders/onhit_ps.glsl");
		assertTrue(program instanceof ShaderProgram);
		// Looking for a known identifier in each source shows that the right file ended up in each
		// stage.
		assertTrue(((ShaderProgram)program).getVertexShaderSource().contains("u_projectionViewMatrix"));
		assertTrue(((ShaderProgram)program).getFragmentShaderSource().contains("_color"));
	}
}
