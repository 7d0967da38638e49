/*
 * Helpers for adding a photo: decode it at a bounded size, find its file name, and strip
 * characters a file name can't hold. cropImage makes two passes over the Uri: the first reads only
 * the image bounds to choose a power-of-two sample size, and the second decodes the pixels at that
 * sample size.
 */
package com.zalrano.android.custom;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Picture helpers for "add a document": a size-bounded Bitmap of a picked or taken photo, and
 * the name to give its file.
 */
public class PhotoUtils {

	/** Longest side, in pixels, of the Bitmap returned by cropImage. */
	public static final int MAX_SIZE = 1024;
	/**
	 * Characters cleanFileName drops; it also drops every character below the space character.
	 */
	private static final String FORBIDDEN = "<>:\"/\\|?*";

	/**
	 * Decodes the image, subsampled by a power of two until both sides fit in MAX_SIZE. Throws
	 * FileNotFoundException when the Uri can't be opened or holds no image.
	 */
	public static Bitmap cropImage(Context context, Uri uri) throws FileNotFoundException {
		ContentResolver resolver = context.getContentResolver();
		BitmapFactory.Options o = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		o.inJustDecodeBounds = true;
		decode(resolver, uri, o);
		// Sizes that are zero or negative mean the stream wasn't a decodable image.
		if (o.outWidth <= 0 || o.outHeight <= 0) throw new FileNotFoundException("pas une image : " + uri);
		int sample = 1;
		// Rounded-up division gives each side after sampling; for example, 3000x2000 fails at 1
		// (3000) and 2 (1500) and passes at 4 (750x500).
		while ((o.outWidth + sample - 1) / sample > MAX_SIZE || (o.outHeight + sample - 1) / sample > MAX_SIZE) {
			sample *= 2;
		}
		// Fresh options clear inJustDecodeBounds, so this pass returns pixels.
		o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		Bitmap bitmap = decode(resolver, uri, o);
		if (bitmap == null) throw new FileNotFoundException("pas une image : " + uri);
		return bitmap;
	}

	private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options o) throws FileNotFoundException {
		// Each decode opens its own stream, because the bounds pass has already consumed the first
		// one.
		InputStream in = resolver.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, o);
		} finally {
			try {
				// Closing in finally releases the stream whether decoding returns or throws.
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The file name behind the Uri: the provider's display name for a content Uri, else the last
	 * segment of its path.
	 */
	public static String getRealFileName(Context context, Uri uri) {
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor c = context.getContentResolver().query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
			if (c != null) {
				try {
					// A missing row or a null name falls through to the last path segment.
					if (c.moveToFirst() && c.getString(0) != null) return c.getString(0);
				} finally {
					c.close();
				}
			}
		}
		// Used for non-content schemes and as the fallback; it may be null if the Uri has no path.
		return uri.getLastPathSegment();
	}

	/** The name without the characters a file name can't hold. */
	public static String cleanFileName(String name) {
		if (name == null) return null;
		StringBuilder sb = new StringBuilder();
		for (char ch : name.toCharArray()) {
			// For example, "a:b?.jpg " becomes "ab.jpg": the colon and question mark are dropped,
			// then trim removes the trailing space.
			if (ch >= ' ' && FORBIDDEN.indexOf(ch) < 0) sb.append(ch);
		}
		return sb.toString().trim();
	}
}
