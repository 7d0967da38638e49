/*
 * Callback told that a task is ready, with an int action code.
 */
package com.prirara.listener;

public interface TaskReadyListener {
	public void onTaskReady(int action);
}
