package com.zalrano.android.custom;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the soft keyboard when the field sends the given IME action, or on Enter.
 */
public class OnEnterEditorActionHideKeyboard implements TextView.OnEditorActionListener {

	private final int imeAction;

	public OnEnterEditorActionHideKeyboard(int imeAction) {
		this.imeAction = imeAction;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == imeAction || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			return true;
		}
		return false;
	}
}
