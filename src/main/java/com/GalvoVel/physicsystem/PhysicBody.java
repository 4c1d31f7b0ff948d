package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;
import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.ConvexHull;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one Box2D body with its PhysicShapes and contact listeners. Positions are given in level
 * units (Box2D units / 0.5555556, the scale PhysicShape applies to shapes); what is set before
 * create(...) is kept in the BodyDef and applies when the body is made.
 */
public class PhysicBody
{
	/**
	 * Box2D units per level unit: 9 level units make 5 Box2D units (9 * 0.5555556 = 5.0000004).
	 */
	static final float SCALE = 0.5555556F;

	private String _name = "";
	private BodyDef _def = new BodyDef();
	private Body _body = null;
	private Level _level = null;
	private PhysicalObject _parent = null;
	/**
	 * All 16 bits set, so category and mask match every other fixture until setLayers narrows
	 * them.
	 */
	private short _layers = -1;
	/**
	 * Either 1 or -1; each flip negates it, so two flips bring it back to 1.
	 */
	private int _orientation = 1;
	private List<PhysicShape> _shapes = new ArrayList<PhysicShape>();
	private List<IContactListener> _contactListener = new ArrayList<IContactListener>();

	/** Set when the body was cut off from its machine's main body. */
	public boolean _disconnected = false;

	public PhysicBody()
	{
	}

	public PhysicBody(String name)
	{
		_name = name;
	}

	public Body b2body() { return _body; }

	public Level world() { return _level; }

	public PhysicalObject parent() { return _parent; }

	public void setParent(PhysicalObject parent) { _parent = parent; }

	public String name() { return _name; }

	public void setName(String name) { _name = name; }

	public BodyDef def() { return _def; }

	/**
	 * The type is kept in the definition too, so a body made or made anew later gets it.
	 */
	public void setType(BodyDef.BodyType type)
	{
		_def.type = type;
		if (_body != null)
			_body.setType(type);
	}

	public void create(Level level)
	{
		create(_def, level);
	}

	/**
	 * Makes the Box2D body in the level's world from the definition, then the fixtures of every
	 * shape added so far.
	 */
	public void create(BodyDef def, Level level)
	{
		_def = def;
		_level = level;
		// A body made from the passed definition takes it as its own; later setters change it.
		_body = level.b2world().createBody(def);
		// Code that holds only the Box2D body can get back to this wrapper through its user data.
		_body.setUserData(this);
		// Fixtures for shapes added before create; addShape makes them directly once the body
		// exists.
		for (PhysicShape shape : _shapes)
			createFixture(shape);
	}

	/** Destroys the Box2D body and leaves its PhysicalObject. */
	public void destroy()
	{
		// The Box2D body goes first; the wrapper then leaves its PhysicalObject's list.
		__destroy();
		if (_parent != null)
			_parent.removeBody(this);
	}

	/** Destroys the Box2D body only; its PhysicJoints are told that their joints are gone. */
	public void __destroy()
	{
		// A second call, or a call before create, does nothing.
		if (_body == null)
			return;
		// Box2D destroys the attached joints along with the body, so the PhysicJoints are told
		// first, while the joint list can still be read.
		for (JointEdge edge : _body.getJointList())
		{
			Object joint = edge.joint.getUserData();
			if (joint instanceof PhysicJoint)
				((PhysicJoint)joint).jointDestroyed();
		}
		_body.getWorld().destroyBody(_body);
		// Null marks the body as not made; the setters then change only the definition.
		_body = null;
	}

	public void simulate(double dt)
	{
	}

	public void addShape(PhysicShape shape)
	{
		// The shape knows its body before its fixture is made.
		shape._pParent = this;
		_shapes.add(shape);
		if (_body != null)
			createFixture(shape);
	}

	private void createFixture(PhysicShape shape)
	{
		// Layers are applied only when the shape made a fixture; otherwise there is none to
		// filter.
		if (shape.create(this))
			applyLayers(shape.shape());
	}

	/** Adds a box from (0, 0) to (width, height), in level units. */
	public void addBox(float width, float height, float friction, float restitution, float density, boolean isSensor)
	{
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.friction = friction;
		fixtureDef.restitution = restitution;
		fixtureDef.density = density;
		fixtureDef.isSensor = isSensor;
		PhysicShape shape = new PhysicShape();
		shape.setBox(width, height, fixtureDef);
		addShape(shape);
	}

