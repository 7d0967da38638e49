package com.prirara.fragment;

public interface OnFragmentDialogListListener
{
	/**
	 * position indexes the list given to newInstance; text is the item at that position.
	 */
	void onFragmentDialogListClick(String tag, String text, int position);

	// the fragment calls this method on the listener when the Cancel button is hit
	void onFragmentDialogListCancel();
}
