/*
 * Accepts an EditText when its text has at least minSize characters; otherwise the inherited error
 * message applies.
 */
package com.prirara.customview.widget.text.validator;

import android.widget.EditText;

public class PasswordValidator extends Validator {
	protected int minSize;

	public PasswordValidator(int minSize, String error) {
		super(error);
		this.minSize = minSize;
	}

	@Override
	public boolean check(EditText e) {
		return e.getText().toString().length() >= this.minSize;
	}

	
}
