/*
 * Checks how TaskHandler behaves when a task removes itself from its queue during its own frame.
 * Tasks write enter and exit events into the shared _log, so the test can assert the exact order
 * of callbacks.
 */
package com.GalvoVel.tasksystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class TaskGroupTest
{
	private final List<String> _log = new ArrayList<String>();

	/**
	 * A task built with leaves set removes itself in OnFrame and also reports Finished; otherwise
	 * it never finishes.
	 */
	private class LoggedTask extends Task<Object>
	{
		private final String _name;
		private final boolean _leaves;

		LoggedTask(String name, boolean leaves)
		{
			_name = name;
			_leaves = leaves;
		}

		public void OnEnter(Object objectInfo) { _log.add("enter " + _name); }
		public void OnExit(Object objectInfo) { _log.add("exit " + _name); }
		public void OnFrame(Object objectInfo, float deltaTime)
		{
			if (_leaves)
				RemoveFromParent(objectInfo);
		}
		public boolean Finished(Object objectInfo) { return _leaves; }
	}

	@Test
	public void taskThatLeavesItsQueueExitsOnceAndTheNextOneRuns()
	{
		TaskHandler<Object> handler = new TaskHandler<Object>();
		Task<Object> next = new LoggedTask("next", false);
		handler.AddTask(new LoggedTask("first", true));
		handler.AddTask(next);

		// In a single frame, first enters, leaves and exits exactly once, and next enters in that
		// same frame with no second exit logged for first.
		handler.OnFrame(null, 0.1f);
		assertEquals(List.of("enter first", "exit first", "enter next"), _log);
		assertSame(next, handler.GetFirstTask());
	}
}
