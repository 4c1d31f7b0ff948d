package com.GalvoVel.tasksystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A task that runs its own queue of tasks, so groups can nest; it is finished once its queue is
 * empty.
 */
public class TaskGroup<T> extends Task<T>
{
	public List<Task<T>> _taskQueue;
	
	public Vector<ITaskHandleListener<T>> _taskHandleListeners;
	public Vector<ITaskHandleListener<T>> _globalTaskHandleListeners;
	
	public TaskGroup ()
	{
		super();
		
		_taskQueue = null;
		
		_taskQueue = new ArrayList<Task<T>>();
		_taskHandleListeners = new Vector<ITaskHandleListener<T>>();
		_globalTaskHandleListeners = new Vector<ITaskHandleListener<T>>();
	}
	
	//Possibility to overwrite as well.
	@Override
	public void OnEnter (T objectInfo) {}
	@Override
	public void OnFrame (T objectInfo, float deltaTime) {
		handleTasks(objectInfo, deltaTime);
	}
	@Override
	public void OnExit (T objectInfo) {
		// Leaving the group exits every still active child and empties the queue.
		this.RemoveAllTasks(objectInfo);
	}
	/**
	 * Finished when no tasks are left.
	 */
	@Override
	public boolean Finished (T objectInfo) {
		return (_taskQueue.size()==0);
	}
	
	
	public boolean ContainsTask (final Task<T> task)
	{
		return _taskQueue.contains(task);
	}
	
	public void AddTask (Task<T> task)
	{
		_taskQueue.add(task);
		// A task added to a second group keeps only the latest parent, while both queues still
		// hold it.
		task._parent = this;
	}
	
	public void RemoveTask (final Task<T> task, final T objectInfo)
	{
		// OnExit runs only for a task that was already entered, so exit never comes before enter.
		if ( task.IsActive() == true )
		{
			task.OnExit(objectInfo);
			task._isActive = false;
		}
		
		// Removes the task from the queue without firing end listeners.
		_taskQueue.remove(task);
		task._parent = null;
	}
	
	public void RemoveAllTasks (final T objectInfo)
	{
		Iterator<Task<T>> it = _taskQueue.iterator();
		
		while ( it.hasNext() == true )
		{
			Task<T> task = it.next();
			if ( task.IsActive() == true )
			{
				task.OnExit(objectInfo);
				task._isActive = false;
			}
			
			task._parent = null;
		}
		// Cleared after the loop because removing inside a foreach-style iteration would throw
		// ConcurrentModificationException.
		_taskQueue.clear();
	}
	/**
	 * Checks whether the task queue is empty or not.
	 * @return
	 */
	public boolean HasTasks ()
	{
		return !_taskQueue.isEmpty();
	}

