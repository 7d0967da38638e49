/*
 * Prints each log call to standard output as label, colon and dumped value; the level is not used.
 */
package com.prirara.debug.loggers;

import com.prirara.debug.dumpers.DefaultDumper;

public class SystemOutLogger extends AsbtractLogger{
	private static DefaultDumper dumper = new DefaultDumper();

	public SystemOutLogger() {
	}

	@Override
	public void log(Object val, int level, String callFunction) {
		System.out.println( callFunction +":"+ dumper.dump( val ) );
	}
}
