/*
 * Downloads an image over a plain URL connection and decodes it into a Bitmap.
 */
package com.prirara.tools.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class Web {

	/**
	 * Downloads and decodes the image at url; null on any failure.
	 */
	public static Bitmap getImageBitmap(String url, boolean debug) {
		try {
			// openStream blocks until the server answers, so this call cannot run on the main
			// thread.
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream gives null for data that is not an image, so null also means no
				// image and not only a failed download.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// With debug false, a failure gives null and nothing is logged.
			if (debug) Log.e("Web", "getImageBitmap " + url, e);
			return null;
		}
	}
}
