// Stand-in for the Dropbox SDK 1.x progress callback (com.dropbox.client2.ProgressListener).
package com.dropbox.client2;

public abstract class ProgressListener {
	/**
	 * There is no progressInterval here, unlike in the SDK's class.
	 */
	public abstract void onProgress(long bytes, long total);
}
