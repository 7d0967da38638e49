/*
 * Editor-action listener that hides the soft keyboard, through ViewUtils, when it receives the
 * configured IME action or an Enter key event.
 */
package com.zalrano.android.custom;

import android.view.KeyEvent;
import android.widget.TextView;

import com.prirara.customview.ViewUtils;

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
		// event is null for plain IME actions, so the null check stops the Enter test from
		// throwing.
		if (actionId == imeAction || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			ViewUtils.hideKeyboard(v.getContext(), v);
			// Returning true consumes the action, so the field's default handling for it does not
			// run.
			return true;
		}
		return false;
	}
}
