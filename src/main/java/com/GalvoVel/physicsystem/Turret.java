/*
 * Tracks damage to a turret and its angle limits. Once damage reaches capacity, the turret is
 * marked broken and its gun, if set, stops firing; status reports remaining health as a fraction.
 */
package com.GalvoVel.physicsystem;

public class Turret extends System {

	public Turret(Machine pParent, String name) {
		super(pParent, name);
	}

	public void simulate(double dt) {

	}

	@Override
	public void damage(double force) {
		// Damage adds up only while below capacity and is clamped when it reaches it. With
		// capacity 5000 and 4800 received, a hit of 300 gives 5100, which is stored as 5000 and
		// breaks the turret; later hits are ignored.
		if (_broken)
			return;

		if (_damageReceived < damageCapacity()) {
			_damageReceived += force;
		}
		if (_damageReceived >= damageCapacity()) {
			_damageReceived = (float) damageCapacity();
			_broken = true;

			if (_pGun != null) {
				_pGun.setFiring(false);
			}
		}
	}

	public void setGun(Gun pGun) {
		_pGun = pGun;
	}

	public void setMinAngle(float a) {
		_minAngle = a;
	}

	public void setMaxAngle(float a) {
		_maxAngle = a;
	}

	public float minAngle() {
		return _minAngle;
	}

	public float maxAngle() {
		return _maxAngle;
	}

	/**
	 * For 2500 damage out of 5000 this returns 0.5; min keeps the result from going below 0.
	 */
	public double status() {
		return 1.0 - Math.min(1.0f, _damageReceived / damageCapacity());
	}

	/**
	 * Measured from a quarter turn, so an angle of 0 gives π/2.
	 */
	public float currentAngleNormalized() {

		return (float) Math.PI / 2.0f - _currentAngle;
	}

	public float currentAngle() {
		return _currentAngle;
	}

	private float DEFAULT_ROTATION_SPEED = 1.0f;

	private Gun _pGun = null;
	private float _maxAngle;
	private float _minAngle;
	private float _rotationSpeed = DEFAULT_ROTATION_SPEED;
	private float _desiredGunAngle = 0.0f;
	private float _currentAngle = 0.0f;
	// damage
	private float _damageReceived = 0.0f;
	private boolean _broken = false;
}
