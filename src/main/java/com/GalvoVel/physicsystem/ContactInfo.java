/*
 * Captures one Box2D contact as seen from a chosen side. It records which fixture and body count
 * as first, the contact point, the velocity of the second body relative to the first at that
 * point, and the contact normal in world and first-body local coordinates. Every constructor
 * initialises the fields and then calls set, which does the work, so an instance can be refilled
 * by calling set again. The accessors unwrap the PhysicBody and PhysicShape stored as Box2D user
 * data to reach owning objects and names.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.WorldManifold;

public class ContactInfo 
{
    public Vector2 _velocity;
    public Vector2 _position;
    public Vector2 _normal;
    public Vector2  _normal2;

    public Body _firstBody,_secondBody;
    public Fixture _firstFixture, _secondFixture;
    private Vector2 _tmpVec20;

    public ContactInfo()
    {
        _velocity = new Vector2();
        _position = new Vector2();
        _normal = new Vector2();
        _normal2 = new Vector2();
        _firstBody = null;
        _secondBody = null;
        _firstFixture = null;
        _secondFixture = null;
        _tmpVec20 = new Vector2();
    }

    public ContactInfo( int nr, Contact contact )
    {
        _velocity = new Vector2();
        _position = new Vector2();
        _normal = new Vector2();
        _normal2 = new Vector2();
        _firstBody = null;
        _secondBody = null;
        _firstFixture = null;
        _secondFixture = null;
        _tmpVec20 = new Vector2();
        set( nr, contact );
    }

    public ContactInfo( int nr, Fixture fixtureA, Fixture fixtureB, Vector2 point, Vector2 normal )
    {
        _velocity = new Vector2();
        _position = new Vector2();
        _normal = new Vector2();
        _normal2 = new Vector2();
        _firstBody = null;
        _secondBody = null;
        _firstFixture = null;
        _secondFixture = null;
        _tmpVec20 = new Vector2();
        set( nr, fixtureA, fixtureB, point, normal );
    }

    public ContactInfo(Contact contact) {
        _velocity = new Vector2();
        _position = new Vector2();
        _normal = new Vector2();
        _normal2 = new Vector2();
        _firstBody = null;
        _secondBody = null;
        _firstFixture = null;
        _secondFixture = null;
        _tmpVec20 = new Vector2();
        set(0, contact );
    }

    public ContactInfo(Fixture fixtureA, Fixture fixtureB, Vector2 point, Vector2 normal) {
        _velocity = new Vector2();
        _position = new Vector2();
        _normal = new Vector2();
        _normal2 = new Vector2();
        _firstBody = null;
        _secondBody = null;
        _firstFixture = null;
        _secondFixture = null;
        _tmpVec20 = new Vector2();
        set(0,  fixtureA, fixtureB, point, normal );
    }

    //==============================================================
    // Function set
    // Description: nr '0' keeps fixture A as first, '1' swaps fixtures so that B is first
    //==============================================================
    public ContactInfo  set( int nr, Fixture fixtureA, Fixture fixtureB, Vector2 point, Vector2 normal )
    {
        // Only nr 0 and nr 1 assign fixtures and bodies. Any other value keeps those from the
        // previous call, and in a fresh instance the null body then throws at the velocity lookup;
        // the normal is also left unchanged.
        if ( nr == 0 ) {
            _firstFixture = fixtureA;
            _secondFixture = fixtureB;
            _firstBody = _firstFixture.getBody();
            _secondBody = _secondFixture.getBody();
        } else if ( nr == 1 ) {
            _firstFixture = fixtureB;
            _secondFixture = fixtureA;
            _firstBody = _firstFixture.getBody();
            _secondBody = _secondFixture.getBody();
        }

        Vector2 firstPoint = point;

        // Point velocities
        Vector2 velA = _firstBody.getLinearVelocityFromWorldPoint(firstPoint);
        // For example, if the first body moves at (1, 0) and the second at (3, 2) at the point,
        // the stored relative velocity is (2, 2).
        Vector2 velB = _secondBody.getLinearVelocityFromWorldPoint(firstPoint);
        _velocity.set( velB.x - velA.x, velB.y - velA.y );  // Velocity of second fixture in respect to first fixture

        // position
        _position.set( firstPoint );

        // Global normal, reversed when fixtures are swapped
        if ( nr == 0 ) _normal.set( normal );
        else if ( nr == 1 ) _normal.set( normal ).scl( -1 );

        // Local normal pointing from first body to second body, in the first body's frame
        _normal2.set( _firstBody.getLocalVector(_normal) );

        // Returns this so that a call can be chained or used directly as the result of a
        // constructor-style fill.
        return this;
    }
    public ContactInfo set( int nr, Contact contact )
    {
        // Only the first manifold point is used, so for a two-point contact the second point is
        // ignored.
        WorldManifold worldManifold = contact.getWorldManifold();
        return set( nr, contact.getFixtureA(), contact.getFixtureB(), worldManifold.getPoints()[0], worldManifold.getNormal() );
    }
    /**
     * Copies only the velocity, position, world normal and bodies; the local normal and the
     * fixtures keep their earlier values.
     */
    public void set( ContactInfo src )
    {
        _velocity.set( src._velocity );
        _position.set( src._position );
        _normal.set( src._normal );
        _firstBody = src._firstBody;
        _secondBody = src._secondBody;
    }

    public Vector2 GetGlobalVelocity()
    {
        return _velocity;
    }
    public float GetGlobalVelocitySpeed()
    {
        return _velocity.len();
    }
    /**
     * The result is the shared scratch vector, so each call overwrites the previous result; copy
     * it if it must survive another call.
     */
    public Vector2 GetGlobalPosition()
    {
        // Scaled copy of the position (factor 1.8f)
        return _tmpVec20.set( _position ).scl( 1.8f );
    }
    public Vector2 GetGlobalNormal()
    {
        return _normal;
    }
    public Vector2 GetLocalNormal()
    {
        return _normal2;
    }
    public Fixture  FirstFixture()
    {
        return _firstFixture;
    }
    public Fixture  SecondFixture()
    {
        return _secondFixture;
    }
    public Body  FirstBody()
    {
        return _firstBody;
    }
    public Body  SecondBody()
    {
        return _secondBody;
    }
    public PhysicalObject   FirstPhysicalObject()
    {
        // Returns null when the body has no PhysicBody user data; otherwise it returns that body's
        // owning object.
        PhysicBody physicBody = this.FirstPhysicBody();
        return ( physicBody == null ? null : physicBody.parent() );
    }
    public PhysicalObject   SecondPhysicalObject()
    {
        PhysicBody physicBody = this.SecondPhysicBody();
        return ( physicBody == null ? null : physicBody.parent() );
    }
    public PhysicBody    FirstPhysicBody()
    {
        // Casts the Box2D body user data, which yields null if none was set and throws
        // ClassCastException if it holds another type.
        return (PhysicBody)_firstBody.getUserData();
    }
    public PhysicBody    SecondPhysicBody()
    {
        return (PhysicBody)_secondBody.getUserData();
    }
    public PhysicShape  FirstPhysicShape()
    {
        // Fixture user data is cast to PhysicShape in the same way.
        return (PhysicShape)_firstFixture.getUserData();
    }
    public PhysicShape  SecondPhysicShape()
    {
        return (PhysicShape)_secondFixture.getUserData();
    }
    public String   FirstPhysicBodyName()
    {
        // Unlike the object accessors, the name accessors do not check for null and throw
        // NullPointerException when the user data is missing.
        return FirstPhysicBody().name();
    }
    public String   SecondPhysicBodyName()
    {
        return SecondPhysicBody().name();
    }
    public String   FirstPhysicShapeName()
    {
        return FirstPhysicShape().name();
    }
    public String   SecondPhysicShapeName()
    {
        return SecondPhysicShape().name();
    }
};