	public Task<T> GetFirstTask ()
	{
		if ( _taskQueue.isEmpty() == true )
		{
			return null;
		}
		
		return _taskQueue.get(0);
	}
	public List<Task<T>> GetTasks ()
	{
		return _taskQueue;
	}
	
	
	/**
	 * Runs only the head task; returns true only when the queue becomes empty in this call.
	 */
	protected boolean handleTasks (T objectInfo, float deltaTime)
	{		
		boolean finished = true;
		
		List<Task<T>> currentQueue = _taskQueue;
		if ( currentQueue.isEmpty() == true )
		{
			return false;
		}
		
		Task<T> task = currentQueue.get(0);
		if ( task.IsActive() == false )
		{
			// The active flag is set before OnEnter so the task is entered once and not again on
			// later frames.
			task._isActive = true;

			_notifyBegin(task);
			_chainEnter(task);
			
			task.OnEnter(objectInfo);
		}
		
		task.OnFrame(objectInfo, deltaTime);
		_notifyFrame(task);
		_chainFrame(task);
		
		// Listeners hear the end before OnExit runs, and OnExit runs before the task is removed.
		if ( task.Finished(objectInfo) == true )
		{
			_notifyEnd(task);
			_chainEnd(task);
			
			// A task that removed itself from the queue during OnFrame was exited there already.
			if ( task.IsActive() == true )
			{
				task.OnExit(objectInfo);
			}
			task._isActive = false;
			
			// OnExit may already have emptied the queue, or the task may have left it, so the task
			// itself is removed rather than the head.
			if ( currentQueue.isEmpty() == false )
			{
				currentQueue.remove(task);
			}
			
			if ( currentQueue.isEmpty() == false )
			{
				// The next task starts in the same frame, so tasks that finish at once can all run
				// in one call; a long chain of them deepens the recursion.
				return handleTasks(objectInfo, deltaTime);
			}
		}
		
		// The finished events are sent to this group's own listeners and up the parent chain.
		if ( currentQueue.isEmpty() == true )
		{
			_notifyFinished(this);
			_chainFinished(this);
		}
		else
		{
			return false;
		}
		
		return finished;		
	}

	
	/**
	 * Notify the listeners directly connected to this group
	 * @param task
	 */
	protected void _notifyBegin (Task<T> task)
	{
		for ( ITaskHandleListener<T> listener : _taskHandleListeners )
		{
			listener.OnBegin(task);
		}
	}
	/**
	 * Notify the listeners directly connected to this group
	 * @param task
	 */
	protected void _notifyFrame (Task<T> task)
	{
		for ( ITaskHandleListener<T> listener : _taskHandleListeners )
		{
			listener.OnFrame(task);
		}
	}
	/**
	 * Notify the listeners directly connected to this group
	 * @param task
	 */
	protected void _notifyEnd (Task<T> task)
	{
		for ( ITaskHandleListener<T> listener : _taskHandleListeners )
		{
			listener.OnEnd(task);
		}
	}
	/**
	 * Notify the listeners directly connected to this group
	 * @param task
	 */
	protected void _notifyFinished (Task<T> task)
	{
		for ( ITaskHandleListener<T> listener : _taskHandleListeners )
		{
			listener.OnFinished(task);
		}
	}
	
	/**
	 * Add a listener getting feedback about just the direct connected tasks
	 * @param listener
	 */
	public void AddTaskHandleListener (ITaskHandleListener<T> listener)
	{
		_taskHandleListeners.add(listener);
	}
	/**
	 * Add a listener getting feedback about all tasks inside this task !
	 * @param listener
	 */
	public void AddGlobalTaskHandleListener (ITaskHandleListener<T> listener)
	{
		_globalTaskHandleListeners.add(listener);
	}
	
	/**
	 * Passes the event up through this group and all its parent groups.
	 * @param task
	 */
	protected void _chainEnter (Task<T> task)
	{
		//Call internal handler
		this.OnTaskEnter(task);
		//Notify global listener
		for( ITaskHandleListener<T> listener : this._globalTaskHandleListeners){
			listener.OnBegin(task);
		}
		
		if(this._parent != null){
			this._parent._chainEnter(task);
		}
	}
	
	/**
	 * Passes the event up through this group and all its parent groups.
	 * @param task
	 */
	protected void _chainFrame (Task<T> task)
	{
		//Call internal handler
		this.OnTaskFrame(task);
		//Notify global listener
		for( ITaskHandleListener<T> listener : this._globalTaskHandleListeners){
			listener.OnFrame(task);
		}
		
		if(this._parent != null){
			this._parent._chainFrame(task);
		}
	}
	
	protected void _chainEnd (Task<T> task)
	{
		//Call internal handler
		this.OnTaskExit(task);
		//Notify global listener
		for( ITaskHandleListener<T> listener : this._globalTaskHandleListeners){
			listener.OnEnd(task);
		}		
		if(this._parent != null){
			this._parent._chainEnd(task);
		}
	}
	
	
	protected void _chainFinished (Task<T> task)
	{
		//Call internal handler
		this.OnTaskFinished(task);
		//Notify global listener
		for( ITaskHandleListener<T> listener : this._globalTaskHandleListeners){
			listener.OnFinished(task);
		}		
		if(this._parent != null){
			this._parent._chainFinished(task);
		}
	}
	
	/**
	 * Empty hooks for subclasses; TaskHandler uses enter and exit to track the running task.
	 */
	protected void OnTaskEnter (Task<T> task){}
	protected void OnTaskFrame (Task<T> task){}
	protected void OnTaskExit (Task<T> task){}
	protected void OnTaskFinished (Task<T> task){}
}
