/*
 * An EditText that validates its own text. The validate attribute is a bitmask of the flags below,
 * and each set bit adds one check to an AndValidator, from the lowest bit to the highest. The
 * other attributes set the messages, the clear button and the password minimum, and auto re-checks
 * on every change. isValid handles an empty text on its own and sends anything else to the
 * validators. The result is shown with setError, with or without its icon.
 */
package com.prirara.customview.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.MotionEvent;
import android.widget.EditText;

import com.prirara.R;
import com.prirara.customview.widget.text.validator.AndValidator;
import com.prirara.customview.widget.text.validator.PasswordValidator;
import com.prirara.customview.widget.text.validator.Validator;

import java.util.regex.Pattern;

/**
 * An EditText checked by the validators chosen with the flags of attr validate (or addValidator).
 * isValid shows the first failing message with setError.
 */
public class EditTextViewCustom extends EditText {
	/**
	 * Each flag is a separate bit, so they combine: 18 is NUMERIC plus EMAIL. NOCHECK, like any
	 * other bit, adds nothing in addValidator.
	 */
	public static final int REGEXP = 1, NUMERIC = 2, ALPHA = 4, ALPHA_NUMERIC = 8, EMAIL = 16, CREDIT_CARD = 32, PHONE = 64,
			DOMAIN_NAME = 128, IP_ADDRESS = 256, WEB_URL = 512, EMPTY = 1024, PASSWORD = 2048, NOCHECK = 4096;

	private final AndValidator validators = new AndValidator();
	private boolean required = false;
	/**
	 * An empty text passes unless this is false or required is set; the validators never see an
	 * empty text.
	 */
	private boolean emptyAllowed = true;
	private boolean errorIcon = true;
	private boolean showClear = false;
	private int passMinSize = 0;
	private String emptyErrorString;

	public EditTextViewCustom(Context context) {
		this(context, null);
	}

