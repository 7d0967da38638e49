/*
 * Saves bitmaps as PNG files, creating the parent folders first, and reports the result as a file
 * or as a boolean.
 */
package com.prirara.tools;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTools {

	/**
	 * Writes the bitmap as PNG to fullPath and returns the file, or null on failure.
	 */
	public static File saveBitmapToPngInFile(Bitmap bmp, String fullPath) {
		File f = new File(fullPath);
		// A bare file name has no parent, so no folder is made for it.
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				// PNG is lossless, so the quality of 100 has no effect on the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed in the finally block even when compress throws.
				out.close();
			}
			return f;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean saveBitmapToPng(Bitmap bmp, String path) {
		return saveBitmapToPngInFile(bmp, path) != null;
	}

	public static boolean saveBitmapToPng(Bitmap bmp, String path, String name) {
		// Joins folder and name with File, so the separator is added when it is missing.
		return saveBitmapToPng(bmp, new File(path, name).getPath());
	}
}
