/*
 * Groups PhysicBodies and PhysicJoints into one world object, whose position, angle and velocity
 * are those of its main body. Bodies are kept in a list of all bodies and in per-bit lists chosen
 * by a type mask, and only bodies reported awake are stepped. Joint and body breaks can be queued
 * and are carried out at the start of the next simulate, before the awake bodies step. Detaching a
 * body also detaches each neighbour cut off from the main body, and losing the main body removes
 * the whole object from the world.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.utils.Array;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhysicalObject extends WorldObject {
    /**
     * Single-bit values, so they can be OR'd into addBody's types mask: 1|4 = 5 files a body under
     * both.
     */
    public static final int BodyRendered1 = 1;
    public static final int BodyRendered2 = 2;
    public static final int BodyRendered3 = 4;
    /**
     * Chooses which debris routine detachBody runs before it destroys a body.
     */
    enum CrashEffect {
        NoEffect,
        FragmentationEffect,
    }
    /**
     * Bodies grouped by single type bit, filled by addBody; a body appears in one list for each
     * bit set.
     */
    private Map<Integer, List<PhysicBody>> _bodies = new HashMap<Integer, List<PhysicBody>>();
    private List<PhysicBody> _allBodies = new ArrayList<PhysicBody>();
    /**
     * Awake bodies only, kept by bodyWakesUp and bodySleeps and stepped by simulate.
     */
    private List<PhysicBody> _simulatedBodies = new ArrayList<PhysicBody>();
    /**
     * Pending body breaks with their effect, handled in the order they were queued.
     */
    private LinkedList<Map.Entry<PhysicBody, CrashEffect>> _bodiesToBreak = new LinkedList<>();

    private PhysicBody _pMainBody = null;
    private List<PhysicJoint> _allJoints = new ArrayList<PhysicJoint>();
    private LinkedList<PhysicJoint> _jointsToBreak = new LinkedList<>();
    /**
     * Set to 1 by the constructor; each flip changes its sign.
     */
    private int _orientation = 0;
    private double _size = 0.0;
    private List<IContactListener> _contactListener = new ArrayList<IContactListener>();
    /**
     * Read by doBreakJoint: one marks a cut-off body as disconnected (on by default), the other
     * detaches it (off by default).
     */
    private boolean _autoDestroyBodiesOnJointBreak = false;
    private boolean _autoNoFlipBodiesOnJointBreak = true;

    private short _layers;

    public PhysicalObject(Level pWorld) {
        super(pWorld);
        _orientation = 1;
        _layers = 0;
        _size = 10.0;
        _pMainBody = null;
    }

    @Override
    public void __destroy() {
        super.__destroy();
        // Walking from the end keeps each index valid even if a body's __destroy takes it out of
        // _allBodies.
        for (int i = _allBodies.size()-1; i >=0 ;i--) {
            PhysicBody physicBody = _allBodies.get(i);
            physicBody.__destroy();
        }
        _allBodies.clear();
    }

    /**
     * Destroys the joint, then finds which side lost its link to the main body. body1 is checked
     * first, so each flag handles at most one body; if both are still linked, only a message is
     * printed.
     */
    private void doBreakJoint(PhysicJoint pJoint) {
        pJoint.__destroy();
            if (_autoNoFlipBodiesOnJointBreak) {
                PhysicBody pBody1 = pJoint.body1();
                PhysicBody pBody2 = pJoint.body2();
                if (pBody1 != null && !pBody1.isConnectedTo(mainBody())) {
                    pBody1._disconnected = true;
                } else if (pBody2 != null && !pBody2.isConnectedTo(mainBody())) {
                    pBody2._disconnected = true;
                } else {
                    String error = "Machine bodies not connected to main body";
                    java.lang.System.out.println(error);
                }
            }
            if (_autoDestroyBodiesOnJointBreak) {
                PhysicBody pBody1 = pJoint.body1();
                PhysicBody pBody2 = pJoint.body2();
                if (pBody1 != null && !pBody1.isConnectedTo(mainBody())) {
                    detachBody(pBody1);
                } else if (pBody2 != null && !pBody2.isConnectedTo(mainBody())) {
                    detachBody(pBody2);
                } else {
                    String error = "Machine bodies not connected to main body";
                    java.lang.System.out.println(error);
                }
            }
    }

    private void doBreakBody(PhysicBody pBody, CrashEffect effect) {
        detachBody(pBody, effect);
        // Losing the main body ends the whole object: after it and any cut-off neighbours are
        // detached, the object is removed from the world.
        if (pBody == mainBody()) {
            world().removeObject(this, true);
        }
    }

    private void detachBody(PhysicBody pBody) {
        detachBody(pBody, CrashEffect.NoEffect);
    }

    private void detachBody(PhysicBody pBody, CrashEffect effect) {
        // Returns at once for a body with no Box2D body, so no debris is made for it.
        if (pBody.b2body() == null) return;

        switch (effect) {
            case NoEffect:
                createShrapnel(pBody);
                break;
            case FragmentationEffect:
                createShrapnels(pBody);
                break;
        }

        // Neighbours are gathered before destroy, because destroying a Box2D body also destroys
        // its joints and their edges.
        List<PhysicBody> connectedBodies = new ArrayList<PhysicBody>();
        Array<JointEdge> pJoints = pBody.b2body().getJointList();
        for (JointEdge pJoint : pJoints) {
            // Each Box2D body joined here must carry its PhysicBody as user data; null user data
            // is skipped.
            PhysicBody pOther = (PhysicBody)pJoint.other.getUserData();
            if (pOther != null) {
                connectedBodies.add(pOther);
            }
        }

        pBody.destroy();

        // Bodies no longer linked to the main body are detached as well
        for (PhysicBody pConnected : connectedBodies) {
            if (!pConnected.isConnectedTo(mainBody())) {
                detachBody(pConnected, CrashEffect.NoEffect);
            }
        }
    }

    private void createShrapnel(PhysicBody pBody) {
    }

    private void createShrapnels(PhysicBody pBody) {
    }

    private void updateSize() {
        boolean first = true;
        Rectangle boundingRect = null;
        for (PhysicBody body : _allBodies) {
        }
        if (!first) {
            _size = Math.max(boundingRect.width, boundingRect.height);
        }
    }

    @Override
    public void simulate(double dt) {
        super.simulate(dt);

        // Break joints
        while (!_jointsToBreak.isEmpty()) {
            doBreakJoint(_jointsToBreak.removeFirst());
        }

        // Break bodies
        while (!_bodiesToBreak.isEmpty()) {
            Map.Entry<PhysicBody, CrashEffect> pair = _bodiesToBreak.removeFirst();
            doBreakBody(pair.getKey(), pair.getValue());
        }

        // Walking backwards keeps the loop valid if a body's simulate leads to bodySleeps removing
        // it from _simulatedBodies.
        for (int i = _simulatedBodies.size() - 1; i >= 0; i--) {
            PhysicBody pBody = _simulatedBodies.get(i);
            pBody.simulate(dt);
        }
    }


    @Override
    public Rectangle boundingRect() {
        Vector2 pos = position();
        // A square of side 2*_size centered on the main body: with the default _size of 10 at
        // position (3,4), it spans x from -7 to 13 and y from -6 to 14.
        return new Rectangle((float)(pos.x -_size), (float)(pos.y - _size),(float)(_size * 2.0),(float)(_size * 2.0));
    }

    public void flip(Vector2 p1, Vector2 p2) {
        // Each call toggles the sign, so 1 becomes -1 and back again.
        _orientation *= -1;
        for (PhysicBody pBody: _allBodies) {
            pBody.flip(p1, p2);
        }
        for (PhysicJoint pJoint : _allJoints) {
            pJoint.flip(p1, p2);
        }
    }

    public int orientation() { return _orientation; }

    public void setPosition(float x, float y) {
        if (_pMainBody != null && _pMainBody.b2body() != null) {
            _pMainBody.setPosition(x, y);
        }
    }

    public void setRotation(float angle) {
        if (_pMainBody != null && _pMainBody.b2body() != null) {
            _pMainBody.setRotation(angle);
        }
    }

    public void setPosition(Vector2 pos) {
        if (_pMainBody != null && _pMainBody.b2body() != null) {
            _pMainBody.setPosition(pos);
        }
    }

    public Vector2 position() {
        if (_pMainBody != null && _pMainBody.b2body() != null) {
            // Returns a new vector so changing it cannot move the main body; with no main body the
            // result is the origin.
            return new Vector2(_pMainBody.position());
        }
        else {
            return new Vector2();
        }
    }

    public float rotation() {
        // angle() is in radians, so π/2 gives 90 degrees.
        return angle() * MathUtils.radiansToDegrees;
    }

    public float angle() {
        if (_pMainBody != null && _pMainBody.b2body() != null) {
            return _pMainBody.angle();
        }
        else {
            return 0.0f;
        }
    }

    public Vector2 linearVelocity() {
        if (_pMainBody != null && _pMainBody.b2body() != null) {
            return _pMainBody.getLinearVelocity();
        }
        else {
            return new Vector2(0.0f, 0.0f);
        }
    }

    public void setLayers(short layers) {
        // Stored so bodies added later get the same layers in addBody.
        _layers = layers;
        for (PhysicBody pBody : _allBodies) {
            pBody.setLayers(layers);
        }
    }

    public short layers() { return _layers; }

    /**
     * With instant true, the break happens right away inside the caller; otherwise the joint waits
     * for the next simulate.
     */
    public void breakJoint(PhysicJoint pJoint, boolean instant) {
        if (instant) {
            doBreakJoint(pJoint);
        }
        else {
            _jointsToBreak.add(pJoint);
        }
    }

    public void breakJoint(PhysicJoint pJoint) {
        breakJoint(pJoint, false);
    }

    public void breakBody(PhysicBody pBody, CrashEffect effect) {
        // Body breaks are always deferred to simulate, whatever the caller.
        _bodiesToBreak.add(new AbstractMap.SimpleEntry<PhysicBody, CrashEffect>(pBody, effect));
        wakeUp();
    }

    public void addBody(PhysicBody pBody, int types) {
        List<PhysicBody> list;
        // Only bits 0 to 7 are checked: types 5 (binary 101) adds the body to the lists for 1 and
        // 4. Higher bits are ignored, but the body still joins _allBodies.
        for (int i = 0; i < 8; i++) {
            int bit = 1 << i;
            if ((types & bit) != 0) {
                if (!_bodies.containsKey(bit)) {
                    list = new ArrayList<>();
                    _bodies.put(bit, list);
                } else {
                    list = _bodies.get(bit);
                }
                list.add(pBody);
            }
        }
        _allBodies.add(pBody);
        // New bodies take this object's current layers and this object as parent.
        pBody.setLayers(_layers);
        pBody.setParent(this);
        updateSize();
    }

    public void removeBody(PhysicBody pBody) {
        for (int i = 0; i < 8; i++) {
            int bit = 1 << i;
            List<PhysicBody> list = _bodies.get(bit);
            if (list != null) {
                // Each per-bit list loses the body but stays in the map even when empty.
                list.remove(pBody);
            }
        }
        _allBodies.remove(pBody);
        updateSize();
        pBody.setParent(null);
    }

    public void setMainBody(PhysicBody pBody) {
        _pMainBody = pBody;
    }

    public PhysicBody mainBody() { return _pMainBody; }

    public void bodyWakesUp(PhysicBody pBody) {
        // The contains check keeps each body in the list at most once, so it is stepped once per
        // simulate.
        if (!_simulatedBodies.contains(pBody)) {
            _simulatedBodies.add(pBody);
        }
        wakeUp();
    }

    public void bodySleeps(PhysicBody pBody) {
        _simulatedBodies.remove(pBody);
        // The object goes to sleep only when its last awake body does.
        if (_simulatedBodies.isEmpty()) {
            sleep();
        }
    }

    public void addJoint(PhysicJoint pJoint) { _allJoints.add(pJoint); }

    public void removeJoint(PhysicJoint pJoint) { _allJoints.remove(pJoint); }

    /**
     * Unlike PhysicShape, no parent is told: the subclass hook runs, then each listener in order.
     */
    void __onContactBegin(ContactInfo contactInfo) {
        _onContactBegin(contactInfo);
        for (IContactListener contactListener : _contactListener) {
            contactListener.beginContact(contactInfo);
        }
    }

    void __onContactEnd(ContactInfo contactInfo) {
        _onContactEnd(contactInfo);
        for (IContactListener contactListener : _contactListener) {
            contactListener.endContact(contactInfo);
        }
    }

    protected void _onContactBegin(ContactInfo contactInfo) {
    }

    protected void _onContactEnd(ContactInfo contactInfo) {

    }

    public void AddContactListener(IContactListener contactListener) {
        _contactListener.add(contactListener);
    }

    public void RemoveContactListener(IContactListener contactListener) {
        _contactListener.remove(contactListener);
    }

    @Override
    public void wakeUp() {
    }

    @Override
    public void sleep() {
    }
}