	public EditTextViewCustom(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EditTextViewCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		emptyErrorString = context.getString(R.string.error_field_must_not_be_empty);
		// Built from code without attributes: only the default empty message is set, and no
		// validator is added.
		if (attrs == null) return;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextViewCustom);
		showClear = a.getBoolean(R.styleable.EditTextViewCustom_showClear, false);
		emptyAllowed = a.getBoolean(R.styleable.EditTextViewCustom_emptyAllowed, true);
		errorIcon = a.getBoolean(R.styleable.EditTextViewCustom_errorIcon, true);
		// Read before the validators are added, so a PASSWORD flag in the same layout gets this
		// minimum.
		passMinSize = a.getInt(R.styleable.EditTextViewCustom_passMinSize, 0);
		if (a.getString(R.styleable.EditTextViewCustom_emptyErrorString) != null)
			emptyErrorString = a.getString(R.styleable.EditTextViewCustom_emptyErrorString);
		// Every flag set here shares the same errorString, so one custom message covers all of
		// them.
		int types = a.getInt(R.styleable.EditTextViewCustom_validate, 0);
		String error = a.getString(R.styleable.EditTextViewCustom_errorString);
		String regexp = a.getString(R.styleable.EditTextViewCustom_validatorRegexp);
		boolean auto = a.getBoolean(R.styleable.EditTextViewCustom_auto, false);
		a.recycle();
		// Thirteen shifts, from 1 to 4096: with validate set to 18, NUMERIC is added and then
		// EMAIL, which is the order isValid checks them in.
		for (int type = REGEXP; type <= NOCHECK; type <<= 1)
			if ((types & type) != 0) addValidator(type, error, regexp);
		if (showClear) setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.ic_menu_close_clear_cancel, 0);
		// Checks after every edit, so the error follows the text while it is typed.
		if (auto) addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) { isValid(); }
		});
	}

	/**
	 * Adds the check of one validate flag; a null errorMessage takes the library's default one.
	 * EMPTY makes the field required, with the empty error string.
	 */
	public void addValidator(int type, String errorMessage, final String regexp) {
		switch (type) {
			// An unset pattern becomes ".*", which matches any text, so the check always passes.
			case REGEXP: validators.add(pattern(regexp == null || regexp.length() == 0 ? ".*" : regexp, errorMessage, R.string.error_regexp_not_valid)); break;
			// Every pattern check uses matches, so the whole text must fit: "12a" fails NUMERIC
			// because of the a.
			case NUMERIC: validators.add(pattern("\\d*", errorMessage, R.string.error_only_numeric_digits_allowed)); break;
			case ALPHA: validators.add(pattern("[\\p{L} ]*", errorMessage, R.string.error_only_standard_letters_are_allowed)); break;
			case ALPHA_NUMERIC: validators.add(pattern("[\\p{L}0-9 ]*", errorMessage, R.string.error_this_field_cannot_contain_special_character)); break;
			case EMAIL: validators.add(pattern(Patterns.EMAIL_ADDRESS.pattern(), errorMessage, R.string.error_email_address_not_valid)); break;
			// Spaces and dashes are removed before the Luhn check, so "4111-1111 1111 1111" is
			// tested as 16 digits.
			case CREDIT_CARD: validators.add(new Validator(message(errorMessage, R.string.error_creditcard_number_not_valid)) {
				@Override
				public boolean check(EditText e) { return luhn(e.getText().toString().replaceAll("[ -]", "")); }
			}); break;
			case PHONE: validators.add(pattern(Patterns.PHONE.pattern(), errorMessage, R.string.error_phone_not_valid)); break;
			case DOMAIN_NAME: validators.add(pattern(Patterns.DOMAIN_NAME.pattern(), errorMessage, R.string.error_domain_not_valid)); break;
			case IP_ADDRESS: validators.add(pattern(Patterns.IP_ADDRESS.pattern(), errorMessage, R.string.error_ip_not_valid)); break;
			case WEB_URL: validators.add(pattern(Patterns.WEB_URL.pattern(), errorMessage, R.string.error_url_not_valid)); break;
			// Adds no validator: it only makes an empty text fail, and a given message replaces
			// the empty error string.
			case EMPTY: required = true; if (errorMessage != null) emptyErrorString = errorMessage; break;
			// Takes passMinSize as it is at the time of this call, so a later change of the size
			// does not reach this validator.
			case PASSWORD: validators.add(new PasswordValidator(passMinSize, message(errorMessage, R.string.error_password_not_valid))); break;
			default: break;
		}
	}

	public void setEmptyErrorString(String emptyErrorString) {
		this.emptyErrorString = emptyErrorString;
	}

	public void setErrorIcon(boolean errorIcon) {
		this.errorIcon = errorIcon;
	}

	/**
	 * An empty field fails only when required (EMPTY flag or emptyAllowed false); otherwise the
	 * validators run in the order they were added. Sets or clears the error shown.
	 */
	public boolean isValid() {
		// The message to show, where null means the text is valid; the empty text is handled first
		// because the pattern checks such as "\\d*" would accept it.
		String msg;
		if (getText().length() == 0)
			msg = (required || !emptyAllowed) ? emptyErrorString : null;
		else
			msg = validators.check(this) ? null : validators.getErrorMessage(this);
		// A null message clears any error shown. With errorIcon false, a message is shown without
		// the error icon.
		if (errorIcon || msg == null) setError(msg);
		else setError(msg, null);
		return msg == null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 of the compound drawables is the right one, the clear icon; a lift inside its
		// width from the right padding clears the text and uses up the event.
		if (showClear && event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}

	private String message(String errorMessage, int defaultRes) {
		return errorMessage != null ? errorMessage : getContext().getString(defaultRes);
	}

	private Validator pattern(String regexp, String errorMessage, int defaultRes) {
		// Compiled once when the validator is added, not at each check.
		final Pattern p = Pattern.compile(regexp);
		return new Validator(message(errorMessage, defaultRes)) {
			@Override
			public boolean check(EditText e) { return p.matcher(e.getText()).matches(); }
		};
	}

	private static boolean luhn(String digits) {
		// Only 12 to 19 digits can pass; letters or any other length fail before the sum.
		if (!digits.matches("\\d{12,19}")) return false;
		int sum = 0;
		for (int i = 0; i < digits.length(); i++) {
			// Counts from the rightmost digit, so the check digit has i = 0.
			int d = digits.charAt(digits.length() - 1 - i) - '0';
			// Every second digit from the right is doubled, and 9 is taken off results over 9: 7
			// gives 14, which becomes 5.
			if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			sum += d;
		}
		// The number passes when the sum is a multiple of 10: twelve zeros sum to 0 and pass.
		return sum % 10 == 0;
	}
}
