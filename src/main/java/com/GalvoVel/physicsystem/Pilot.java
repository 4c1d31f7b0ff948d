/*
 * Tracks pilot health from 1 down to 0, lowering it by the force divided by the damage capacity.
 */
package com.GalvoVel.physicsystem;

public class Pilot extends System {
    private double _health = 0.0;

    public Pilot(Machine pParent, String name) {
        super(pParent, name);
        _health = 1.0;
        setDamageCapacity(200000.0);
    }

    @Override
    public double status() {
        return _health;
    }

    @Override
    public void damage(double force) {
        // With capacity 200000, a force of 50000 removes 0.25; health never drops below 0.
        _health = Math.max(0.0, _health - force / damageCapacity());
    }

    @Override
    public void destroy() {
        _health = 0.0;
    }

    @Override
    public void repair() {
        _health = 1.0;
    }
}
