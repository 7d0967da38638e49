/*
 * Checks for root by looking for an su binary at fixed paths.
 */
package com.prirara.tools;

import java.io.File;

public abstract class ExecuteAsRootBase {

	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su" };

	/**
	 * Looks for an Android su binary; no root shell is started.
	 */
	public static boolean canRunRootCommands(boolean log) {
		for (String path : SU_PATHS) {
			// Only the existence of the file is checked, and the search stops at the first path
			// found.
			if (new File(path).exists()) {
				if (log) android.util.Log.i("ExecuteAsRootBase", "su found: " + path);
				return true;
			}
		}
		return false;
	}
}
