// Stand-in for the BugSense crash-reporting SDK (com.bugsense.trace.BugSenseHandler): the service
// is not reachable here, so a session records nothing and sends nothing.
package com.bugsense.trace;

import android.content.Context;

public class BugSenseHandler {

	public static void initAndStartSession(Context context, String apiKey) {
	}

	public static void setUserIdentifier(String userIdentifier) {
	}

	public static void closeSession(Context context) {
	}
}
