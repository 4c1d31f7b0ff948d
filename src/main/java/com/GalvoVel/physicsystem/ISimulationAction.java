/*
 * A single action callback that takes a float time step dt.
 */
package com.GalvoVel.physicsystem;

public interface ISimulationAction {
	
	public void simulate(float dt);

}
