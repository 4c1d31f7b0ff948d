/*
 * A machine is a physical object that owns systems, damage managers, attach points, an optional
 * pilot and a message log. Each system sits in one flat list and also under every flag bit it was
 * added with. Simulate runs the base physics step and then only the systems filed under
 * SystemSimulated. Flip goes to the base object and then to each active attach point. __destroy
 * tears down every owned part before emptying its lists.
 */
package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Machine extends PhysicalObject
{
	/**
	 * Each flag is a single bit, so one addSystem call can file a system under several groups by
	 * OR-ing the flags.
	 */
	public final static int SystemSimulated	  = 1;
	public final static int SystemRendered1   = 2;
	public final static int SystemRendered2   = 4;
	public final static int SystemRendered3   = 8;
	
	
	protected Map<Integer,List<System>> _systems;
	protected List<System>   _allSystems;
	
	protected List<DamageManager> _allDamageManagers;
	
	protected Pilot _sysPilot;
	
	protected List<ActiveAttachPoint> _activeAttachPoints;
	protected List<PassiveAttachPoint> _passiveAttachPoints;
	
	protected List<Message> _messages;
	
	public Machine(Level pWorld)
	{
		super(pWorld);
		
		_sysPilot = null;
		_systems = new HashMap<Integer,List<System>>();
		
		_allSystems = new ArrayList<System>();
		_allDamageManagers = new ArrayList<DamageManager>();
		_activeAttachPoints = new ArrayList<ActiveAttachPoint>();
		_passiveAttachPoints = new ArrayList<PassiveAttachPoint>();
		
		_messages = new ArrayList<Message>();
	}
	
	public void __destroy()
	{
		super.__destroy();
		
		for(DamageManager pDM : _allDamageManagers)
			pDM.__destroy();
		_allDamageManagers.clear();
		
		for(System pSystem : _allSystems)
			pSystem.__destroy();
		_allSystems.clear();
		
		for(ActiveAttachPoint pPoint : _activeAttachPoints)
			pPoint.__destroy();
		_activeAttachPoints.clear();
		
		for(PassiveAttachPoint pPoint : _passiveAttachPoints)
			pPoint.__destroy();
		_passiveAttachPoints.clear();
	}
	
	public void simulate(double dt)
	{
		super.simulate(dt);
		
		
		// Until some system was added with the SystemSimulated bit there is nothing to simulate.
		for(System pSystem : (_systems.getOrDefault(SystemSimulated, Collections.<System>emptyList()) ))
			pSystem.simulate(dt);
		
	}
	
	public void flip(Vector2 p1,Vector2 p2)
	{
		super.flip(p1,p2);
		
		for(ActiveAttachPoint pPoint : _activeAttachPoints)
			pPoint.flip(p1, p2);
	}
	
	/**
	 * Tests the low eight bits of types and adds the system to the list for each set bit, creating
	 * that list on first use. For example, types = SystemSimulated | SystemRendered2 = 5 files it
	 * under keys 1 and 4. Higher bits are ignored, and adding the same system twice files it
	 * twice.
	 */
	public void addSystem(System pSystem,int types)
	{
		for(int i=0;i<8;i++)
		{
			int bit = 1 << i;
			if((types & bit) == 0)
				continue;
			
			List<System> list;
			if(_systems.containsKey(bit))
				list = _systems.get(bit);
			else
			{
				list = new ArrayList<System>();
				_systems.put(bit, list);
			}
			list.add(pSystem);
		}
		
		_allSystems.add(pSystem);
	}
	public void removeSystem(System pSystem)
	{
		// Scans the same eight bit keys as addSystem and removes one occurrence from each list
		// that exists.
		for(int i=0;i<8;i++)
		{
			int bit = 1 << i;
			List<System> list = _systems.get(bit);
			if(list != null)
				list.remove(pSystem);
		}
		
		_allSystems.remove(pSystem);
	}
	
	public List<System> systems()
	{ return _allSystems; }
	
	public void setPilot(Pilot pPilot)
	{ _sysPilot = pPilot; }
	public Pilot pilot()
	{ return _sysPilot; }
	
	public void addDamageManager(DamageManager pManager)
	{
		_allDamageManagers.add(pManager);
	}
	public void removeDamageManager(DamageManager pManager)
	{
		_allDamageManagers.remove(pManager);
	}
	
	
	public void addActiveAttachPoint(ActiveAttachPoint pPoint)
	{
		// An attach point that already has a parent keeps it; only an unowned point is claimed by
		// this machine.
		if(pPoint.parent() == null)
			pPoint.setParent(this);
		
		_activeAttachPoints.add(pPoint);
	}
	public void addPassiveAttachPoint(PassiveAttachPoint pPoint)
	{
		if(pPoint.parent() == null)
			pPoint.setParent(this);
		
		_passiveAttachPoints.add(pPoint);
	}
	public List<ActiveAttachPoint> activeAttachPoints()
	{ return _activeAttachPoints; }
	
	public void addSystemMessage(String text)
	{
		// The entry is stamped with the level's current time.
		_messages.add(new Message(text,world().time(),Message.Type.System));
	}
	public List<Message> messages()
	{ return _messages; }
	
}
