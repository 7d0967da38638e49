/*
 * Holds the text, badge and status strings of one menu row in public fields that the constructor
 * sets.
 */
package com.zalrano.android.custom;

public class RowItemMenu {
	
	public String text;
	public String badge;
	public String status;
	
	public RowItemMenu(String text, String badge, String status) {
		super();
		this.text = text;
		this.badge = badge;
		this.status = status;
	}	
}
