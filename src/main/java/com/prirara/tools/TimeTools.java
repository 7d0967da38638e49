/*
 * Gives the current time in milliseconds since the epoch.
 */
package com.prirara.tools;

public class TimeTools {

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}
}
