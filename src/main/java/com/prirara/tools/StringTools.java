/*
 * Small string helpers: emptiness, splitting on a last separator or on a literal one, accent
 * removal, case-free search, capitalizing and version comparison.
 */
package com.prirara.tools;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class StringTools {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The text after the last sep, or the whole text without one.
	 */
	public static String lastSegment(String s, char sep) {
		// lastIndexOf gives -1 without a separator, so substring starts at 0: "a/b/c" with '/'
		// gives "c", and "abc" gives "abc".
		return s.substring(s.lastIndexOf(sep) + 1);
	}

	/**
	 * The text up to and including the last sep.
	 */
	public static String segmentBefore(String s, char sep) {
		// With no separator the end is 0, so the result is the empty string: "a/b/c" gives "a/b/".
		return s.substring(0, s.lastIndexOf(sep) + 1);
	}

	public static String stripAccents(String s) {
		// NFD splits each accented letter into a base letter and a combining mark, then the marks
		// are removed: "é" becomes "e".
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

	public static boolean containsInsensitive(String text, String part) {
		// Both strings are lowercased in the default locale before the search.
		return text.toLowerCase().contains(part.toLowerCase());
	}

	/**
	 * Segment index (from 0) of s split on the literal sep.
	 */
	public static String getSegment(String s, String sep, int index) {
		// Pattern.quote makes sep literal, so "." is a dot and not any character. The limit of -1
		// keeps trailing empty segments: "a,,b," with "," gives a, "", b and "", so index 3 gives
		// "". An index out of range throws.
		return s.split(Pattern.quote(sep), -1)[index];
	}

	public static String capitalize(String s) {
		// Null and empty strings come back unchanged, and only the first character is uppercased.
		return isEmpty(s) ? s : s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	/**
	 * Compares the versions part by part as numbers: negative, 0 or positive as v1 is lower, equal
	 * or higher than v2. sep is literal text.
	 */
	public static int compareVersion(String sep, String v1, String v2) {
		String[] a = v1.split(Pattern.quote(sep));
		String[] b = v2.split(Pattern.quote(sep));
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// A missing part counts as 0, so "1.2" equals "1.2.0", and the parts compare as
			// numbers, so "1.10" is above "1.9". A part that is not a number throws
			// NumberFormatException.
			int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
			int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
			if (x != y) return x < y ? -1 : 1;
		}
		return 0;
	}
}
