/*
 * Static helpers that show and hide Android dialogs: one tracked progress dialog, generic alert
 * dialogs, and one tracked no-connection dialog. Alert text arguments take either a String or an
 * Integer string resource id. The shorter overloads supply the system OK and Cancel labels and
 * then call the full one. Each static field holds only the latest dialog of its kind, so hiding or
 * dismissing acts on that one alone.
 */
package com.prirara.dialogsample;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.Settings;

import com.prirara.R;

public class Dialogs
{
	/**
	 * Overwritten by every show call, so hideProgressDialog reaches only the most recent progress
	 * dialog.
	 */
	protected static ProgressDialog mProgressDialog = null;
	private static AlertDialog ConnectionDialog = null;

	public static void showProgressDialog(final Context ctx, final String title, final String text)
	{
		mProgressDialog = ProgressDialog.show(ctx, title, text, true);
	}

	public static void hideProgressDialog()
	{
		// The reference stays set after dismissing, and any exception thrown by dismiss is
		// dropped.
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			try
			{
				mProgressDialog.dismiss();
			}
			catch (final Exception ignore)
			{
			}
		}
	}

	public static void showAlertDialog(final Context ctx, final Object title, final Object message, final OnClickListener onPositiveBtnListener, final OnClickListener onNegativeBtnListener)
	{
		// Gives OK and Cancel buttons; no neutral button is added because its listener is null.
		showAlertDialog(ctx, title, message, ctx.getResources().getString(android.R.string.ok), onPositiveBtnListener, "", null, ctx.getResources().getString(android.R.string.cancel), onNegativeBtnListener);
	}

	public static void showAlertDialog(final Context ctx, final Object title, final Object message, final OnClickListener onPositiveBtnListener)
	{
		// Shows only an OK button, because the negative listener is null.
		showAlertDialog(ctx, title, message, ctx.getResources().getString(android.R.string.ok), onPositiveBtnListener, "", null, "", null);
	}

	public static void showAlertDialog(final Context ctx, final Object title, final Object message, final Object positiveText, final OnClickListener onPositiveBtnListener,
		final Object neutreText, final OnClickListener onNeutralBtnListener, final Object negativeText, final OnClickListener onNegativeBtnListener)
	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setCancelable(true);

		// Any non-String value is cast to Integer, so a null or another type throws here; the
		// title and button branches below behave the same way.
		if (message instanceof String)
			builder.setMessage((String) message);
		else
			builder.setMessage(((Integer) message).intValue());

		if (title instanceof String)
			builder.setTitle((String) title);
		else
			builder.setTitle(((Integer) title).intValue());

		// The positive button is always added, even when its listener is null.
		if (positiveText instanceof String)
			builder.setPositiveButton((String) positiveText, onPositiveBtnListener);
		else
			builder.setPositiveButton(((Integer) positiveText).intValue(), onPositiveBtnListener);

		// A button is added only when it has a listener, and its text is read only then, so the
		// short overloads can pass an empty string.
		if (onNeutralBtnListener != null)
		{
			if (neutreText instanceof String)
				builder.setNeutralButton((String) neutreText, onNeutralBtnListener);
			else
				builder.setNeutralButton(((Integer) neutreText).intValue(), onNeutralBtnListener);
		}

		if (onNegativeBtnListener != null)
		{
			if (negativeText instanceof String)
				builder.setNegativeButton((String) negativeText, onNegativeBtnListener);
			else
				builder.setNegativeButton(((Integer) negativeText).intValue(), onNegativeBtnListener);
		}

		builder.show();
	}

	public static AlertDialog showNoConnectionDialog(final Context ctx)
	{
		AlertDialog dialog = null;
		// While a dialog is showing, further calls show nothing and return null.
		if (ConnectionDialog == null || !ConnectionDialog.isShowing())
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setCancelable(true);
			builder.setMessage(R.string.activer_une_connexion_);
			builder.setTitle(R.string.pas_de_connexion);

			// OK opens the system settings screen through the caller's context.
			builder.setPositiveButton(android.R.string.ok, new OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					ctx.startActivity(new Intent(Settings.ACTION_SETTINGS));
				}
			});
			builder.setNegativeButton(android.R.string.cancel, new OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
				}
			});
			dialog = builder.show();
			// This reference is kept after the user closes the dialog; isShowing then returns
			// false, so the next call builds a new dialog.
			ConnectionDialog = dialog;
		}

		return (dialog);
	}

	public static void dismissConnectionDialog()
	{
		if (ConnectionDialog != null)
		{
			ConnectionDialog.dismiss();
		}
		// Cleared so that the next showNoConnectionDialog call builds a fresh dialog.
		ConnectionDialog = null;
	}

}
