package com.GalvoVel.tasksystem;

import java.util.Deque;

/**
 * Contract for a task queue that is advanced each frame through act.
 */
public interface ITaskHandler<T>
{
	public Deque<Task<T>> GetTasks ();

	public void RemoveTasks (final T objectInfo);

	public void AddTask (final Task<T> task);

	public Task<T> GetFirstTask ();

	/**
	 * 
	 * @param deltaTime
	 * @param objectInfo
	 */
	public void act (final float deltaTime, final T objectInfo);
	
	/**
	 * Returns whether the handler still has tasks or not
	 * 
	 * @return
	 */
	public boolean HasTasks ();
}