	/** One PhysicShape per fixture of the data; the data's body type, if given, is taken. */
	public void fromBox2DData(Box2DData data, TextureAtlas textureAtlas, HullAtlas convexHullAtlas, HullAtlas concaveHullAtlas, boolean triangulate)
	{
		_name = data.name;
		// A missing type keeps the current one; an unknown name makes valueOf throw
		// IllegalArgumentException.
		if (data.bodyType != null)
			setType(BodyDef.BodyType.valueOf(data.bodyType));
		for (int i = 0; i < data.fixtureData.length; i++)
		{
			PhysicShape shape = new PhysicShape();
			shape.fromBox2DData(i, data, textureAtlas, convexHullAtlas, concaveHullAtlas);
			// Shapes that got no definition from the data are dropped.
			if (shape.def() != null)
				addShape(shape);
		}
	}

	/** Convex hull of the polygon fixtures, in Box2D units local to the body. */
	public Polygon GetConvexHull()
	{
		FloatArray points = new FloatArray();
		Vector2 vertex = new Vector2();
		for (PhysicShape shape : _shapes)
		{
			// Circles and other non-polygon shapes add no points.
			if (shape.def() == null || shape.def().shape.getType() != Shape.Type.Polygon)
				continue;
			PolygonShape polygon = (PolygonShape)shape.def().shape;
			for (int i = 0; i < polygon.getVertexCount(); i++)
			{
				polygon.getVertex(i, vertex);
				points.add(vertex.x, vertex.y);
			}
		}
		// Fewer than 3 points (6 floats) enclose no area, so an empty Polygon is returned.
		if (points.size < 6)
			return new Polygon();
		// false: the points are not presorted, so computePolygon sorts them itself.
		FloatArray hull = new ConvexHull().computePolygon(points, false);
		// computePolygon closes the loop by repeating the first point.
		hull.size -= 2;
		return new Polygon(hull.toArray());
	}

	/** Position in level units. */
	public Vector2 position()
	{
		// Before create the definition holds the position, already in Box2D units.
		Vector2 pos = (_body != null) ? _body.getPosition() : _def.position;
		// A Box2D x of 5 comes back as about 9 level units.
		return new Vector2(pos.x / SCALE, pos.y / SCALE);
	}

	public void setPosition(float x, float y)
	{
		// Level x 9 is stored as 5 Box2D units.
		_def.position.set(x * SCALE, y * SCALE);
		if (_body != null)
			_body.setTransform(_def.position, _body.getAngle());
	}

	public void setPosition(Vector2 pos)
	{
		setPosition(pos.x, pos.y);
	}

	/** Angle in radians. */
	public float angle()
	{
		return (_body != null) ? _body.getAngle() : _def.angle;
	}

	public void setAngle(double angle)
	{
		_def.angle = (float)angle;
		if (_body != null)
			_body.setTransform(_body.getPosition(), _def.angle);
	}

	/** Rotation in degrees. */
	public float rotation()
	{
		return angle() * MathUtils.radiansToDegrees;
	}

	public void setRotation(float degrees)
	{
		setAngle(degrees * MathUtils.degreesToRadians);
	}

	public void setFixedRotation(boolean fixed)
	{
		_def.fixedRotation = fixed;
		if (_body != null)
			_body.setFixedRotation(fixed);
	}

	public Vector2 getLinearVelocity()
	{
		// Copies, so changing the result moves neither the body nor the definition.
		return (_body != null) ? new Vector2(_body.getLinearVelocity()) : new Vector2(_def.linearVelocity);
	}

	public void setLinearVelocity(Vector2 velocity)
	{
		// Velocity is taken in Box2D units, without the SCALE that positions get.
		_def.linearVelocity.set(velocity);
		if (_body != null)
			_body.setLinearVelocity(velocity);
	}

	/** Box2D world point of a body-local point, both in Box2D units. */
	public Vector2 getWorldPoint(Vector2 localPoint)
	{
		// Needs a made body; _body is used without a check.
		return new Vector2(_body.getWorldPoint(localPoint));
	}

	public void applyForce(Vector2 force, Vector2 point, boolean wake)
	{
		if (_body != null)
			_body.applyForce(force, point, wake);
	}

	/** Applies the impulse at the centre of mass. */
	public void applyLinearImpulse(Vector2 impulse)
	{
		if (_body != null)
			_body.applyLinearImpulse(impulse, _body.getWorldCenter(), true);
	}

	public void applyLinearImpulse(Vector2 impulse, Vector2 point, boolean wake)
	{
		if (_body != null)
			_body.applyLinearImpulse(impulse, point, wake);
	}

	public void applyAngularImpulse(float impulse, boolean wake)
	{
		if (_body != null)
			_body.applyAngularImpulse(impulse, wake);
	}

	public void applyTorque(float torque, boolean wake)
	{
		if (_body != null)
			_body.applyTorque(torque, wake);
	}

