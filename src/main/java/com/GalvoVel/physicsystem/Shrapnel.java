package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;

public class Shrapnel extends PhysicalObject {
	public Shrapnel(Level pWorld) {
		super(pWorld);
		setRenderLayer(Common.LayerForeground);
	}
	
	public void simulate(double dt) {
		_age += dt;
		
		// Once the accumulated age reaches the lifespan the object removes itself from the world;
		// with the default of 30 that is after 30 time units of simulation.
		if (_age >= _lifespan) {
			world().removeObject(this);
		}
		
		return;
	}
	
	
	void setLifespan(double l) {
		_lifespan = l;
	}
	
	void addBody(PhysicBody pBody) {
		// Every added body is filed under BodyRendered1; the first one becomes the main body.
		super.addBody(pBody, BodyRendered1);
		
		if (mainBody() == null) {
			setMainBody(pBody);
		}
		
		return;
	}
	
	
	double _lifespan = 30.0;
	double _age = 0.0;
}
