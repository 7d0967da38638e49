/*
 * Checks the Dialogs helpers: an alert whose message may be a resource id, a progress dialog that
 * a static hide call closes, and a no-connection dialog that is shown at most once at a time.
 * Every click is followed by idling the main looper so listener work posted by the dialog runs
 * before the asserts.
 */
package com.prirara.dialogsample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void alertTakesTextsOrIdsAndAnswersItsListeners() {
		final AtomicInteger answer = new AtomicInteger();
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) { answer.set(which); }
		};
		// The message is passed as a string resource id and resolved to its text. The same
		// listener serves both buttons, so which tells them apart.
		Dialogs.showAlertDialog(act, "Titre", com.prirara.R.string.pas_de_connexion, l, l);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pas de connexion", shadowOf(d).getMessage().toString());
		assertEquals("Titre", shadowOf(d).getTitle().toString());
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(act.getMainLooper()).idle();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, answer.get());

		Dialogs.showProgressDialog(act, "Chargement", "Patientez");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// hideProgressDialog takes no argument, so Dialogs itself must keep the progress dialog it
		// showed.
		Dialogs.hideProgressDialog();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noConnectionDialogOpensSettingsAndShowsAgainOnceClosed() {
		AlertDialog d = Dialogs.showNoConnectionDialog(act);
		assertEquals("Activer une connexion ?", shadowOf(d).getMessage().toString());
		// While one is showing, a second call returns null instead of stacking another dialog.
		assertNull(Dialogs.showNoConnectionDialog(act));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(act.getMainLooper()).idle();
		// The positive button opens the system settings screen.
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
		// After the button has closed the dialog, a new one can be shown, and cancelling that one
		// frees the slot as well.
		AlertDialog again = Dialogs.showNoConnectionDialog(act);
		assertNotNull(again);
		assertTrue(again.isShowing());
		again.cancel();
		assertNotNull(Dialogs.showNoConnectionDialog(act));
	}
}
