package com.prirara.fragment;

/**
 * negativeResponse is true only for the negative button; tag is the dialog fragment's tag.
 */
public interface OnFragmentDialogDoneListener
{
	// the fragment calls this method on the listener when the Ok or Cancel button is
	// hit
	void onFragmentDialogDone(String tag, boolean negativeResponse);
}
