/*
 * Shows the latest log call as HTML in a WebView, replacing the page each time. Its constructor
 * turns on the static showPrivates flag, which affects every DefaultDumper.
 */
package com.prirara.debug.loggers;

import android.webkit.WebView;

import com.prirara.debug.dumpers.DefaultDumper;

public class WebviewAndroidLogger extends AsbtractLogger {
	private static DefaultDumper dumper = new DefaultDumper();
	private WebView webview;
	private static String lineSep = "<br />";
	
	public WebviewAndroidLogger(WebView web) {
		this.webview = web;
		DefaultDumper.setShowPrivates( true );
		dumper.setLineSep( lineSep );
		dumper.set_padding( "&nbsp;&nbsp;&nbsp;" );
	}

	@Override
	public void log(Object val, int level, String callFunction) {
		webview.loadData(callFunction + lineSep + dumper.dump(val), "text/html",
		        "UTF-8");		
	}
}
