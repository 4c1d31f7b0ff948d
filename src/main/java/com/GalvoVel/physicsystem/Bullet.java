/*
 * A short-lived projectile. fire creates a dynamic Box2D body marked as a bullet at the given
 * point, gives it a circle fixture sized from setSize and sets its velocity. simulate adds dt to
 * the bullet's age each step and removes it from the level once the age passes the lifespan. Size
 * and lifespan default to zero, so they must be set before fire. With a lifespan of 0, the bullet
 * is removed on the first step with a positive dt.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

public class Bullet extends PhysicalObject {

    private final float MINIMAL_MOMENTUM = 1f;
    private final float DAMAGE_MULTIPLIER = 10.f;

    private PhysicBody _pBody;
    private float _lifespan;
    private float _mass;
    private float _size;
    private float _age;

    public Bullet(Level pWorld) {
        super(pWorld);
        _pBody = new PhysicBody();
        _lifespan = 0.0f;
        _mass = 0.0f;
        _size = 0.0f;
        _age = 0.0f;
        setName("Bullet");
        setRenderLayer(Common.LayerVehicles);
    }

    @Override
    public Rectangle boundingRect() {
        Vector2 pos = _pBody.position();
        // The bounding rectangle is a square of side _size centred on the body's current position.
        return new Rectangle(pos.x - _size / 2, pos.y - _size / 2, _size, _size);
    }

    @Override
    public void simulate(double dt)
    {
        _age += dt;
        if (_age > _lifespan)
            world().removeObject(this);
    }

    public void setMass( float mass )
    {
        _mass = mass;
    }
    public void setSize( float size )
    {
        _size = size;
    }
    public void setLifespan( float lifespan )
    {
        _lifespan = lifespan;
    }
    public void fire(Vector2 point, Vector2 velocity)
    {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(point);
        def.bullet = true;
        def.linearDamping = 0.001f;

        // The collision layers are set before the body is added and created, and they cover
        // buildings and vehicles.
        short layers = Common.PhysLayerBuildings | Common.PhysLayerVehicles;
        setLayers(layers);

        addBody(_pBody,BodyRendered1);
        _pBody.create(def,world());

        PhysicShape	physicShape = new PhysicShape();
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = 0.01f;
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = 0.5f;
        fixtureDef.isSensor = false;

        // The radius is half of the configured size.
        physicShape.setCircle(_size/2, fixtureDef);
        _pBody.addShape(physicShape);

        java.lang.System.out.println(velocity);
        // Vector2.scl scales in place, so the caller's velocity vector is multiplied by 100000 as
        // well.
        _pBody.setLinearVelocity(velocity.scl(100000));

    }

}
