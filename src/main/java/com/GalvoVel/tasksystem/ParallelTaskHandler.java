/*
 * Runs every queued task in the same frame rather than only the head: inactive tasks are entered,
 * each gets its frame, finished ones are exited and removed, and listeners hear when the queue
 * empties.
 */
package com.GalvoVel.tasksystem;

import java.util.List;

public class ParallelTaskHandler<T> extends TaskHandler<T>
{
	
	protected boolean handleTasks (T objectInfo, float deltaTime)
	{
		boolean finished = true;
		
		List<Task<T>> currentQueue = _taskQueue;
		if ( currentQueue.isEmpty() == true )
		{
			return false;
		}
		
		// Walks from the end so removing a finished task does not shift the tasks still to visit.
		for (int i = currentQueue.size()-1; i >= 0; i--)
		{
			Task<T> task = currentQueue.get(i);
			
			if ( task.IsActive() == false )
			{
				task._isActive = true;
				
				_notifyBegin(task);
				_chainEnter(task);
				task.OnEnter(objectInfo);
			}
			
			task.OnFrame(objectInfo, deltaTime);
			_notifyFrame(task);
			_chainFrame(task);
			
			if ( task.Finished(objectInfo) == true )
			{				
				_notifyEnd(task);
				_chainEnd(task);
				task.OnExit(objectInfo);
				
				task._isActive = false;
				if ( currentQueue.isEmpty() == false )
					currentQueue.remove(task);
			}
		}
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
	
}
