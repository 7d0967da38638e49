/*
 * A HashMap from string keys to lists of Contract, adding no behavior.
 */
package com.zalrano.android.model;

import java.util.ArrayList;
import java.util.HashMap;

public class Contracts extends HashMap<String, ArrayList<Contract>> {

	private static final long serialVersionUID = 1L;

}
