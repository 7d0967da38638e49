/*
 * A HashMap from string keys to single Income objects, adding no behavior.
 */
package com.zalrano.android.model;

import java.util.HashMap;

public class Incomes extends HashMap<String,Income>{
	private static final long serialVersionUID = 1L;
}
