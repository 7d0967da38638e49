/*
 * Log levels, numbered from 1 to 5 by rising severity.
 */
package com.prirara.debug;

public interface LogLevel {
	int VERBOSE = 1;
	int DEBUG = 2;
	int INFO = 3;
	int WARN = 4;
	int ERROR = 5;
}
