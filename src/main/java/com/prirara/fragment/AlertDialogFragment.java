/*
 * Builds a cancelable two-button alert as a support DialogFragment and reports which button was
 * hit to a listener, together with the fragment's tag. The factory methods store the texts in the
 * argument bundle. onCreateDialog reads them back with fixed fallbacks, and onClick forwards the
 * answer.
 */
package com.prirara.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment implements android.content.DialogInterface.OnClickListener
{
	/**
	 * Static, so every instance shares it: the listener from the latest newInstance call receives
	 * the clicks of all instances.
	 */
	private static OnFragmentDialogDoneListener mListener;

	/**
	 * Sets only the message; onCreateDialog then falls back to "Alerte!", "Ok" and "Cancel".
	 */
	public static AlertDialogFragment newInstance(final String message, final OnFragmentDialogDoneListener listener)
	{
		final AlertDialogFragment adf = new AlertDialogFragment();
		mListener = listener;
		final Bundle bundle = new Bundle();
		bundle.putString("message", message);
		adf.setArguments(bundle);
		adf.setCancelable(true);
		return adf;
	}

	public static AlertDialogFragment newInstance(final String title, final String message, final String btnValid, final String btnCancel, final OnFragmentDialogDoneListener listener)
	{
		final AlertDialogFragment adf = new AlertDialogFragment();
		mListener = listener;
		final Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("message", message);
		bundle.putString("btnValid", btnValid);
		bundle.putString("btnCancel", btnCancel);
		adf.setArguments(bundle);
		adf.setCancelable(true);
		return adf;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setCancelable(true);
		// Theme 0 keeps the default theme.
		setStyle(STYLE_NORMAL, 0);
	}

	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		final AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle(getArguments().getString("title") == null ? "Alerte!" : getArguments().getString("title"));
		b.setPositiveButton(getArguments().getString("btnValid") == null ? "Ok" : getArguments().getString("btnValid"), this);
		b.setNegativeButton(getArguments().getString("btnCancel") == null ? "Cancel" : getArguments().getString("btnCancel"), this);

		b.setMessage(getArguments().getString("message"));
		b.setCancelable(true);
		return b.create();
	}

	/**
	 * The listener is called without a null check, so one must have been passed in. getTag lets a
	 * single listener tell several dialogs apart.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Every button other than the negative one is reported as a non-negative answer.
		mListener.onFragmentDialogDone(getTag(), which == DialogInterface.BUTTON_NEGATIVE);
	}
}
