/*
 * Spreads an impact over registered systems and reports those that cross damage thresholds. Each
 * system sits in the list once per unit of weight, so heavier weights draw more of the random
 * hits. destroy calls destroy on systems keyed in the critical map, then empties both collections.
 */
package com.GalvoVel.physicsystem;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DamageManager {

	private List<System> _systems = new ArrayList<System>();
	private Map<System,Integer> _criticalSystems = new HashMap<System,Integer>();
	
	public DamageManager() {
		
	}
	
	public DamageManager(double tolerance) {
		
	}
	
	public void damage(double force)
	{
		if(_systems.size() > 0)
		{
			int repeats = 5;
			// The force is split into size*5 equal hits on random entries; two entries and force
			// 100 give ten hits of 10.
			for(int i = 0; i < _systems.size()*repeats; i++)
			{
				int systemIndex = MathUtils.random(0, _systems.size()-1);
				System pSystem = _systems.get(systemIndex);
				
				if(pSystem != null)
				{
					String message;
					double before = pSystem.status();
					pSystem.damage(force / (_systems.size()*repeats));
					double after = pSystem.status();
					
					// A message goes to the owning machine when status falls from above 0.5 to
					// between 0 and 0.5, or from positive to zero or below.
					if((before > 0.5) && (after < 0.5) && (after > 0.0))
					{
						if(pSystem instanceof Pilot)
						{
							message = "%1 severly wounded "+ pSystem.name();
						}else
						{
							message = "%1 severly damaged "+ pSystem.name();
						}
						pSystem.parent().addSystemMessage(message);
					}else if((before > 0.0) && (after <= 0.0))
					{
						if(pSystem instanceof Pilot)
						{
							message = "%1 killed "+ pSystem.name();
						}else
						{
							message = "%1 destroyed "+ pSystem.name();
						}
						pSystem.parent().addSystemMessage(message);
					}
				}
			}
		}
	}
	
	public void destroy()
	{
		
		for(System pSystem : _criticalSystems.keySet())
		{
			pSystem.destroy();
		}
		
		_criticalSystems.clear();
		_systems.clear();
	}
	
	public void addSystem(System pSystem, int weight)
	{
		addSystem(pSystem, weight, false);
	}
	
	public void addSystem(System pSystem, int weight, boolean critical)
	{
		for(int i = 0; i < weight; i++) _systems.add(pSystem);
		
		if(critical)
		{
			
			Integer count = _criticalSystems.get(pSystem);
			int count2 = count == null ? 0 : count;
			
		}
	}
	
	public void __destroy() 
	{
		
	}
	
}
