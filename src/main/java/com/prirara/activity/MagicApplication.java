/*
 * Installs a process-wide uncaught-exception handler when the application is created. The handler
 * writes the exception, its stack and its direct cause's stack into report, logs it and calls
 * onCrash. It then starts the intent from getActivityToLaunch if that is non-null and ends the
 * process. Subclasses change the crash path by overriding those two hooks.
 */
package com.prirara.activity;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

public class MagicApplication extends Application {

	protected static final String	DOUBLE_LINE_SEP	= "\n\n";
	/**
	 * Holds the same "\n\n" value as DOUBLE_LINE_SEP, so every stack frame line is followed by a
	 * blank line.
	 */
	protected static final Object	SINGLE_LINE_SEP	= DOUBLE_LINE_SEP;
	protected StringBuffer			report;

	public void onCreate() {
		super.onCreate();

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				StackTraceElement[] arr = e.getStackTrace();
				report = new StringBuffer(e.toString());
				final String lineSeperator = SINGLE_LINE_SEP.toString();

				report.append(DOUBLE_LINE_SEP);
				report.append("--------- Stack trace ---------" + DOUBLE_LINE_SEP);
				for (int i = 0; i < arr.length; i++) {
					report.append("    ");
					report.append(arr[i].toString());
					report.append(lineSeperator);
				}
				report.append("-------------------------------" + DOUBLE_LINE_SEP);

				report.append("--------- Cause ---------" + DOUBLE_LINE_SEP);
				Throwable cause = e.getCause();
				// Only one level of cause is written; a cause's own cause does not appear.
				if (cause != null) {
					report.append(cause.toString()).append(DOUBLE_LINE_SEP);
					arr = cause.getStackTrace();
					for (int i = 0; i < arr.length; i++) {
						report.append("    ");
						report.append(arr[i].toString());
						report.append(lineSeperator);
					}
				}
				Log.e("Report ::", report.toString());
				onCrash();

				Intent crashedIntent = getActivityToLaunch();
				if (crashedIntent != null) {
					MagicApplication.this.startActivity(crashedIntent);
				} else {
					Log.e("Report ::", "no report to show");
				}

				// Exiting ends the process right after the launch of the report activity is
				// requested.
				System.exit(0);
			}
		});
	}

	// Overide me in the child class to do more thing
	protected void onCrash() {}
	
	protected Intent getActivityToLaunch() { return null; };
	
	protected void loge(String txt) {
		Log.e("report", txt);
	}
}
