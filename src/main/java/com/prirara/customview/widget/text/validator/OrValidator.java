/*
 * A Validator that groups others and passes if any of them passes. It checks them in the order
 * they were added, stops at the first pass, and keeps the message of each one that fails along the
 * way. With no validators at all, check returns false.
 */
package com.prirara.customview.widget.text.validator;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes as soon as one of its validators passes. When all fail, the message is the last one's.
 */
public class OrValidator extends Validator {
	protected List<Validator> validators = new ArrayList<Validator>();
	protected String failureMessage;

	public OrValidator() { super(null); }
	public OrValidator(String error) { super(error); }

	public void add(Validator v)
	{
		this.validators.add(v);
	}

	@Override
	public String getErrorMessage(EditText e)
	{
		return this.failureMessage != null ? this.failureMessage : this.errorMessage;
	}

	@Override
	public boolean check(EditText e)
	{
		for (Validator v : this.validators)
		{
			if (v.check(e)) return true;
			// Overwritten at each failure, so when all fail the message left is the last
			// validator's.
			this.failureMessage = v.getErrorMessage(e);
		}
		return false;
	}
}
