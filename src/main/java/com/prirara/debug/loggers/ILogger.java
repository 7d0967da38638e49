/*
 * A logger that receives a value, its level and the calling function's name.
 */
package com.prirara.debug.loggers;

public interface ILogger {
	void log(Object val, int level, String callFunction);
}
