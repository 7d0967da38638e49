/*
 * Writes each log call as "label:dump" through FileTools.textToFile to the constructor's path or,
 * when none was given, to a "log" file under external storage. The level argument is not used.
 */
package com.prirara.debug.loggers;

import android.os.Environment;

import com.prirara.debug.dumpers.DefaultDumper;
import java.io.File;
import com.prirara.tools.FileTools;

public class FileLogger extends AsbtractLogger {
	private static DefaultDumper dumper = new DefaultDumper();
	private String filename = null;

	public FileLogger( String path ) {
		this.filename = path;
	}

	public FileLogger() {
	}

	@Override
	public void log(Object val, int level, String callFunction) {
		storeFile( this.filename , callFunction+":"+dumper.dump( val ) );
	}
	
	public void storeFile(String filename, String content) {
		FileTools.textToFile( content, new File( ( filename == null ) ? Environment.getExternalStorageDirectory().getPath() + "/log" : filename ) );
	}
	

}
