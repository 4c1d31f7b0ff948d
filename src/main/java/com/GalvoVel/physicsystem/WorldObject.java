package com.GalvoVel.physicsystem;

import com.GalvoVel.game.Level;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

/*!
 * \class WorldObject
 */
public class WorldObject 
{ 
	public WorldObject(Level pWorld)
	{
		_pWorld = pWorld;
		_pParent = null;
		_renderLayer = 0;
		worldPrivateData = null; //- pas d'espace de stockage propre à l'objet
	}
	
	/*!
	 * \fn void __copy(WorldObject pParent)
	 * \brief Copie l'objet courant comme fils de pParent
	 */
	public void __copy(WorldObject pParent) 
	{
		// With a null parent nothing happens, and the object keeps its current world and parent.
		if (pParent != null)
		{
			_pParent = pParent;
			_pWorld = pParent.world();
			// The parent's child list is written directly, so the parent needs no cooperation.
			pParent._children.add(this);
			_renderLayer = 0;
		}
	}
	
	/*!
	 * \fn void __destroy() 
	 * \brief Retire l'objet de la liste des fils de son parent
	 */
	public void __destroy() 
	{
		if (_pParent != null)
		{
			// Only the parent's list is changed; _pParent still points to the former parent.
			_pParent._children.remove(this);
		}
	}
	
	/*!
	 * \fn boundingRect()
	 * \brief Retourne le rectangle entourant l'objet (vide par défaut).
	 */
	public Rectangle boundingRect() 
	{
		// A new rectangle is made on each call, so callers may modify it.
		return new Rectangle();
	}
	
	/*!
	 * \fn simulate(double dt)
	 */
	public void simulate(double dt)
	{		
		/* simuler les actions dans l'ordre inverse de leur insertion */
		for (int i=_actions.size()-1; i>=0; --i) 
		{
			// Actions run from last added to first, so an action may remove itself or
			// earlier-indexed ones during the loop without skipping any.
			_actions.get(i).simulate((float)dt);
		}			
	}
	
	/*!
	 * \fn addSimulationAction(ISimulationAction pAction)
	 */
	public void addSimulationAction(ISimulationAction pAction) 
	{
		_actions.add(pAction);
	}
	
	public void removeSimulationAction(ISimulationAction pAction) 
	{
		_actions.remove(pAction);
	}
	
	public void timer1() 
	{
		
	}
		
	public Level world()
	{
		return _pWorld;
	}
	
	/*!
	* \fn int renderLayer() const
	* \brief Retourne le numéro de la couche de rendu sur lequel l'objet est rendu.
	* \remarks Les objets possédant une numéro de couche de rendu plus
	* élevés seront rendus au-dessus des autres.
	*/
	public int renderLayer()
	{
		return _renderLayer;
	}
	
	/*!
	 * \fn setRenderLayer(int z)
	 */
	public void setRenderLayer(int z)
	{
		_renderLayer = z;
	}
	
	/*!
	 * \fn setName(String)
	 */
	public void setName(String n)
	{
		_name = n;
	}
	
	/*!
	 * \fn name()
	 */
	public String name()
	{
		return _name;
	}
	
	public void wakeUp()
	{
		/* méthode interne */
	}
	
	public void sleep()
	{
		/* méthode interne */
	}
	
	WorldObject parent()
	{
		return _pParent;
	}
	
	public List<WorldObject> children()
	{
		return _children;
	}

	public void addChild(WorldObject worldObject)
	{
		_children.add(worldObject);
	}

	public void removeChild(WorldObject worldObject)
	{
		_children.remove(worldObject);
	}

	public void setUserObject(Object object)
	{
		_userObject = object;
	}

	public Object getUserObject()
	{
		return _userObject;
	}

	/**
	 * Children are removed depth-first before the object itself. The result reflects only this
	 * object's removal, and nothing happens when no world is set.
	 */
	public boolean removeSelf()
	{
		boolean bR = false;
		if (_pWorld != null)
		{
			if (_children.size() != 0)
			{
				for (WorldObject worldObject : _children)
				{
					// If removing a child changes this list, the for-each loop throws a concurrent
					// modification error.
					worldObject.removeSelf();
				}
			}
			bR =  _pWorld.removeObject(this);
		}
		
		return bR;
	}

	public int id()
	{
		return _id;
	}

	public void _onRemoved(Level level)
	{

	}
	
	private String _name;
	private List<WorldObject> _children = new ArrayList<WorldObject> ();
	public Object worldPrivateData = null;
	private Object _userObject = null;
	private List<ISimulationAction> _actions = new ArrayList<ISimulationAction>();

	/**
	 * -1 means no id has been assigned.
	 */
	public int _id = -1;
	/*!
	 * \property _pWorld
	 * Référence vers le monde contenant l'objet.
	 */
	private Level _pWorld;
	
	/*!
	 * \property _pParent vers l'objet parent
	 */
	private WorldObject _pParent;
	
	/*!
	 * \property _renderLayer
	 * Numéro de la couche graphique sur laquelle l'objet est rendu.
	 * Defaut : 0
	 */
	private int _renderLayer;
}
