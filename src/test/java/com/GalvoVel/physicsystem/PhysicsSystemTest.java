/*
 * Tests individual physics parts on the test level's player: attaching a ball at the hand, the
 * autopilot, contact info, the gun, a wheel brake, an empty machine, shapes built from hull
 * atlases and circles, and the random helper. turnedPlayer gives the player's body a quarter turn,
 * so local and world directions differ by 90 degrees in the tests that use it. Game units and
 * Box2D units differ by a factor of 1.8; 0.5555556 is 1 / 1.8.
 */
package com.GalvoVel.physicsystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.GalvoVel.LevelTestBase;
import com.GalvoVel.objects.Ball;
import com.GalvoVel.objects.BasketballPlayer;
import com.GalvoVel.objects.ObjectCreator;
import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.GalvoVel.utils.polygon2D.Box2DParser;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.utils.Array;

import org.junit.jupiter.api.Test;

public class PhysicsSystemTest extends LevelTestBase
{
	private BasketballPlayer player()
	{
		return (BasketballPlayer)_level.playerMachine();
	}

	/** Turns the player's body a quarter turn to the left where it stands. */
	private Body turnedPlayer()
	{
		Body body = player().mainBody().b2body();
		// Keeps the position and sets the angle to pi / 2 radians.
		body.setTransform(body.getPosition(), MathUtils.PI / 2);
		return body;
	}

	@Test
	public void ballAttachedAwayFromTheHandIsMovedOntoItAtTheHandsAngle()
	{
		step(10);
		// The held ball is released first so the hand point is free; attaching must then move the
		// new ball onto the hand and replace its angle of 1 with the player's angle.
		player().ballPoint().release(true);
		Ball ball = ObjectCreator.createBall(_level, 80, 100, Ball.BallType.BLUE);
		ball.mainBody().setAngle(1);

		player().ballPoint().attach(ball.attachPoint());
		Vector2 hand = player().getGlobalHandPosition();
		assertEquals(hand.x, ball.position().x, 0.01f);
		assertEquals(hand.y, ball.position().y, 0.01f);
		assertEquals(player().mainBody().angle(), ball.mainBody().angle(), 0.001f);
	}

	@Test
	public void autopilotKeepsItsNameAndCentresTheElevatorInAVerticalClimb()
	{
		Autopilot autopilot = player().getAutopilot();
		assertEquals("Autopilot", autopilot.name());

		ControlSurface elevator = new ControlSurface(player(), "Elevator");
		autopilot.setElevator(elevator);
		autopilot.setMode(Autopilot.Mode.KeepLevel);
		autopilot.setOn(true);
		player().mainBody().setLinearVelocity(new Vector2(0, 20));
		// With the player climbing straight up at (0, 20) in KeepLevel mode, one step of 1/60 s
		// must leave the elevator at 0.
		autopilot.simulate(1 / 60.0);
		assertEquals(0.0, elevator.value());
	}

	@Test
	public void contactKeepsItsWorldPointAndTurnsTheNormalIntoTheFirstBody()
	{
		Body first = turnedPlayer();
		Ball ball = (Ball)player().ballPoint().attachedPoint().parent();
		Vector2 point = new Vector2(first.getPosition()).add(1, 2);
		ContactInfo info = new ContactInfo(first.getFixtureList().first(),
			ball.mainBody().b2body().getFixtureList().first(), point, new Vector2(0, 1));

		// The global position is the given point scaled by 1.8; for example (5, 7) would be
		// reported as (9, 12.6).
		assertTrue(info.GetGlobalPosition().epsilonEquals(new Vector2(point).scl(1.8f), 0.001f), "at " + info.GetGlobalPosition());
		// The world normal (0, 1), turned into the frame of the first body, which is rotated a
		// quarter turn, becomes (1, 0).
		assertTrue(info.GetLocalNormal().epsilonEquals(1, 0, 0.001f), "normal " + info.GetLocalNormal());
	}

	@Test
	public void gunOnATurnedBodyFiresAlongItsMuzzle()
	{
		turnedPlayer();
		Gun gun = player().getGun();
		gun.setFiring(true);
		gun.simulate(1);

		Array<Body> bodies = new Array<Body>();
		_level.b2world().getBodies(bodies);
		Vector2 velocity = null;
		// The last bullet body found is the one checked; firing for one second on the turned body
		// must send it at 90 degrees, straight up.
		for (Body body : bodies)
			if (body.isBullet())
				velocity = body.getLinearVelocity();
		assertEquals(90f, velocity.angleDeg(), 0.01f);
	}

	@Test
	public void wornBrakeHoldsWithItsWornTorque()
	{
		PhysicJoint joint = null;
		for (JointEdge edge : player().mainBody().b2body().getJointList())
			if (edge.joint instanceof RevoluteJoint)
				joint = (PhysicJoint)edge.joint.getUserData();
		WheelBrake brake = new WheelBrake(player(), "Brake");
		brake.setJoint(joint);
		brake.setBrakingTorque(100);
		brake.damage(brake.damageCapacity() / 2);
		brake.setOn(true);
		brake.simulate(1 / 60.0);
		// Damaged by half its capacity, the brake applies half of 100, so the joint's maximum
		// motor torque is 50.
		assertEquals(50f, ((RevoluteJoint)joint.b2joint()).getMaxMotorTorque(), 0.001f);
	}

	@Test
	public void machineWithoutSimulatedSystemsSteps()
	{
		// Passes as long as simulate does not throw for a machine with no systems.
		new Machine(_level).simulate(1 / 60.0);
	}

	@Test
	public void shapesFromHullsAndCopiesKeepTheirPlaceAndSize()
	{
		Box2DParser.FixtureData fixture = new Box2DParser.FixtureData();
		fixture.type = "ConcaveHullAtlas";
		// The fixture's position of (10, 0) is added to the hull's vertices.
		fixture.polygon.setPosition(10, 0);
		Box2DData data = new Box2DData();
		data.name = "box";
		data.fixtureData = new Box2DParser.FixtureData[] { fixture };
		PhysicShape hull = new PhysicShape();
		hull.fromBox2DData(0, data, null, null, new HullAtlas(Gdx.files.internal("test.hullatlas")));
		PolygonShape polygon = (PolygonShape)hull.def().shape;
		float left = Float.MAX_VALUE;
		Vector2 vertex = new Vector2();
		for (int i = 0; i < polygon.getVertexCount(); i++)
		{
			polygon.getVertex(i, vertex);
			left = Math.min(left, vertex.x);
		}
		// The last hull starts at x 1, moved by the fixture's position to 11, in Box2D units.
		assertEquals(11 * 0.5555556f, left, 0.001f);

		PhysicShape circle = new PhysicShape();
		circle.setCircle(18, new FixtureDef());
		// Copying the circle must leave the source's radius at 18 / 1.8 = 10.
		new PhysicShape(circle);
		assertEquals(10f, circle.def().shape.getRadius(), 0.001f);
	}

	@Test
	public void random01SpreadsOverTheUnitRange()
	{
		double highest = 0;
		for (int i = 0; i < 200; i++)
			highest = Math.max(highest, Common.random01());
		// Over 200 draws the highest value must lie strictly between 0.5 and 1.
		assertTrue(highest > 0.5 && highest < 1, "highest " + highest);
	}
}
