package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.Matrix3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

/**
 * Active side of a joint: it creates and owns the PhysicJoint that pins a PassiveAttachPoint's
 * body to this point's body.
 */
public class ActiveAttachPoint extends AttachPoint
{
    private PassiveAttachPoint _pAttachedPoint = null;
    private PhysicJoint _pJoint = null;

    public ActiveAttachPoint()
    {
        _pJoint = null;
        _pAttachedPoint = null;
    }

    @Override
    public void setParent(Machine pParent)
    {
        super.setParent(pParent);
        // The joint object exists only once a parent machine is set; attach and release do nothing
        // with a null joint.
        _pJoint = new PhysicJoint();
    }

    public void attach(PassiveAttachPoint pPoint)
    {
        // Does nothing unless the passive point has a parent machine and this point has one too; a
        // detached point cannot host a joint. The passive side is linked back only once a joint
        // is made.
        if ((pPoint != null) && (pPoint.parent() != null) && (_pParentMachine != null))
        {
            // Store pointer to PhysicBodies
            PhysicBody pMasterBody, body;
            // A point bound to a specific body uses that body; otherwise it falls back to the
            // machine's main body.
            if (parentBody() != null)
                pMasterBody = parentBody();
            else
                pMasterBody = _pParentMachine.mainBody();

            if (pPoint.parentBody() != null)
                body = pPoint.parentBody();
            else
                body = pPoint.parent().mainBody();

            // Both Box2D bodies must already exist, or no joint is made and _pAttachedPoint stays
            // null.
            if ((pMasterBody.b2body() != null) && (body.b2body() != null))
            {
                // Make sure that Machines being attached have equal orientations
                if ((pMasterBody.orientation() * body.orientation()) < 0)
                {
                    PhysicalObject pSlaveMachine = body.parent();
                    if (pSlaveMachine != null)
                    {
                        float x = pSlaveMachine.mainBody().b2body().getPosition().x;
                        pSlaveMachine.flip(new Vector2(x, 1.0f), new Vector2(x, -1.0f));
                    }
                }

                // Settle rotation position, so we can calculate correct world coordinates of given joint point
                Vector2 position = new Vector2(_position.x, _position.y * pMasterBody.orientation()).scl(PhysicBody.SCALE);
                // The local point's y is multiplied by orientation so a mirrored body puts the
                // point on the correct side; points are in level units, scaled to Box2D units.
                Vector2 worldPoint = pMasterBody.b2body().getWorldPoint(position);
                float worldAngle = (float)(pMasterBody.b2body().getAngle() + _angle * pMasterBody.orientation());
                // Angle the passive body needs for its point to line up with this point's world
                // angle.
                float targetAngle = (float)(worldAngle - pPoint.angle() * body.orientation());

                Vector3 passivePos = new Vector3(pPoint.position().x, pPoint.position().y * body.orientation(), 0).scl(PhysicBody.SCALE);
                Matrix3 mat = new Matrix3();
                mat.setToRotation(targetAngle);
                passivePos = passivePos.mul(mat);

                Vector3 activePointWorld = new Vector3(worldPoint, 0);
                // The passive body is moved so that its point lies on this point at the target
                // angle before the joint locks them together.
                Vector3 position2 = activePointWorld.sub(passivePos);
                body.b2body().setTransform(position2.x, position2.y, targetAngle);

                // Now create joint; PhysicJoint takes the anchor in level units
                RevoluteJointDef def = new RevoluteJointDef();
                def.initialize(pMasterBody.b2body(), body.b2body(), new Vector2(worldPoint).scl(1 / PhysicBody.SCALE));
                // Equal upper and lower limits of zero lock the revolute joint, making the
                // attachment rigid.
                def.enableLimit = true;
                def.upperAngle = 0;
                def.lowerAngle = 0;

                _pJoint.create(def, pMasterBody.world(), true);
                _pJoint.setBodies(pMasterBody, body);

                _pAttachedPoint = pPoint;
                pPoint.setAttachedPoint(this);
            }
        }
    }

    public PassiveAttachPoint release()
    {
        return release(false);
    }

    /**
     * Returns the point that was detached, or null when no live Box2D joint existed.
     */
    public PassiveAttachPoint release(boolean instant)
    {
        PassiveAttachPoint  ptmpAttachedPoint = null;
        if ((_pJoint != null) && (_pJoint.b2joint() != null))
        {
            _pJoint.breakJoint(instant);
            // Clearing the bodies after breaking keeps the joint from holding stale body
            // references.
            _pJoint.setBodies(null, null);

            ptmpAttachedPoint = _pAttachedPoint;
            _pAttachedPoint = null;
        }
        return ptmpAttachedPoint;
    }

    public PassiveAttachPoint attachedPoint()
    {
        return _pAttachedPoint;
    }

    /**
     * Throws NullPointerException when nothing is attached.
     */
    public PhysicBody attachedPointPhysicBody()
    {
        return _pAttachedPoint.physicBody();
    }

    @Override
    public boolean attached()
    {
        return (_pAttachedPoint != null);
    }

    @Override
    public void flip(Vector2 lineStart, Vector2 lineEnd)
    {
        // Mirrors both the attached point and the joint so the pair stays consistent after a flip.
        if (_pAttachedPoint != null)
            _pAttachedPoint.flip(lineStart, lineEnd);
        if (_pJoint != null)
            _pJoint.flip(lineStart, lineEnd);
    }

}
