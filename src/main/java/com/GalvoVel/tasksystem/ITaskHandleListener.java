/*
 * Callbacks a task group fires as a task begins, runs each frame and ends, and, given the group
 * itself, when its queue empties.
 */
package com.GalvoVel.tasksystem;

public interface ITaskHandleListener<T> {
	public void OnBegin (Task<T> t);
	public void OnFrame (Task<T> t);
	public void OnEnd (Task<T> t);
	public void OnFinished (Task<T> t);
}
