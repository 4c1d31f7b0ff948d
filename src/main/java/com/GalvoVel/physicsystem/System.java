/*
 * Base for a machine subsystem. It holds a name, the parent machine, a physics body set later
 * through setBody, and a damage capacity that starts at 5000. simulate, damage, repair and destroy
 * do nothing here and status always reports 1, so subclasses override what they need.
 */
package com.GalvoVel.physicsystem;

public class System {
	public System(Machine pParent, String name) {
		_name = name;
		_pParent = pParent;
		_damageCapacity = DEFAULT_DAMAGE_CAPACITY;
	}

	public String name() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public void setBody(PhysicBody pBody) {
		_pBody = pBody;
	}

	public PhysicBody body() {
		return _pBody;
	}

	public void setDamageCapacity(double dc) {
		_damageCapacity = dc;
	}

	public double damageCapacity() {
		return _damageCapacity;
	}

	public double status() {
		return 1;
	}

	public Machine parent() {
		return _pParent;
	}

	public void simulate(double dt) {
	}

	public void damage(double force) {
	}

	public void repair() {
	}

	public void destroy() {
	}

	public void __destroy() {
	}

	private final double DEFAULT_DAMAGE_CAPACITY = 5000.0;

	private String _name;
	private PhysicBody _pBody = null;
	private Machine _pParent;
	private double _damageCapacity;
}
