package com.GalvoVel.tasksystem;

public class TaskHandler<T> extends TaskGroup<T>
{

	/**
	 * Set on enter and cleared on exit through the chain hooks, so it also follows tasks inside
	 * nested groups.
	 */
	private Task<T> _currentTask;
	public Task<T> GetCurrentExecutedTask(){return _currentTask;}
	
	public TaskHandler ()
	{
		_currentTask = null;
	}
	/**
	 * Tracks the task that is currently being executed.
	 */
	protected void OnTaskEnter (Task<T> task)
	{
		_currentTask = task;
	}
	protected void OnTaskExit (Task<T> task)
	{
		// Changed only if the exiting task is the tracked one, so a nested exit does not wipe a
		// newer task; a task inside a nested group hands back to that still running group.
		if ( _currentTask == task )
		{
			_currentTask = (task._parent != this) ? task._parent : null;
		}
	}
	
	@Override
	public String toString ()
	{
		return "<TaskHandler>";
	}
	
	/**
	 * Abort all tasks that are in the list
	 * 
	 * @param objectInfo
	 * 
	 * @return true or false
	 */
	public boolean AbortTasks (final T objectInfo)
	{
		// Only the current task's flag is checked; queued tasks that are not abortable are still
		// removed.
		boolean ok = IsFirstTaskAbortable();
		if(ok){
			
			this.RemoveAllTasks(objectInfo);
			_currentTask = null;
		}
			
		return ok;
	}
	
	/**
	 * Checks whether the task is abortable or not
	 * 
	 * @return true or false
	 */
	public boolean IsFirstTaskAbortable ()
	{
		boolean ok = false;
		// With no running task, aborting is always allowed.
		if ( _currentTask != null )
		{
			if ( _currentTask.IsAbortable() == true )
			{
				ok = true;
			}
		}
		else
			ok = true;
		
		return ok;
	}
}
