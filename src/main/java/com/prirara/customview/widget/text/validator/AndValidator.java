package com.prirara.customview.widget.text.validator;

import android.widget.EditText;

/**
 * Checks run in list order and stop at the first one that returns false or throws; an empty list
 * passes.
 */
public class AndValidator extends OrValidator {

	public AndValidator() { super(); }
	public AndValidator(String error) { super(error); }

	@Override
	public boolean check(EditText e)
	{
		for (Validator v : this.validators)
		{
			try
			{
				if (!v.check(e))
				{
					this.failureMessage = v.getErrorMessage(e);
					return false;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// A thrown exception counts as a failure, and the failing validator's message is
				// still kept in failureMessage.
				this.failureMessage = v.getErrorMessage(e);
				return false;
			}
		}
		return true;
	}

	
}
