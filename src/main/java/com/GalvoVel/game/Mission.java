/*
 * Abstract base for a playable mission: subclasses supply the images, cost, unlock rule, type and
 * factories for level, achievements and save game, while this class owns the menu assets built
 * from the background image. It tells registered listeners when those assets finish loading or are
 * unloaded. The loaded flag and OnLoaded notifications follow the asset listener's OnFinished
 * callback, not LoadAssets itself.
 */
package com.GalvoVel.game;

import com.GalvoVel.achievements.Achievement;
import com.GalvoVel.assets.GameMenuAssets;
import com.GalvoVel.assets.ILoadListener;
import com.GalvoVel.gui.Hud;
import com.GalvoVel.savegame.SaveGame;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;

import java.util.ArrayList;
import java.util.List;

public abstract class Mission 
{
	public static interface IMissionListener
	{
		void	OnLoaded(Mission mission);
		void	OnUnloaded(Mission mission);
	}
	
	public static enum State
	{
		LOCKED,
		UNLOCKED,
		SUCCESS
	}
	
	public static enum Type
	{
		DEFAULT,
		INFINTY
	}
	
	private GameMenuAssets			_menuAssets			= null;
	private Mission.State			_currentState		= State.LOCKED;
	private String					_name				= "";
	public String				 	_image				= "";
	public int					 	_stage				= 0;
	public int					 	_index				= -1;
	private List<IMissionListener>	_missionListener	= null;
	private boolean					_isLoaded			= false;
	
	public abstract  String     	GetImageName();
	public abstract  String     	GetBackgroundImage();
	
	public Mission(final String name)
	{
		_name 				= name;
		_missionListener	= new ArrayList<IMissionListener>();
		
		// create assets
		final String backgroundImage = GetBackgroundImage();
		// GetBackgroundImage runs inside this constructor, before a subclass's own field
		// initializers and constructor body; a null result leaves _menuAssets null, and
		// LoadAssets, update and dispose use it without a check.
		if (backgroundImage != null)
		{
			_menuAssets = new GameMenuAssets(backgroundImage);
			_menuAssets.SetLoadListener(new ILoadListener() {
				
				@Override
				public void OnFinished() 
				{
					// Set before listeners run, so a listener that calls LoadAssets does not start
					// another load.
					_isLoaded = true;
					for (IMissionListener listener : _missionListener)
					{
						listener.OnLoaded(Mission.this);
					}					
				}
				
				@Override
				public void OnBegin() 
				{					
				}
				
				@Override
				public void OnLoading(float progress) 
				{					
				}
			});
		}
	}
	public abstract 	boolean			IsUnlocked();
	public abstract 	int				costs();
	public abstract 	Type			getType();
	public abstract 	Level			CreateLevel(final Hud hud, final OrthographicCamera camera, final float width, final float height, final Batch batch);
	public abstract 	Achievement[] 	CreateAchievements();
	public abstract     SaveGame        CreateSaveGame();
	
	/**
	 * Guarded only by _isLoaded, which turns true on OnFinished, so a second call before loading
	 * finishes calls load again.
	 */
	public void LoadAssets()
	{
		if (!_isLoaded)
		{
			_menuAssets.load();
		}
	}
	
	public void UnloadAssets()
	{
		if (_isLoaded)
		{
			_menuAssets.unload();
			_isLoaded = false;
			
			for (IMissionListener listener : _missionListener)
			{
				listener.OnUnloaded(this);
			}
		}
	}

	public void	update(final float delta)
	{
		_menuAssets.update();
	}
	
	public void dispose()
	{
		UnloadAssets();
		_menuAssets.dispose();
	}
	
	public void SetState(final State state)
	{
		_currentState = state;
		
		updateState();
	}
	
	private void updateState()
	{
	}
		
	/**
	 * Derived from the subclass's IsUnlocked, not from the State stored through SetState.
	 */
	public boolean		IsLocked()
	{
		return !(IsUnlocked());
	}
	
	public String GetName()
	{
		return _name;
	}
	
	public Mission.State		GetState()
	{
		return _currentState;
	}
	
	/**
	 * Kept in a list, so a listener added twice is notified twice; changing the list from inside a
	 * callback breaks the running for-each with a ConcurrentModificationException.
	 */
	public void 	AddMissionListener(IMissionListener listener)
	{
		_missionListener.add(listener);
	}
	
	public void		RemoveMissionListener(IMissionListener listener)
	{
		_missionListener.remove(listener);
	}

	public GameMenuAssets	getAssets()
	{
		return _menuAssets;
	}
}
