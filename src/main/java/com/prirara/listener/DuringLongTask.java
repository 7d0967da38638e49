/*
 * Hooks for a cancellable background task with setup, progress and result steps.
 */
package com.prirara.listener;

public interface DuringLongTask {
	Object doInBackground(Object... params);
	void onPostExecute(Object result);
	void onPreExecute();
	void onCancel();
	void onProgressUpdate(Object... values);
	
	void setProgress(Object progress);
	void cancel();
}
