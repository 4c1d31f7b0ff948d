package com.GalvoVel.tasksystem;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Class that is used as a task
 * 
 * 
 * @param <T>
 */
public abstract class Task<T>
{
	/**
	 * Set by the group that runs the task, true from OnEnter until OnExit.
	 */
	public boolean _isActive;
	public boolean _abortable;
	
	/**
	 * Set by TaskGroup.AddTask and cleared on removal; null means the task is not queued.
	 */
	public TaskGroup<T> _parent;
	
	public Task ()
	{
		_parent = null;
		_isActive = false;
		_abortable = true;
	}
	
	/**
	 * Removes the current task from its parent
	 * 
	 * @param objectInfo
	 */
	public void RemoveFromParent (T objectInfo)
	{
		if ( this._parent != null )
		{
			this._parent.RemoveTask(this, objectInfo);
		}
	}
	
	/**
	 * Function that is called when the task starts
	 * 
	 * @param objectInfo
	 */
	public abstract void OnEnter (T objectInfo);
	
	/**
	 * Function that is called when the task ends
	 * 
	 * @param objectInfo
	 */
	public abstract void OnExit (T objectInfo);
	
	/**
	 * Function that is called every frame
	 * 
	 * @param objectInfo
	 * @param deltaTime
	 */
	public abstract void OnFrame (T objectInfo, float deltaTime);
	
	/**
	 * Checks whether the task has finished or not
	 * 
	 * @param objectInfo
	 * @return true or false
	 */
	public abstract boolean Finished (T objectInfo);
	
	/**
	 * @return The state of the flag {@link Task#_isActive}
	 */
	public boolean IsActive ()
	{
		return _isActive;
	}
	
	/**
	 * This flag is used to allow or disallow aborting certain tasks.
	 * 
	 * @return The state of the flag {@link Task#_abortable}
	 */
	public boolean IsAbortable ()
	{
		return _abortable;
	}
	
	/**
	 * This flag is used to allow or disallow aborting certain tasks.
	 */
	public void SetAbortable (boolean abortable)
	{
		this._abortable = abortable;
	}
	
	/**
	 * Default draws nothing.
	 */
	public void drawDebug(ShapeRenderer shapeRenderer, BitmapFont font, SpriteBatch batch){
		//empty, override as needed
	}
}
