/*
 * Attaches a sensor body to the parent machine with a revolute joint and, on every simulate step,
 * pushes the registered dynamic bodies with buoyancy, edge drag, lift and angular damping. setBody
 * and addFixture register (sensor fixture, dynamic body) pairs. buoyancyBreak clips the sensor
 * polygon against each body's scaled convex hull, finds the overlap's area and centroid, and
 * applies forces scaled by the influence from setInfluence. The last clipped polygon is kept for
 * drawDebug. The constructor must run attachSensorToPlane before any fixture is added, because
 * addFixture reads the reference sensor fixture that it sets.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.assets.Assets;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Stabiliser extends System {

	public Stabiliser(Machine pParent, String name) {
		super(pParent, name);

		// The faked hull is a fixed rectangle, 40 wide and 30 tall in local units, used in place
		// of each body's own convex hull when the flag is set.
		if (_useFakedConvexHull) {
			_fakedPolygon = new Polygon();
			_fakedPolygon.setVertices(new float[] { -20, -20, -20, 10, 20, 10, 20, -20 });
		}

		// Sets _refFixture. addFixture dereferences it, so this must finish before setBody is
		// called.
		attachSensorToPlane(pParent);
	}

	public void damage(double force) {
	}

	protected Vector2 _position = new Vector2();
	private final float epsilon = 0.001f;

	public class AreaInfo {
		public float area;
	}

	/**
	 * Clipped overlap polygon from the most recent pair that overlapped. It is replaced by a fresh
	 * list each time and left unchanged on steps with no overlap.
	 */
	List<Vector2> _intersectionPoints = new ArrayList<Vector2>();
	private Fixture _refFixture = null;
	// force settings
	float _density = 1.0f;
	float _buoyancyScale = 1.0f;
	float _angularStopMultiplier = 180;
	/**
	 * Factor applied to each body's convex hull before clipping, so the hull is treated as 1.3
	 * times its size.
	 */
	private float _convexHullScale = 1.3f;

	/**
	 * Cap on angular speed used by angularBreak; a value of -1 turns the cap off.
	 */
	private float _angularVelocityBreak = 4.0f;// in radians

	private boolean _useFakedConvexHull = false;
	private Polygon _fakedPolygon = null;

	/**
	 * Influence factor in [0, 1] that multiplies every force and torque buoyancyBreak applies.
	 */
	private float _value = 1.0f;

	/**
	 * Turns the body toward a point 100 units above its position. It predicts the angle one 1/60
	 * step ahead, wraps the error into [-π, π] and applies inertia × error × 60 as torque. For
	 * example, an error of 4 rad wraps to 4 − 2π ≈ −2.28 rad, so the body turns the short way.
	 */
	private void torqueRotationBreak() {
		Body body = body().b2body();
		float bodyAngle = body.getAngle();

		Vector2 clickedPoint = new Vector2(body().position()).add(new Vector2(0, 100));

		Vector2 toTarget = clickedPoint.sub(body.getPosition());
		float desiredAngle = (float) Math.atan2(-toTarget.x, toTarget.y);
		float nextAngle = bodyAngle + body.getAngularVelocity() / 60.0f;
		float totalRotation = desiredAngle - nextAngle;
		while (totalRotation < -(float) Math.PI)
			totalRotation += 2 * (float) Math.PI;
		while (totalRotation > (float) Math.PI)
			totalRotation -= 2 * (float) Math.PI;
		float desiredAngularVelocity = totalRotation * 60;
		float torque = body.getInertia() * desiredAngularVelocity;

		body.applyTorque(torque, true);
	}

	/**
	 * Aims the same way as torqueRotationBreak, but the wanted angular velocity is 20 × error
	 * clamped to ±15° (about ±0.262 rad). This is applied as an angular impulse of inertia × that
	 * value, while a torque of −5000 × current angular velocity damps existing spin.
	 */
	private void angularRotationBreak() {
		Body body = body().b2body();
		float bodyAngle = body.getAngle();

		Vector2 clickedPoint = new Vector2(body().position()).add(new Vector2(0, 100));

		Vector2 toTarget = clickedPoint.sub(body.getPosition());
		float desiredAngle = (float) Math.atan2(-toTarget.x, toTarget.y);
		float nextAngle = bodyAngle + body.getAngularVelocity() / 60.0f;
		float totalRotation = desiredAngle - nextAngle;

		while (totalRotation < Math.toRadians(-180)) {
			totalRotation += Math.toRadians(360);
		}
		while (totalRotation > Math.toRadians(180)) {
			totalRotation -= Math.toRadians(360);
		}

		float desiredAngularVelocity = 20 * totalRotation;
		float change = (float) Math.toRadians(15);
		desiredAngularVelocity = Math.min(change, Math.max(-change, desiredAngularVelocity));
		float impulse = body.getInertia() * desiredAngularVelocity;// disregard time factor
		float angularVel = body.getAngularVelocity();
		body().applyTorque(-angularVel * 5000, true);
		body().applyAngularImpulse(impulse, true);
	}

	/**
	 * One entry per (sensor fixture, body) pair. SimpleEntry equality compares both key and value,
	 * so adding the same pair again is ignored.
	 */
	private Set<Map.Entry<Fixture, Body>> m_BodyFixturePair = new HashSet<Map.Entry<Fixture, Body>>();
	/**
	 * Number of fixtures registered for each body through addFixture.
	 */
	private Map<Body, Integer> m_BodyCounter = new HashMap<Body, Integer>();

	/**
	 * For each registered pair, clips the sensor fixture against the body's hull; only pairs with
	 * a non-empty overlap receive forces.
	 */
	private void buoyancyBreak() {
		for (Map.Entry<Fixture, Body> entry : m_BodyFixturePair) {
			Fixture fixtureA = entry.getKey();
			Body body = entry.getValue();
			List<Vector2> intersectionPoints = new ArrayList<Vector2>();
			boolean ok = false;
			Object object = body.getUserData();
			if (object != null) {
				PhysicBody physicBody = (PhysicBody) object;
				ok = findIntersectionOfFixtureAndPhysicBody(fixtureA, physicBody, intersectionPoints);
			}

			if (ok) {
				_intersectionPoints = new ArrayList<Vector2>(intersectionPoints);
				AreaInfo areaInfo = new AreaInfo();
				// Fills areaInfo.area as well as returning the centroid of the clipped polygon.
				Vector2 centroid = ComputeCentroid(intersectionPoints, areaInfo);

				float displacedMass = _density * areaInfo.area;

				// Buoyancy points opposite this fixed downward vector. With density 1, area 2 and
				// both scales 1, displacedMass is 2 and the force is (0, −100) × −2 = (0, 200).
				float gravityY = -100;
				Vector2 gravity = new Vector2(0, gravityY);
				Vector2 buoyancyForce = gravity.scl(-displacedMass);
				buoyancyForce.scl(_buoyancyScale);

				PhysicBody physicBody = (PhysicBody) object;
				if (physicBody != null) {
					// scl mutates the vector, and only one branch runs, so the influence factor is
					// applied once.
					physicBody.applyForce(buoyancyForce.scl(_value), centroid, true);
				} else {
					body.applyForce(buoyancyForce.scl(_value), centroid, true);
				}

				// Approximate linear and angular drag using the integral of water drag on the
				// entire hull.
				float dragMod = 0.25f;
				float liftMod = 0.25f;
				float maxDrag = 2000;
				float maxLift = 500;
				// Walks every edge of the clipped polygon, wrapping from the last point back to
				// the first.
				for (int i = 0; i < intersectionPoints.size(); ++i) {
					Vector2 totalForce = new Vector2();

					Vector2 v0 = intersectionPoints.get(i);
					Vector2 v1 = intersectionPoints.get((i + 1) % intersectionPoints.size());
					Vector2 midPoint = new Vector2(v0).add(v1).scl(0.5f);

					// Velocity of the body relative to the sensor body at the edge midpoint.
					// Normalize turns it into a unit direction and returns the speed, or 0 below
					// epsilon.
					Vector2 velDir = new Vector2(body.getLinearVelocityFromWorldPoint(midPoint))
							.sub(fixtureA.getBody().getLinearVelocityFromWorldPoint(midPoint));
					float vel = Normalize(velDir);

					Vector2 edge = new Vector2(v1).sub(v0);
					float edgeLength = Normalize(edge);
					// Gives (edge.y, −edge.x), the edge turned a quarter turn clockwise, which
					// faces outward for a counterclockwise polygon.
					Vector2 normal = b2Cross(-1, edge);
					float dragDot = b2Dot(normal, velDir);
					if (dragDot < 0) continue; // normal points backwards - this is not a
												// leading edge

					float dragMag = dragDot * dragMod * edgeLength * _density * vel * vel;
					// Drag grows with the edge length, the facing factor and the square of
					// relative speed, opposes velDir, and is capped at maxDrag.
					dragMag = b2Min(dragMag, maxDrag);
					Vector2 dragForce = new Vector2(velDir).scl(-dragMag);

					totalForce.add(dragForce);

					float liftDot = b2Dot(edge, velDir);
					// Lift also scales with how far the edge runs along the flow and acts at right
					// angles to velDir (turned counterclockwise by b2Cross(1, ...)); only its
					// upper value is capped at maxLift.
					float liftMag = dragDot * liftDot * liftMod * edgeLength * _density * vel * vel;
					liftMag = b2Min(liftMag, maxLift);
					Vector2 liftDir = b2Cross(1, velDir);
					Vector2 liftForce = new Vector2(liftDir).scl(liftMag);

					totalForce.add(liftForce);

					if (physicBody != null) {
						// Each edge's own drag and lift are applied at its midpoint.
						physicBody.applyForce(totalForce.scl(_value), midPoint, true);
					} else {
						body.applyForce(totalForce.scl(_value), midPoint, true);
					}
				}

				// TOFO: The angular drag has to be computed properly as well
				float angularDrag = areaInfo.area * -body.getAngularVelocity();
				// Angular drag is overlap area × −angular velocity × 180 × influence, so spin is
				// damped more the deeper the overlap; area 2 and ω 0.5 give a torque of −180 at
				// full influence.
				if (physicBody != null) {
					physicBody.applyTorque(_angularStopMultiplier * angularDrag * _value, true);
				} else {
					body.applyTorque(_angularStopMultiplier * angularDrag * _value, true);
				}
			}
		}
	}

	@Override
	public void simulate(double dt) {
		// Only buoyancyBreak runs each step; dt is not used, and forces are applied once per call.
		buoyancyBreak();
	}

	/**
	 * Clamps each registered body's angular speed to _angularVelocityBreak while keeping its sign,
	 * so −6 becomes −4 with the default.
	 */
	private void angularBreak() {
		for (Map.Entry<Fixture, Body> entry : m_BodyFixturePair) {
			Body body = entry.getValue();
			if (_angularVelocityBreak != -1) {
				float angularVelocity = body.getAngularVelocity();
				if (Math.abs(angularVelocity) > _angularVelocityBreak) {
					int dir = 1;
					if (angularVelocity < 0) {
						dir = -1;
					}
					body.setAngularVelocity(_angularVelocityBreak * dir);
				}
			}
		}
	}

	private float b2Min(float a, float b) {
		return (a < b ? a : b);
	}

	/**
	 * 2D cross product, positive when b lies counterclockwise of a.
	 */
	private float b2Cross(Vector2 a, Vector2 b) {
		return a.x * b.y - a.y * b.x;
	}

	/**
	 * Sums the signed areas of triangles fanned from the origin and weights each triangle's
	 * centroid by its area. For the square (0,0),(2,0),(2,2),(0,2) the area is 4 and the centroid
	 * is (1,1). Fewer than three points return null. A total area at or below epsilon, including
	 * the negative total of a clockwise polygon, sets the area to 0 and returns the unscaled sum.
	 */
	private Vector2 ComputeCentroid(List<Vector2> vs, AreaInfo areaInfo) {

		int count = vs.size();

		if (count < 3) return null;

		Vector2 c = new Vector2();
		areaInfo.area = 0.0f;

		// pRef is the reference point for forming triangles.
		// It's location doesn't change the result (except for rounding error).
		Vector2 pRef = new Vector2();

		float inv3 = 1.0f / 3.0f;

		for (int i = 0; i < count; ++i) {
			// Triangle vertices.
			Vector2 p1 = pRef;
			Vector2 p2 = vs.get(i);
			Vector2 p3;
			if (i + 1 < count) {
				p3 = vs.get(i + 1);
			} else {
				p3 = vs.get(0);
			}

			Vector2 e1 = new Vector2(p2).sub(p1);
			Vector2 e2 = new Vector2(p3).sub(p1);

			float D = b2Cross(e1, e2);

			float triangleArea = 0.5f * D;
			areaInfo.area += triangleArea;

			// Area weighted centroid
			c.add(new Vector2(p1).add(p2).add(p3).scl(triangleArea * inv3));
		}

		if (areaInfo.area > epsilon) {
			c.scl(1.0f / areaInfo.area);
		} else {
			// "The centroid of the convex hull is not defined for degenerate convex
			// hulls."
			areaInfo.area = 0.0f;
		}

		return c;
	}

	// outputVertices receives the part of the fixture polygon which lies in the clip area;
	// returns false when the intersection is empty.
	// See: Sutherland-Hodgman clipping algorithm

	private boolean inside(Vector2 cp1, Vector2 cp2, Vector2 p) {
		// True when p lies strictly left of the directed edge cp1→cp2; points on the line count as
		// outside.
		return (cp2.x - cp1.x) * (p.y - cp1.y) > (cp2.y - cp1.y) * (p.x - cp1.x);
	}

	/**
	 * Intersection of the infinite lines through cp1–cp2 and s–e in determinant form. n3 is the
	 * reciprocal of the cross product of the two direction vectors, which is zero for parallel
	 * lines.
	 */
	private Vector2 intersection(Vector2 cp1, Vector2 cp2, Vector2 s, Vector2 e) {
		Vector2 dc = new Vector2(cp1.x - cp2.x, cp1.y - cp2.y);

		Vector2 dp = new Vector2(s.x - e.x, s.y - e.y);

		float n1 = cp1.x * cp2.y - cp1.y * cp2.x;
		float n2 = s.x * e.y - s.y * e.x;
		float n3 = 1.0f / (dc.x * dp.y - dc.y * dp.x);

		return new Vector2((n1 * dp.x - n2 * dc.x) * n3, (n1 * dp.y - n2 * dc.y) * n3);
	}

	/**
	 * Clips the sensor polygon in world space by each edge of the body's hull in turn, keeping the
	 * part left of every edge, so the hull is expected to be convex and counterclockwise.
	 * Non-polygon fixtures and hulls with fewer than three points give false.
	 */
	private boolean findIntersectionOfFixtureAndPhysicBody(Fixture fA, PhysicBody fB, List<Vector2> outputVertices) {
		if (fA.getShape().getType() != Shape.Type.Polygon)
			return false;

		PolygonShape polyA = (PolygonShape) fA.getShape();
		Polygon convexHull = null;
		if (!_useFakedConvexHull) {
			convexHull = fB.GetConvexHull();
			// The scale is set on the hull object the body returns, before its vertices are
			// transformed.
			convexHull.setScale(_convexHullScale, _convexHullScale);
		} else {
			convexHull = _fakedPolygon;
			convexHull.setRotation(fB.rotation());
		}
		if (convexHull == null || convexHull.getVertices() == null) {
			return false;
		}
		// getTransformedVertices applies the polygon's own scale, rotation and position; the
		// points are then mapped through the body's transform below.
		float[] vertices = convexHull.getTransformedVertices();
		if (vertices.length < 3 * 2)
			return false;

		Vector2 ref = new Vector2();
		for (int i = 0; i < polyA.getVertexCount(); ++i) {
			polyA.getVertex(i, ref);
			Vector2 worldPoint = new Vector2(fA.getBody().getWorldPoint(ref));
			outputVertices.add(worldPoint);
		}

		List<Vector2> clipPolygon = new ArrayList<Vector2>();
		Vector2 ref2 = new Vector2();
		// Vertices are packed as x,y pairs, so i steps over the odd indices.
		for (int i = 1; i < vertices.length; i += 2) {
			ref2.set(vertices[i - 1], vertices[i]);
			Vector2 worldPoint = new Vector2(fB.b2body().getWorldPoint(ref2));
			clipPolygon.add(worldPoint);
		}

		// Starting cp1 at the last vertex makes the first clip edge the closing edge.
		Vector2 cp1 = clipPolygon.get(clipPolygon.size() - 1);
		for (int j = 0; j < clipPolygon.size(); ++j) {
			Vector2 cp2 = new Vector2(clipPolygon.get(j));
			// If an earlier edge removed every point, there is no overlap.
			if (outputVertices.isEmpty())
				return false;

			List<Vector2> inputList = new ArrayList<Vector2>(outputVertices);
			outputVertices.clear();
			// s starts at the last input point, so the edge that closes the polygon is tested too.
			Vector2 s = new Vector2(inputList.get(inputList.size() - 1));

			for (int i = 0; i < inputList.size(); ++i) {
				Vector2 e = new Vector2(inputList.get(i));
				// Inside after outside adds the crossing and then e; inside after inside adds e;
				// outside after inside adds only the crossing; outside after outside adds nothing.
				if (inside(cp1, cp2, e)) {
					if (!inside(cp1, cp2, s)) {
						outputVertices.add(intersection(cp1, cp2, s, e));
					}
					outputVertices.add(e);
				} else if (inside(cp1, cp2, s)) {
					outputVertices.add(intersection(cp1, cp2, s, e));
				}
				s = e;
			}
			cp1 = cp2;
		}

		return !outputVertices.isEmpty();
	}

	/**
	 * Turns a a quarter turn counterclockwise and scales it by s; s = −1 turns it clockwise.
	 */
	private Vector2 b2Cross(float s, Vector2 a) {
		return new Vector2(-s * a.y, s * a.x);
	}

	/**
	 * Normalises ref in place and returns its former length. Vectors shorter than epsilon are left
	 * unchanged and reported as length 0.
	 */
	private float Normalize(Vector2 ref) {
		float length = ref.len();
		if (length < epsilon) {
			length = 0;
		} else {
			float invLength = 1.0f / length;
			ref.x *= invLength;
			ref.y *= invLength;
		}
		return length;
	}

	private float b2Dot(Vector2 a, Vector2 b) {
		return a.x * b.x + a.y * b.y;
	}

	/**
	 * Registers every fixture of the new body through addFixture.
	 */
	public void setBody(PhysicBody body) {
		super.setBody(body);
		Array<Fixture> fixtures = body.b2body().getFixtureList();
		for (Fixture fixture : fixtures) {
			addFixture(fixture);
		}
	};

	public PhysicBody getBody() {
		return body();
	};

	/**
	 * Only dynamic bodies are taken, and only while the reference fixture is a sensor. The key is
	 * always the sensor fixture, so each body is stored once; its counter starts at 0 on the first
	 * add and then counts every fixture offered for that body.
	 */
	public void addFixture(Fixture fixture) {
		//add fixture to buoyancy system
		if (_refFixture.isSensor() && fixture.getBody().getType() == BodyDef.BodyType.DynamicBody) {
			Map.Entry<Fixture, Body> entry = new AbstractMap.SimpleEntry<Fixture, Body>(_refFixture, fixture.getBody());
			boolean ok = m_BodyFixturePair.add(entry);
			if (ok) {
				m_BodyCounter.put(entry.getValue(), 0);
			}
			Integer value = m_BodyCounter.get(entry.getValue());
			m_BodyCounter.put(entry.getValue(), value + 1);
		}
	}

	/**
	 * Builds the sensor body from the stabiliser body asset at the plane's position with angle 0,
	 * adds it to the plane, and pins it to the plane's main body with a revolute joint at that
	 * point. create must run before the joint definition, which reads the Box2D bodies. The
	 * sensor's first fixture becomes the reference fixture.
	 */
	private void attachSensorToPlane(Machine pPlane) {
		PhysicBody sensor = BodyProvider.createBody(Assets.GetInstance().get("bodies/megatron_stabiliser.body"),
				null, Assets.GetInstance().GetConvexHullAtlas(), Assets.GetInstance().GetConcaveHullAtlas(), false);

		sensor.setAngle(0);
		sensor.setPosition(pPlane.position());

		sensor.create(pPlane.world());
		pPlane.addBody(sensor, PhysicalObject.BodyRendered1);

		Vector2 engineJointPos = new Vector2(pPlane.position());
		RevoluteJointDef jointDef = new RevoluteJointDef();
		jointDef.initialize(pPlane.mainBody().b2body(), sensor.b2body(),
				new Vector2(engineJointPos.x, engineJointPos.y));
		jointDef.enableMotor = true;
		PhysicJoint joint = new PhysicJoint();
		joint.create(jointDef, pPlane.world());
		joint.setBodies(pPlane.mainBody(), sensor);
		pPlane.addJoint(joint);

		_refFixture = sensor.b2body().getFixtureList().get(0);
	}

	public List<Vector2> getIntersectionPoints() {
		return _intersectionPoints;
	}

	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont bitmapFont, SpriteBatch spritebatch) {
		List<Vector2> intersectionPoints = getIntersectionPoints();

		shapeRenderer.setColor(Color.RED);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		// Draws each edge of the last overlap polygon, with the final pass joining the last point
		// back to the first; an empty list draws nothing.
		for (int i = 1; i < intersectionPoints.size() + 1; ++i) {
			Vector2 prev_point = intersectionPoints.get((i - 1) % intersectionPoints.size());
			Vector2 curr_point = intersectionPoints.get((i) % intersectionPoints.size());
			shapeRenderer.line(prev_point, curr_point);
		}
		shapeRenderer.end();
	}

	/**
	 * Clamps to [0, 1], so 1.5 becomes 1 and −0.2 becomes 0.
	 */
	public void setInfluence(float value) {
		if (value < 0) {
			value = 0;
		}
		_value = value > 1 ? 1 : value;

	}
}
