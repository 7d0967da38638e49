/*
 * Sends dumped values to logcat, using the caller label as the tag and the level to pick Log.v, d,
 * i, w or e. longInfo writes the first 4000 characters, then recurses on the rest, so a
 * 9000-character message goes out as 4000, 4000 and 1000. A level outside the five LogLevel
 * constants matches no case, so nothing is written, though the recursion still runs.
 */
package com.prirara.debug.loggers;

import android.util.Log;

import com.prirara.debug.LogLevel;
import com.prirara.debug.dumpers.DefaultDumper;

public class LogcatLogger extends AsbtractLogger {
    private static DefaultDumper dumper = new DefaultDumper();

    public LogcatLogger() {
    }

    @Override
    public void log(Object val, int level, String callFunction) {
        // Appending "" turns the Object returned by dump into a String.
        longInfo(dumper.dump(val) + "", level, callFunction);
    }
    
    // logcat truncates long messages, so they are split into 4000-char chunks
    public void longInfo(String str, int level, String callFunction) {
        if (str.length() > 4000) {
        	switch( level ) {
				case LogLevel.VERBOSE:
					Log.v(callFunction, str.substring(0, 4000));
					break;
				case LogLevel.DEBUG:
					Log.d(callFunction, str.substring(0, 4000));
					break;
				case LogLevel.INFO:
					Log.i(callFunction, str.substring(0, 4000));
					break;
				case LogLevel.WARN:
					Log.w(callFunction, str.substring(0, 4000));
					break;
				case LogLevel.ERROR:
					Log.e(callFunction, str.substring(0, 4000));
					break;
			}
            longInfo(str.substring(4000), level, callFunction);
        } else
        	switch( level ) {
				case LogLevel.VERBOSE:
					Log.v(callFunction, str);
					break;
				case LogLevel.DEBUG:
					Log.d(callFunction, str);
					break;
				case LogLevel.INFO:
					Log.i(callFunction, str);
					break;
				case LogLevel.WARN:
					Log.w(callFunction, str);
					break;
				case LogLevel.ERROR:
					Log.e(callFunction, str);
					break;
			}
    }
}
