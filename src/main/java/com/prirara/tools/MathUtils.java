/*
 * Draws integers from an inclusive range with one Random per instance; min 3 and max 5 yield 3, 4
 * or 5.
 */
package com.prirara.tools;

import java.util.Random;

public class MathUtils {
	private Random r;
	
	public MathUtils() {
		r = new Random();
	}
	
	public int getRandomIntBetween(int min, int max) {		
		return r.nextInt((max-min)+1)+min;
	}

}
