package com.GalvoVel.tasksystem;

/**
 * Base for listeners that must implement all four callbacks.
 */
public abstract class TaskHandleListener<T> implements ITaskHandleListener<T> {
	
	
	@Override
	abstract public void OnBegin (Task<T> t);
	@Override
	abstract public void OnFrame (Task<T> task);
	@Override
	abstract public void OnEnd (Task<T> task);
	/**
	 * This method is called when the whole list of tasks is finished.
	 */
	@Override
	abstract public void OnFinished (Task<T> task);

}
