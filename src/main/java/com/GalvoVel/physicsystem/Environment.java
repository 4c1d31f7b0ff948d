package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.Vector2;

/**
 * Linear altitude model from y in world units: per 1000 units up, pressure drops 7180, density 8
 * percent and temperature 10.
 */
public class Environment {

	public double pressure(Vector2 location) {
		return 101300.0 - 7180.0*(location.y/1000.0);
	}
	
	public double relativeDensity(Vector2 location) {
		// Reaches zero at y = 12500 and stays there above, fading out thrust and aerodynamic
		// forces.
		return Math.max(0.0, 1.0 - 0.08*(location.y/1000.0));
	}
	
	public double temperature(Vector2 location) {
		return 300.0 - 10.0*(location.y/1000.0);
	}
	
}
