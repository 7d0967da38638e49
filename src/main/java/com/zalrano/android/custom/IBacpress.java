/*
 * Declares one callback, onBackPressed, for implementers to handle a back press.
 */
package com.zalrano.android.custom;

public interface IBacpress {

	public void onBackPressed();

}
