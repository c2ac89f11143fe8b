/*
 * Reports a completed task as a "task" analytics event whose single entry holds the task id as
 * text, so id 12 logs task_completed "12". init and release do nothing. owner is kept only so that
 * an OutOfMemoryError from logging, thrown directly or wrapped as a cause, can be passed to
 * owner.handleOutOfMemory.
 */
package com.zenvonia.clashofclans.stats;

import com.zenvonia.clashofclans.GameContext;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * TaskTracker tracks task completion flow.
 */
public class TaskTracker {
	private GameContext owner;
	
	public TaskTracker(GameContext owner) {
		this.owner = owner;
	}
	
	public void init() {
	}
	
	public void release() {
	}
	
	public void logTaskCompleted(int taskId) {
		try
		{
			final Map<String, String> taskCompletedParams = new HashMap<String, String>();
			taskCompletedParams.put("task_completed", String.valueOf(taskId));
			FlurryAgent.logEvent("task", taskCompletedParams);
		} catch (Error e) {				
			System.out.println("flurry error");
			if (e instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (e != null) {
				
				if (e.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}
		} catch (Exception e) {
			// Any other exception is printed and swallowed, so a logging fault never reaches the
			// caller.
			System.out.println("flurry exception");
			Throwable cause = e.getCause();

			if (cause instanceof OutOfMemoryError) {
				owner.handleOutOfMemory();
			} else if (cause != null) {

				if (cause.getCause() instanceof OutOfMemoryError) {
					owner.handleOutOfMemory();
				}
			}

			e.printStackTrace();
		}
	}
}
