/*
 * Bean holding one category name, with a plain getter and setter.
 */
package com.zalrano.android.model;

public class Categorie {
	private String	name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
