/*
 * A HashMap from string keys to lists of Schedule, adding no behavior.
 */
package com.zalrano.android.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Schedules extends HashMap<String,ArrayList<Schedule>> {
	
	private static final long serialVersionUID = 1L;
}
