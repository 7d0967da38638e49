/*
 * Tells whether a value is a String or a boxed primitive; null gives false.
 */
package com.prirara.tools;

public class ReflectUtils {

	/**
	 * True for String and the boxed primitives, which are printed as they are.
	 */
	public static boolean isPrimitive(Object o) {
		return o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character;
	}
}
