/*
 * Holds the state shared by every connection point: a local position, an angle, a name, and an
 * owner that is either a whole machine or one specific physic body. Subclasses supply the attach
 * test and the mirroring. physicBody resolves the body the point actually sits on, preferring an
 * explicitly set body over the machine's main body.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.Vector2;

public abstract class AttachPoint
{
    protected Vector2 _position;
    protected Machine _pParentMachine;
    protected PhysicBody _pParentBody;
    protected String _name;
    protected double _angle;

    public AttachPoint()
    {
        _position = new Vector2();
        _pParentMachine = null;
        _pParentBody = null;
        _name = "";
        _position.setZero();
        _angle = 0;
    }

    public void __destroy()
    {
    }

    public void setPosition(Vector2 pos)
    {
        // The vector is stored by reference rather than copied, so later changes to the caller's
        // vector move the point too.
        _position = pos;
    }

    public void setAngle(double a)
    {
        _angle = a;
    }

    public Vector2 position()
    {
        return _position;
    }

    public double angle() { return _angle; }

    public void setParent(Machine pParent)
    {
        // The owner machine is taken only once, and only while no parent body is set, so later
        // calls cannot reassign it.
        if (_pParentMachine == null && _pParentBody == null)
            _pParentMachine = pParent;
    }

    public Machine parent()
    {
        return _pParentMachine;
    }

    public void setParentBody(PhysicBody pBody)
    {
        _pParentBody = pBody;
    }

    public PhysicBody parentBody()
    {
        return _pParentBody;
    }

    public PhysicBody physicBody()
    {
        // Falls back to the machine's main body; if neither owner is set, parent() is null and
        // this throws a NullPointerException.
        return parentBody() != null ? parentBody() : parent().mainBody();
    }

    public void setName(String n)
    {
        _name = n;
    }

    public abstract boolean attached();

    public abstract void    flip(Vector2 lineStart, Vector2 lineEnd);

}
