/*
 * Holds one Box2D fixture definition and, once attached to a body, the fixture built from it, and
 * passes that fixture's contacts on. Each setter or loader builds a FixtureDef and hands it to
 * createDefCopy, which turns polygon and circle shapes into Box2D units with PhysicBody.SCALE;
 * chain setters scale their own vertices first. A definition must be set before create, which
 * builds the fixture on the given body and tags it with this object. Contact events go to a
 * subclass hook, then the parent body, then registered listeners.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.utils.convexhullreader.hullatlas.HullAtlas;
import com.GalvoVel.utils.polygon2D.Box2DData;
import com.GalvoVel.utils.polygon2D.Box2DParser;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

import java.util.ArrayList;
import java.util.List;

public class PhysicShape implements IContactListener {
    /**
     * Definition in Box2D units; null until a setter or loader runs, and both create and flip need
     * it set.
     */
    private FixtureDef _pDef = null;
    private String _name = "";
    /**
     * Fixture made by create; it stays null until then and does not follow later changes to _pDef.
     */
    private Fixture _pShape = null;
    /**
     * Package-private so the owning body can set it; when it is null, contact events skip the
     * parent step.
     */
    PhysicBody _pParent = null;
    private List<IContactListener> _contactListener = new ArrayList<IContactListener>();

    public PhysicShape() {
        _pDef = null;
        _pShape = null;
    }

    /**
     * Copies the definition, whose shape is already in Box2D units, without scaling it again. The
     * Box2D fixture is not copied.
     */
    public PhysicShape(PhysicShape src) {
        // The new definition shares src's Shape object instead of duplicating it, so flipping one
        // shape also flips the other.
        _pDef = (src._pDef == null) ? null : copy(src._pDef);
        _name = src._name;
        _pShape = null;
    }

    public PhysicShape(FixtureDef pDef) {
        _pDef = null;
        _pShape = null;
        if (pDef != null) {
            // The given definition's shape is scaled in place before copying, so the caller's
            // FixtureDef also ends up in Box2D units.
            _pDef = createDefCopy(pDef);
        }
    }

    /**
     * Multiplies polygon vertices or circle radius by PhysicBody.SCALE, then returns a new
     * FixtureDef with the same settings; null in gives null out. The scaling changes the passed
     * shape itself, so sending the same shape through twice scales it twice.
     */
    private FixtureDef createDefCopy(FixtureDef pShapeDef) {
        FixtureDef def;
        if (pShapeDef == null) {
            def = null;
        } else {
            if (pShapeDef.shape.getType() == Shape.Type.Polygon) {
                PolygonShape polygonShape = (PolygonShape) pShapeDef.shape;
                int vertexCount = polygonShape.getVertexCount();
                // Polygon vertices can only be replaced as a whole through set, so each one is
                // read into a new Vector2, scaled and written back: vertex (a, b) becomes
                // (a*SCALE, b*SCALE).
                Vector2[] vertices = new Vector2[vertexCount];
                for (int i = 0; i < vertexCount; i++) {
                    vertices[i] = new Vector2();
                    polygonShape.getVertex(i, vertices[i]);
                    vertices[i].scl(PhysicBody.SCALE);
                }
                polygonShape.set(vertices);
            } else if (pShapeDef.shape.getType() == Shape.Type.Circle) {
                CircleShape circleShape = (CircleShape) pShapeDef.shape;
                // Only the radius is scaled; the circle's center position is left as it was.
                circleShape.setRadius(circleShape.getRadius() * PhysicBody.SCALE);
            }
            // Any other shape type, such as a chain, reaches copy without being scaled here.
            def = copy(pShapeDef);
        }
        return def;
    }

    private FixtureDef copy(FixtureDef pShapeDef) {
        // Copies material, sensor and collision filter values into a fresh FixtureDef; the Shape
        // reference itself is shared with the source.
        FixtureDef pPolygonDef = new FixtureDef();
        pPolygonDef.density = pShapeDef.density;
        pPolygonDef.friction = pShapeDef.friction;
        pPolygonDef.isSensor = pShapeDef.isSensor;
        pPolygonDef.restitution = pShapeDef.restitution;
        pPolygonDef.filter.categoryBits = pShapeDef.filter.categoryBits;
        pPolygonDef.filter.groupIndex = pShapeDef.filter.groupIndex;
        pPolygonDef.filter.maskBits = pShapeDef.filter.maskBits;
        pPolygonDef.shape = pShapeDef.shape;
        pPolygonDef.shape.setRadius(pShapeDef.shape.getRadius());
        return pPolygonDef;
    }

    protected String classId() {
        return "Shape";
    }

    public FixtureDef def() {
        return _pDef;
    }

    boolean create(PhysicBody pBody) {
        boolean op = false;
        // Returns false and leaves _pShape as it was when the body or its Box2D body is missing.
        if (pBody != null && pBody.b2body() != null) {
            _pShape = pBody.b2body().createFixture(_pDef);
            // The user data points back at this object so contact handling can get from a raw
            // Fixture to this shape, its parent and its listeners.
            _pShape.setUserData(this);
            op = true;
        }
        return op;
    }

    public Fixture shape() {
        return _pShape;
    }

    public Polygon outline() {
        return null;
    }

    /**
     * Mirrors the definition's shape across the x axis; an already created fixture is not touched,
     * so this belongs before create. _pDef must be set, and chain shapes are left unchanged.
     */
    public void flip() {
        if (_pDef.shape.getType() == Shape.Type.Polygon) {
            PolygonShape pPoygonDef = ((PolygonShape) _pDef.shape);

            Vector2[] buffer = new Vector2[pPoygonDef.getVertexCount()];
            for (int i = 0; i < buffer.length; i++) {
                buffer[i] = new Vector2();
                // Reading from the end reverses the vertex order, which restores the winding that
                // negating y alone would invert: (0,0), (2,0), (0,1) becomes (0,-1), (2,0), (0,0).
                pPoygonDef.getVertex(buffer.length - 1 - i, buffer[i]);
                buffer[i].y = -buffer[i].y;
            }

            pPoygonDef.set(buffer);
        } else if (_pDef.shape.getType() == Shape.Type.Circle) {
            CircleShape pCircleDef = ((CircleShape) _pDef.shape);
            // Only the center's y is negated; a mirror needs no change to the radius.
            pCircleDef.setPosition(new Vector2(pCircleDef.getPosition().x, -pCircleDef.getPosition().y));
        }
    }

    public String name() {
        return _name;
    }

    public void setName(String n) {
        _name = n;
    }


    /**
     * Runs the subclass hook first, then forwards to the parent body if one is set, then to each
     * registered listener in the order they were added.
     */
    @Override
    public void beginContact(ContactInfo contactInfo) {
        _onContactBegin(contactInfo);
        if (_pParent != null) {
            _pParent.beginContact(contactInfo);
        }
        for (IContactListener contactListener : _contactListener) {
            contactListener.beginContact(contactInfo);
        }
    }

    /**
     * Same order as beginContact: hook, parent, listeners.
     */
    @Override
    public void endContact(ContactInfo contactInfo) {
        _onContactEnd(contactInfo);
        if (_pParent != null) {
            _pParent.endContact(contactInfo);
        }
        for (IContactListener contactListener : _contactListener) {
            contactListener.endContact(contactInfo);
        }
    }

    /**
     * Empty hooks for subclasses; they run before the parent and the listeners are told.
     */
    protected void _onContactBegin(ContactInfo contactInfo) {
    }

    protected void _onContactEnd(ContactInfo contactInfo) {

    }

    /**
     * Listeners are kept in a plain list, so adding one twice delivers each event twice, and each
     * remove call drops only one occurrence.
     */
    public void AddContactListener(IContactListener contactListener) {
        _contactListener.add(contactListener);
    }

    public void RemoveContactListener(IContactListener contactListener) {
        _contactListener.remove(contactListener);
    }

    public PhysicBody parentPhysicBody() {
        return _pParent;
    }

    /**
     * Builds the definition from fixture number index of box2DData, chosen by its type string. An
     * index out of range returns before anything changes; an unknown type only sets the name.
     */
    public void fromBox2DData(int index, Box2DData box2DData, TextureAtlas textureAtlas, HullAtlas convexHullAtlas, HullAtlas concaveHullAtlas) {
        if (index < 0 || index >= box2DData.fixtureData.length) {
            return;
        }

        setName(box2DData.name);

        Box2DParser.FixtureData fixtureData = box2DData.fixtureData[index];
        if (fixtureData.type.equals("Polygon")) {
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.density = fixtureData.density;
            fixtureDef.friction = fixtureData.friction;
            fixtureDef.restitution = fixtureData.restitution;
            fixtureDef.isSensor = fixtureData.isSensor;

            PolygonShape polyShape = new PolygonShape();
            // Vertices go in without the polygon's position, unlike the hull branches, which apply
            // it through getTransformedVertices.
            polyShape.set(fixtureData.polygon.getVertices());
            fixtureDef.shape = polyShape;

            _pDef = createDefCopy(fixtureDef);
        } else if (fixtureData.type.equals("Circle")) {
            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.density = fixtureData.density;
            fixtureDef.friction = fixtureData.friction;
            fixtureDef.restitution = fixtureData.restitution;
            fixtureDef.isSensor = fixtureData.isSensor;

            // setCircle sets the shape and calls createDefCopy, so the radius gets scaled there.
            setCircle(fixtureData.radius, fixtureDef);
        } else if (fixtureData.type.equals("Bounds")) {
            // Uses the pixel size of the atlas region named after the body, so textureAtlas must
            // be non-null and hold that region.
            TextureRegion textureRegion = textureAtlas.findRegion(box2DData.name);

            FixtureDef fixtureDef = new FixtureDef();
            fixtureDef.density = fixtureData.density;
            fixtureDef.friction = fixtureData.friction;
            fixtureDef.restitution = fixtureData.restitution;
            fixtureDef.isSensor = fixtureData.isSensor;

            // The box spans from (0,0) to (width, height) before scaling.
            setBox(textureRegion.getRegionWidth(), textureRegion.getRegionHeight(), fixtureDef);
        } else if (fixtureData.type.equals("ConvexHullAtlas")) {
            if (convexHullAtlas == null) {
                // A missing atlas only prints a warning and keeps the current definition.
                java.lang.System.out.println("WARNING: PhysicBody::fromFile convex hull atlas == null");
            } else {
                HullAtlas.HullData hullData = convexHullAtlas.findRegion(box2DData.name);
                if (hullData != null) {
                    List<HullAtlas.PointData> pointData = hullData.hulls;

                    for (HullAtlas.PointData pointData_ : pointData) {

                        List<Vector2> points = pointData_.points;
                        float[] vertices = new float[points.size() * 2];
                        // i steps over the odd slots so i/2 is the point index: 3 points give 6
                        // slots, and i = 1, 3, 5 fill slots 0-1, 2-3 and 4-5 from points 0, 1 and
                        // 2.
                        for (int i = 1; i < vertices.length; i += 2) {
                            vertices[i - 1] = points.get(i / 2).x;
                            vertices[i] = points.get(i / 2).y;
                        }
                        Polygon polygon = new Polygon(vertices);

                        // getTransformedVertices adds this offset: point (2,3) with the fixture
                        // polygon at (10,5) becomes (12,8) before scaling.
                        polygon.setPosition(fixtureData.polygon.getX(), fixtureData.polygon.getY());

                        FixtureDef fixtureDef = new FixtureDef();
                        fixtureDef.density = fixtureData.density;
                        fixtureDef.friction = fixtureData.friction;
                        fixtureDef.restitution = fixtureData.restitution;
                        fixtureDef.isSensor = fixtureData.isSensor;

                        PolygonShape polyShape = new PolygonShape();
                        polyShape.set(polygon.getTransformedVertices());
                        fixtureDef.shape = polyShape;

                        // Each hull replaces _pDef, so once the loop ends the definition holds
                        // only the last hull in the list.
                        _pDef = createDefCopy(fixtureDef);
                    }
                }
            }
        } else if (fixtureData.type.equals("ConcaveHullAtlas")) {
            if (concaveHullAtlas == null) {
                java.lang.System.out.println("WARNING: PhysicBody::fromFile concave hull atlas == null");
            } else {
                // Same steps as the convex branch, with the concave atlas as the source.
                HullAtlas.HullData hullData = concaveHullAtlas.findRegion(box2DData.name);
                if (hullData != null) {
                    List<HullAtlas.PointData> pointData = hullData.hulls;

                    for (HullAtlas.PointData pointData_ : pointData) {

                        List<Vector2> points = pointData_.points;
                        float[] vertices = new float[points.size() * 2];

                        for (int i = 1; i < vertices.length; i += 2) {
                            vertices[i - 1] = points.get(i / 2).x;
                            vertices[i] = points.get(i / 2).y;
                        }

                        Polygon polygon = new Polygon(vertices);
                        polygon.setPosition(fixtureData.polygon.getX(), fixtureData.polygon.getY());

                        FixtureDef fixtureDef = new FixtureDef();
                        fixtureDef.density = fixtureData.density;
                        fixtureDef.friction = fixtureData.friction;
                        fixtureDef.restitution = fixtureData.restitution;
                        fixtureDef.isSensor = fixtureData.isSensor;

                        PolygonShape polyShape = new PolygonShape();
                        polyShape.set(polygon.getTransformedVertices());
                        fixtureDef.shape = polyShape;

                        _pDef = createDefCopy(fixtureDef);
                    }
                }
            }
        }

    }

    /**
     * Loads the file with Box2DParser and applies fromBox2DData; a negative index returns before
     * the file is read. Any exception from loading or parsing is printed and swallowed, so the
     * current definition stays in place.
     */
    public void fromFile(int index, String path, TextureAtlas textureAtlas, HullAtlas convexHullAtlas, HullAtlas concaveHullAtlas) {
        if (index < 0) {
            return;
        }

        try {
            Box2DData box2DData = Box2DParser.Load(path);
            fromBox2DData(index, box2DData, textureAtlas, convexHullAtlas, concaveHullAtlas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean CheckPolyShape(PolygonShape polyShape) {
        return true;
    }

    public void setPolygon(Polygon polygon, FixtureDef fixtureDef, boolean triangulate) {
        PolygonShape polyShape = new PolygonShape();
        // getTransformedVertices applies the polygon's origin, scale, rotation and position, so
        // the shape uses the polygon's placed coordinates.
        polyShape.set(polygon.getTransformedVertices());

        if (CheckPolyShape(polyShape)) {
            // The caller's fixtureDef is changed: its shape field is replaced, and createDefCopy
            // then scales that shape in place.
            fixtureDef.shape = polyShape;
            fixtureDef.density *= 1;
            fixtureDef.friction *= 1;
            fixtureDef.restitution *= 1;

            _pDef = createDefCopy(fixtureDef);
        } else {
            java.lang.System.out.println("PhysicBody::setShape rejected");
        }
    }

    /**
     * The radius is in world units and gets scaled by createDefCopy; the circle's center stays at
     * the body origin.
     */
    public void setCircle(float radius, FixtureDef fixtureDef) {
        CircleShape circleShape = new CircleShape();
        circleShape.setRadius(radius);
        fixtureDef.shape = circleShape;

        _pDef = createDefCopy(fixtureDef);
    }

    public void setBox(float width, float height, FixtureDef fixtureDef) {

        Polygon polygon = new Polygon();
        // The corners run (0,0), (0,h), (w,h), (w,0). A 64x32 region gives a box from (0,0) to
        // (64,32) before scaling, with its corner, not its center, at the body origin.
        float[] vertices = {0, 0, 0, height, width, height, width, 0};
        polygon.setVertices(vertices);
        PolygonShape polyShape = new PolygonShape();
        polyShape.set(polygon.getTransformedVertices());
        fixtureDef.shape = polyShape;

        _pDef = createDefCopy(fixtureDef);
    }

    /**
     * Scales the caller's array in place here. createDefCopy does not scale chains again, so the
     * PhysicBody.SCALE factor is applied exactly once.
     */
    public void setChainLoop(Vector2[] vertices, FixtureDef fixtureDef) {
        for (Vector2 vector : vertices) {
            vector.scl(PhysicBody.SCALE);
        }

        ChainShape chainShape = new ChainShape();
        // createLoop closes the chain from the last vertex back to the first.
        chainShape.createLoop(vertices);
        fixtureDef.shape = chainShape;

        _pDef = createDefCopy(fixtureDef);
    }

    /**
     * Like setChainLoop, but the chain stays open between its first and last vertex; the caller's
     * vertices are also scaled in place.
     */
    public void setChain(Vector2[] vertices, FixtureDef fixtureDef) {
        for (Vector2 vector : vertices) {
            vector.scl(PhysicBody.SCALE);
        }

        ChainShape chainShape = new ChainShape();
        chainShape.createChain(vertices);
        fixtureDef.shape = chainShape;

        _pDef = createDefCopy(fixtureDef);
    }


}
