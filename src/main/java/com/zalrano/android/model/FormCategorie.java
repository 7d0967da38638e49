/*
 * A HashMap from string keys to lists of strings, adding no behavior.
 */
package com.zalrano.android.model;

import java.util.ArrayList;
import java.util.HashMap;

public class FormCategorie extends HashMap<String,ArrayList<String>>{
	private static final long	serialVersionUID	= 1L;
}
