/*
 * Checks how EditTextViewCustom validates its text, with rules taken either from XML attributes or
 * from addValidator calls. isValid tests the current text, sets the field's error to the message
 * of a failing rule and clears it when every rule passes. field builds a field from an attribute
 * set and puts the given text in it.
 */
package com.prirara.customview.widget.text;

import static org.junit.Assert.*;

import android.app.Activity;
import android.util.AttributeSet;

import com.prirara.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextViewCustomTest {
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	private EditTextViewCustom field(AttributeSet attrs, String text) {
		EditTextViewCustom e = new EditTextViewCustom(act, attrs);
		e.setText(text);
		return e;
	}

	@Test
	public void xmlEmailFieldRejectsBadAddressWithDefaultMessage() {
		// The validate attribute joins rule names with a pipe: here an email rule and an empty
		// rule.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.validate, "email|empty").build();
		EditTextViewCustom e = field(attrs, "pas-une-adresse");
		assertFalse(e.isValid());
		// No errorString is given, so the built-in message is used.
		assertEquals("Adresse e-mail non valide", e.getError().toString());
		e.setText("moi@exemple.fr");
		assertTrue(e.isValid());
		assertNull(e.getError());
		// Emptiness has its own message, separate from the email one.
		e.setText("");
		assertFalse(e.isValid());
		assertEquals("Ce champ ne peut pas être vide", e.getError().toString());
	}

	@Test
	public void attributesGiveMessagesPasswordSizeAndOptionalFields() {
		// passMinSize sets the minimum length. errorString and emptyErrorString replace the
		// default messages, and emptyAllowed false makes empty text fail.
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.validate, "password")
				.addAttribute(R.attr.passMinSize, "6").addAttribute(R.attr.errorString, "Trop court")
				.addAttribute(R.attr.emptyAllowed, "false").addAttribute(R.attr.emptyErrorString, "Requis").build();
		EditTextViewCustom e = field(attrs, "abc");
		assertFalse(e.isValid());
		assertEquals("Trop court", e.getError().toString());
		e.setText("abcdef");
		assertTrue(e.isValid());
		e.setText("");
		assertFalse(e.isValid());
		assertEquals("Requis", e.getError().toString());

		AttributeSet numeric = Robolectric.buildAttributeSet().addAttribute(R.attr.validate, "numeric|creditCard").build();
		// Empty text passes when emptiness is not among the listed rules, even with the numeric
		// and card rules.
		assertTrue(field(numeric, "").isValid());
		assertFalse(field(numeric, "12a").isValid());
		// The two 16-digit numbers differ only in their last digit, so the card rule must test a
		// check digit, not just length or digits.
		assertFalse(field(numeric, "4111111111111112").isValid());
		assertTrue(field(numeric, "4111111111111111").isValid());
	}

	@Test
	public void supplierFormInputChecksRegexpThenEmptiness() {
		EditTextViewCustom e = new EditTextViewCustom(act);
		// The first validator carries a message and an eight-digit pattern; the second carries
		// neither.
		e.addValidator(1, "Identifiant à 8 chiffres", "\\d{8}");
		e.addValidator(1024, null, null);
		e.setEmptyErrorString("Le champs Identifiant ne peut pas être vide");
		e.setErrorIcon(false);
		// With no text the empty message is shown, not the pattern one; with "1234" the pattern
		// message appears.
		assertFalse(e.isValid());
		assertEquals("Le champs Identifiant ne peut pas être vide", e.getError().toString());
		e.setText("1234");
		assertFalse(e.isValid());
		assertEquals("Identifiant à 8 chiffres", e.getError().toString());
		e.setText("12345678");
		assertTrue(e.isValid());

		EditTextViewCustom free = new EditTextViewCustom(act);
		// An empty pattern accepts any text.
		free.addValidator(1, null, "");
		free.setText("n'importe quoi");
		assertTrue(free.isValid());
	}
}