	/**
	 * Two fixtures collide only when their layers share a bit; kept for fixtures made later.
	 */
	public void setLayers(short layers)
	{
		// Kept so fixtures made later by addShape or create get the same layers.
		_layers = layers;
		if (_body != null)
		{
			for (Fixture fixture : _body.getFixtureList())
				applyLayers(fixture);
		}
	}

	private void applyLayers(Fixture fixture)
	{
		// Category and mask are both the layers, so two fixtures collide when their layers share a
		// bit: 0b01 and 0b11 collide, 0b01 and 0b10 don't.
		Filter filter = fixture.getFilterData();
		filter.categoryBits = _layers;
		filter.maskBits = _layers;
		// The edited filter takes effect only through setFilterData.
		fixture.setFilterData(filter);
	}

	/**
	 * Mirrors the body across the line through p1 and p2 (Box2D units): its position and
	 * velocity, its angle to 2 * (line angle) - angle, and its shapes as PhysicShape.flip does.
	 * A made body is made anew, so its old joints are gone and their PhysicJoints told.
	 */
	public void flip(Vector2 p1, Vector2 p2)
	{
		_orientation *= -1;
		// The shapes are flipped first, so the fixtures made anew at the end have the mirrored
		// outline.
		for (PhysicShape shape : _shapes)
			shape.flip();
		Vector2 line = new Vector2(p2).sub(p1).nor();
		if (_body != null)
		{
			// The live state goes back into the definition so the body made anew carries on from
			// where it was.
			_def.position.set(_body.getPosition());
			_def.angle = _body.getAngle();
			_def.linearVelocity.set(_body.getLinearVelocity());
			_def.angularVelocity = _body.getAngularVelocity();
			_def.allowSleep = _body.isSleepingAllowed();
		}
		Vector2 offset = new Vector2(_def.position).sub(p1);
		// Reflects the offset as 2 * (offset . line) * line - offset: a line from (0, 0) to (1, 0)
		// takes (3, 4) to (3, -4).
		_def.position.set(line).scl(2 * offset.dot(line)).sub(offset).add(p1);
		Vector2 velocity = new Vector2(_def.linearVelocity);
		// Velocity is a direction, so it is reflected without the p1 shift.
		_def.linearVelocity.set(line).scl(2 * velocity.dot(line)).sub(velocity);
		// A mirror reverses the sense of rotation.
		_def.angularVelocity = -_def.angularVelocity;
		// With the line at 0 rad an angle of 0.5 becomes -0.5.
		_def.angle = 2 * line.angleRad() - _def.angle;
		if (_body != null)
		{
			// __destroy rather than destroy, so the body stays in its PhysicalObject.
			__destroy();
			create(_def, _level);
		}
	}

	public int orientation() { return _orientation; }

	/** True when this body is the given one or reaches it through joints. */
	public boolean isConnectedTo(PhysicBody other)
	{
		// False when either body is not made, even for the same wrapper.
		if (other == null || _body == null || other._body == null)
			return false;
		List<Body> visited = new ArrayList<Body>();
		List<Body> open = new ArrayList<Body>();
		open.add(_body);
		while (!open.isEmpty())
		{
			// Depth-first; a body may be queued several times, but it is tested against the target
			// each time it comes off the list.
			Body body = open.remove(open.size() - 1);
			if (body == other._body)
				return true;
			// Every joint is listed on both its bodies, so without this check the walk would go
			// back and forth forever.
			if (visited.contains(body))
				continue;
			visited.add(body);
			Array<JointEdge> joints = body.getJointList();
			for (JointEdge edge : joints)
				open.add(edge.other);
		}
		return false;
	}

	public boolean isDisconnected() { return _disconnected; }

	public void AddContactListener(IContactListener contactListener)
	{
		_contactListener.add(contactListener);
	}

	public void RemoveContactListener(IContactListener contactListener)
	{
		_contactListener.remove(contactListener);
	}

	/** Called by its PhysicShapes; tells its own listeners and its PhysicalObject. */
	public void beginContact(ContactInfo contactInfo)
	{
		// A copy, so a listener may add or remove listeners while being told without breaking the
		// loop.
		for (IContactListener listener : new ArrayList<IContactListener>(_contactListener))
			listener.beginContact(contactInfo);
		if (_parent != null)
			_parent.__onContactBegin(contactInfo);
	}

	public void endContact(ContactInfo contactInfo)
	{
		for (IContactListener listener : new ArrayList<IContactListener>(_contactListener))
			listener.endContact(contactInfo);
		if (_parent != null)
			_parent.__onContactEnd(contactInfo);
	}
}
