/*
 * Base for field checks: subclasses implement check on an EditText, and getErrorMessage returns
 * the message given to the constructor.
 */
package com.prirara.customview.widget.text.validator;

import android.widget.EditText;

public abstract class Validator {
	protected String errorMessage;

	public Validator(String error)
	{
		this.errorMessage = error;
	}

	public String getErrorMessage(EditText e)
	{
		return this.errorMessage;
	}
	
	public abstract boolean check(EditText e);

	
}
