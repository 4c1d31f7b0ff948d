/*
 * Static factories for PhysicBody and PhysicShape. Most of them hand a Box2DData description and
 * its texture and hull atlases to the object's own loader. The overloads with fewer arguments
 * default to triangulating, and to shape index 0. createPhysicalObject instead builds a single box
 * body from a rectangle, setting its position and rotation directly.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Transform;

public class BodyProvider
{
    public static PhysicBody createBody(Box2DData box2DData, TextureAtlas textureAtlas, HullAtlas convexHullAtlas, HullAtlas concaveHullAtlas)
    {
        return createBody(box2DData, textureAtlas, convexHullAtlas, concaveHullAtlas, true);
    }

    public static PhysicBody createBody(Box2DData box2DData, TextureAtlas textureAtlas, HullAtlas convexHullAtlas, HullAtlas concaveHullAtlas, boolean triangulate)
    {
        PhysicBody pBody = new PhysicBody();
        pBody.fromBox2DData(box2DData, textureAtlas, convexHullAtlas, concaveHullAtlas,triangulate);
        return pBody;
    }

    public static PhysicShape createShape(int index, Box2DData box2DData, TextureAtlas textureAtlas, HullAtlas convexHullAtlas, HullAtlas concaveHullAtlas)
    {
        PhysicShape pShape = new PhysicShape();
        pShape.fromBox2DData(index, box2DData, textureAtlas, convexHullAtlas, concaveHullAtlas);
        return pShape;
    }


    public static PhysicShape createShape(Box2DData box2DData, TextureAtlas textureAtlas, HullAtlas convexHullAtlas, HullAtlas concaveHullAtlas)
    {
        return createShape(0, box2DData, textureAtlas, convexHullAtlas, concaveHullAtlas);
    }

    public static PhysicBody createPhysicalObject(Rectangle rect,
                                                      float rotation, // in Degrees
                                                      float pivotX, float pivotY, // in Meters
                                                      boolean upY, // up Y (true) or down Y(false)
                                                      BodyDef.BodyType bodyType,
                                                      float friction, float restitution, float density)
    {
        PhysicBody physicBody = new PhysicBody();

        physicBody.setType(bodyType);

        float x = rect.x;
        float y = rect.y;

        // Calculate original position of pivot before rotation
        Transform transform = new Transform();
        Vector2 vec0 = new Vector2();
        Vector2 vec1 = new Vector2();
        transform.setPosition(vec0.set(0, -rect.getHeight()));
        transform.setRotation(MathUtils.degreesToRadians * rotation);
        Vector2 offset = transform.mul(vec1.set(0, rect.getHeight()));
        x += offset.x;
        y += -offset.y;

        // Set position
        physicBody.setPosition(x, y);

        // Add shape
        physicBody.addBox(rect.width, rect.height, friction, restitution, density, false);

        // Set rotation
        physicBody.setRotation(-rotation);

        return physicBody;
    }

}
