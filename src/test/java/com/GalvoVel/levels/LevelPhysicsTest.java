/*
 * Tests the test level's layout and its Box2D behaviour: the objects placed at start, baskets and
 * their sensors, balls falling and touching, removing an object during a step, building an object
 * from a level's own assets, and flipping the player. The helpers find objects by walking actor
 * groups and climbing from each actor's body to the physical object that owns it. step(n) advances
 * the level n frames, so positions are checked after bodies have had time to settle. Values read
 * straight from a b2body are in Box2D units, and the others are in game units.
 */
package com.GalvoVel.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.LevelTestBase;
import com.GalvoVel.assets.LevelAssets;
import com.GalvoVel.entities.BallActor;
import com.GalvoVel.entities.Basket;
import com.GalvoVel.entities.BasketActor;
import com.GalvoVel.entities.BasketRack;
import com.GalvoVel.entities.BasketRackActor;
import com.GalvoVel.entities.Tile;
import com.GalvoVel.game.Level;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.objects.Ball;
import com.GalvoVel.objects.BasketballPlayer;
import com.GalvoVel.objects.ObjectCreator;
import com.GalvoVel.physicsystem.Autopilot;
import com.GalvoVel.physicsystem.ContactInfo;
import com.GalvoVel.physicsystem.IContactListener;
import com.GalvoVel.physicsystem.PhysicBody;
import com.GalvoVel.physicsystem.PhysicalObject;
import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class LevelPhysicsTest extends LevelTestBase
{
	private Basket basket()
	{
		for (Actor actor : _level.GetForegroundGroup().getChildren())
			if (actor instanceof BasketActor)
				return (Basket)((BasketActor)actor).body().parent();
		return null;
	}

	private PhysicalObject ground()
	{
		for (Actor actor : _level.GetObject2Group().getChildren())
			if (actor instanceof Tile && !(actor instanceof BallActor))
				return ((Tile)actor).body().parent();
		return null;
	}

	@Test
	public void levelHoldsGroundPlayerWithBallBasketWithSensorsAndRack()
	{
		PhysicalObject ground = ground();
		assertEquals("ground", ground.name());
		assertEquals(0f, ground.position().y, 0.01f);

		BasketballPlayer player = (BasketballPlayer)_level.playerMachine();
		assertTrue(player.hasBall());
		Ball ball = (Ball)player.ballPoint().attachedPoint().parent();
		assertEquals(Ball.BallType.ORANGE, ball.ballType());
		assertEquals(player.getGlobalHandPosition().x, ball.position().x, 0.1f);
		// The player stands with its centre at 30, the top of the ground.
		assertEquals(30f, player.position().y, 0.2f);
		List<Autopilot.TrackSegment> track = player.getAutopilot().track();
		assertEquals(5, track.size());
		// The autopilot track must have five segments: the first starts at (-200, 400) with
		// airspeed 60, the fourth carries Land, and the last has no orders.
		assertEquals(new Vector2(-200f, 400f), track.get(0).start);
		assertEquals(60.0, track.get(0).airspeed);
		assertTrue(track.get(3).orders.contains(Autopilot.SegmentOrders.Land));
		assertTrue(track.get(4).orders.isEmpty());

		Basket basket = basket();
		assertEquals(18f, basket.position().x, 0.01f);
		assertTrue(basket.position().y >= 34f && basket.position().y <= 80f);
		List<String> sensors = new ArrayList<String>();
		for (Actor actor : _level.GetBackgroundLayer2().getChildren())
			assertTrue(actor instanceof BasketRackActor);
		assertEquals(1, _level.GetBackgroundLayer2().getChildren().size);
		// The basket keeps its sensors with it when it moves.
		basket.setPosition(18f, 60f);
		step(30);
		assertNotNull(basket.mainBody().b2body());
		// The joint list holds one edge per joined body, so two sensor edges plus the basket body
		// itself give 3.
		assertEquals(3, basket.mainBody().b2body().getJointList().size + 1);
		for (com.badlogic.gdx.physics.box2d.JointEdge edge : basket.mainBody().b2body().getJointList())
		{
			PhysicBody sensor = (PhysicBody)edge.other.getUserData();
			sensors.add(sensor.name());
			Vector2 offset = sensor.position().sub(basket.position());
			// Each sensor must sit 3 to the right of the basket, one 6 above it and the other 2
			// above it.
			assertEquals(3f, offset.x, 0.1f);
			assertTrue(Math.abs(offset.y - 6f) < 0.1f || Math.abs(offset.y - 2f) < 0.1f, "sensor at " + offset);
		}
		assertEquals(List.of("basketsensor", "basketsensor"), sensors);
	}

	@Test
	public void ballReleasedAboveTheHoopFallsThroughBothSensorsAndCountsAGoal()
	{
		Basket basket = basket();
		step(10);
		// A point 6 right of and 16 above the basket's position lies over the hoop; a ball dropped
		// there passes both sensors within 90 frames and counts one combo.
		Vector2 hoop = basket.position().add(6f, 16f);
		ObjectCreator.createBall(_level, hoop.x, hoop.y, Ball.BallType.ORANGE);
		step(90);
		assertEquals(1, _level.comboCount());
	}

	@Test
	public void ballFallsThroughThePlayerButLandsOnTheGround()
	{
		BasketballPlayer player = (BasketballPlayer)_level.playerMachine();
		// The ball starts 4 right of and 20 above the player's position, so it falls through the
		// player.
		Vector2 top = player.position().add(4f, 20f);
		Ball ball = ObjectCreator.createBall(_level, top.x, top.y, Ball.BallType.BLUE);
		float lowest = top.y;
		for (int frame = 0; frame < 100; frame++)
		{
			step(1);
			// Positions are only sampled while the ball still has a Box2D body, because b2body may
			// be null.
			if (ball.mainBody().b2body() != null)
				lowest = Math.min(lowest, ball.position().y);
		}
		// The ball's centre comes down to the ground's top (30) plus its radius (2).
		assertEquals(32f, lowest, 0.5f);
	}

	@Test
	public void contactReachesTheListenersOfBothBodiesAndTheirObjects()
	{
		final PhysicalObject ground = ground();
		final Ball ball = ObjectCreator.createBall(_level, 100f, 50f, Ball.BallType.GREEN);
		final List<String> heard = new ArrayList<String>();
		ball.mainBody().AddContactListener(listener(heard, "ball body", ground));
		ball.AddContactListener(listener(heard, "ball", ground));
		ground.mainBody().AddContactListener(listener(heard, "ground body", ball));
		ground.AddContactListener(listener(heard, "ground", ball));
		step(60);
		// Each of the four listeners must fire exactly once in 60 frames, and each checks that the
		// other side it is given is the opposite object.
		assertEquals(4, heard.size());
		assertTrue(heard.containsAll(List.of("ball body", "ball", "ground body", "ground")));
	}

	private IContactListener listener(final List<String> heard, final String name, final PhysicalObject other)
	{
		return new IContactListener()
		{
			@Override
			public void beginContact(ContactInfo info)
			{
				// A failed assertSame here throws inside the step, which fails the test.
				assertSame(other, info.SecondPhysicalObject());
				heard.add(name);
			}

			@Override
			public void endContact(ContactInfo info)
			{
			}
		};
	}

	@Test
	public void removingAnObjectDuringAStepDestroysItsBodiesOnce()
	{
		// A one-element array lets the anonymous subclass change the count.
		final int[] removed = { 0 };
		final List<Boolean> answers = new ArrayList<Boolean>();
		final PhysicalObject box = new PhysicalObject(_level)
		{
			@Override
			public void _onRemoved(Level level)
			{
				removed[0]++;
			}
		};
		PhysicBody body = new PhysicBody("box");
		body.addBox(2f, 2f, 0f, 0f, 1f, false);
		box.addBody(body, 1);
		box.setMainBody(body);
		body.create(_level);
		_level.addObject(box, 0);
		// Both removals run inside one simulation step: the first must return true, the second
		// false, and _onRemoved must run only once.
		box.addSimulationAction(dt -> {
			answers.add(_level.removeObject(box));
			answers.add(_level.removeObject(box));
		});
		// The count is taken after the box's body exists, so exactly one fewer body is expected
		// afterwards.
		int bodies = _level.b2world().getBodyCount();

		step(3);

		assertEquals(List.of(true, false), answers);
		assertEquals(1, removed[0]);
		assertNull(body.b2body());
		assertEquals(bodies - 1, _level.b2world().getBodyCount());
	}

	@Test
	public void levelLoadsItsOwnBodyHullsAndImagesAndBuildsAnObjectFromThem()
	{
		// The anonymous level uses the uri "standard", registers only these four assets, and has
		// an empty Initialize, so nothing else is placed in it.
		Level level = new Level(new Hud(), new OrthographicCamera(), 480, 800, null)
		{
			@Override
			public String uri() { return "standard"; }

			@Override
			protected void CreateAssets(LevelAssets assets)
			{
				assets.AddAsset("hulls/standard/convexhulls.hullatlas", HullAtlas.class);
				assets.AddAsset("hulls/standard/concavehulls.hullatlas", HullAtlas.class);
				assets.AddAsset("bodies/standard/ground.body", Box2DData.class);
				assets.AddAsset("images/standard/images.atlas", TextureAtlas.class);
			}

			@Override
			protected void Initialize()
			{
			}
		};
		level.setSaveGame(_level.getSaveGame());
		// Frames of 1/60 s are run until the level reports its assets loaded; there is no frame
		// limit here.
		while (!level.isLoaded())
			level.act(1f / 60f);

		// The object is built at (10, 5) from the ground body file and the "buttonnsbggray" image.
		PhysicalObject object = ObjectCreator.createPhysicObject(level, 10f, 5f, "bodies/standard/ground.body", "buttonnsbggray");

		assertEquals(new Vector2(10f, 5f), object.position());
		assertEquals(1, object.mainBody().b2body().getFixtureList().size);
		// The single fixture must have friction 0.8.
		assertEquals(0.8f, object.mainBody().b2body().getFixtureList().first().getFriction());
		// The ground's 128 x 30 box, in Box2D units.
		Rectangle box = object.mainBody().GetConvexHull().getBoundingRectangle();
		// 128 / 1.8 = 71.11 and 30 / 1.8 = 16.67, the factor between game and Box2D units.
		assertEquals(71.11f, box.width, 0.01f);
		assertEquals(16.67f, box.height, 0.01f);
		// The object's main body must be the body of the first Tile actor in the object group.
		assertSame(object.mainBody(), find(level.GetObject2Group(), Tile.class).get(0).body());
	}

	@Test
	public void flippedPlayerStandsMirroredWithItsHandSensorAndBallStillJoined()
	{
		BasketballPlayer player = (BasketballPlayer)_level.playerMachine();
		step(30);
		PhysicBody hull = player.mainBody();
		PhysicBody sensor = null;
		for (JointEdge edge : hull.b2body().getJointList())
			if ("handsensor".equals(((PhysicBody)edge.other.getUserData()).name()))
				sensor = (PhysicBody)edge.other.getUserData();
		PhysicBody ball = player.ballPoint().attachedPoint().parent().mainBody();
		// The axis is the hull's x before the flip; any x is mirrored as 2 * axis - x.
		float axis = hull.b2body().getPosition().x;
		Rectangle box = worldBox(hull);
		Vector2 sensorAt = new Vector2(sensor.b2body().getPosition());
		Vector2 ballAt = new Vector2(ball.b2body().getPosition());

		assertTrue(player.flipLeft());

		// The checks run once right after the flip (0 frames) and again after 60 frames, so the
		// mirrored pose must also survive simulation.
		for (int frames : new int[] { 0, 60 })
		{
			step(frames);
			Rectangle mirrored = worldBox(hull);
			// The mirrored left edge is the old right edge reflected: with axis 10, x 8 and width
			// 6, the expected x is 20 - 8 - 6 = 6.
			assertEquals(2 * axis - box.x - box.width, mirrored.x, 0.05f);
			assertEquals(box.width, mirrored.width, 0.01f);
			assertEquals(box.y, mirrored.y, 0.05f);
			assertEquals(box.height, mirrored.height, 0.01f);
			assertEquals(2 * axis - sensorAt.x, sensor.b2body().getPosition().x, 0.05f);
			assertEquals(sensorAt.y, sensor.b2body().getPosition().y, 0.05f);
			assertEquals(2 * axis - ballAt.x, ball.b2body().getPosition().x, 0.05f);
			assertEquals(ballAt.y, ball.b2body().getPosition().y, 0.05f);
			// Exactly one joint must join the hull to the sensor and one to the ball, so flipping
			// must neither duplicate joints nor drop them.
			assertEquals(1, jointsBetween(hull.b2body(), sensor.b2body()));
			assertEquals(1, jointsBetween(hull.b2body(), ball.b2body()));
		}
		// The next ball, facing the other way, is turned round as it is attached and sits at the
		// mirrored hand point, like the hand sensor.
		player.throwBall();
		// Waits up to 600 frames for the player to be given a new ball.
		for (int frame = 0; frame < 600 && !player.hasBall(); frame++)
			step(1);
		// The hand point reflected about the player's x is where the new ball must sit.
		float mirroredHand = 2 * player.position().x - player.getGlobalHandPosition().x;
		assertEquals(mirroredHand, player.ballPoint().attachedPoint().parent().position().x, 0.1f);
	}

	/** The body's fixtures, as placed in the world, in Box2D units. */
	private static Rectangle worldBox(PhysicBody body)
	{
		Polygon hull = body.GetConvexHull();
		// Polygon.setPosition and setRotation set the polygon's transform, and
		// getBoundingRectangle then measures the transformed vertices.
		hull.setPosition(body.b2body().getPosition().x, body.b2body().getPosition().y);
		hull.setRotation(body.rotation());
		return hull.getBoundingRectangle();
	}

	private static int jointsBetween(Body body, Body other)
	{
		// Counts joint edges leading to the other body, so two joints between the same pair would
		// count 2.
		int count = 0;
		for (JointEdge edge : body.getJointList())
			if (edge.other == other)
				count++;
		return count;
	}
}
