/*
 * Shows a list of strings in a cancelable dialog and reports the picked item, or a cancel, to a
 * listener. newInstance resolves the title and button texts into the argument bundle and keeps the
 * items and the listener in static fields. onCreateDialog and the click handlers read those fields
 * later.
 */
package com.prirara.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.prirara.R;

import java.util.ArrayList;

public class ListDialogFragment extends SherlockDialogFragment implements android.content.DialogInterface.OnClickListener
{
	/**
	 * Shared by every instance, like mListener, so a later newInstance call replaces both for any
	 * dialog still open.
	 */
	private static ArrayList<String> listItems;
	private static OnFragmentDialogListListener mListener;
	private LinearLayout ll;
	private ListView list;

	public static ListDialogFragment newInstance(final Context ctx, final Object title, final Object btnCancel, final ArrayList<String> list, final OnFragmentDialogListListener listener)
	{
		final ListDialogFragment adf = new ListDialogFragment();
		mListener = listener;
		listItems = list;
		final Bundle bundle = new Bundle();
		// A title that is not a String must be an Integer string resource id, resolved now through
		// ctx; any other type throws.
		if (title instanceof String)
			bundle.putString("title", (String) title);
		else
			bundle.putString("title",ctx.getResources().getString(((Integer) title).intValue()));

		if (btnCancel instanceof String)
			bundle.putString("btnCancel", (String) btnCancel);
		else
			bundle.putString("btnCancel", ctx.getResources().getString(((Integer) btnCancel).intValue()));

		adf.setArguments(bundle);
		return adf;
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		ll = (LinearLayout) getSherlockActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_list, null);
		list = (ListView) ll.findViewById(R.id.list);
		// With no items, the inflated list stays empty and gets no click handler.
		if (listItems != null)
		{
			list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, listItems));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
				{
					// The dialog is dismissed first; the size check skips the callback when the
					// index lies past the end of the current shared list.
					dismiss();
					if (mListener != null)
					{
						if (listItems.size() > i)
							mListener.onFragmentDialogListClick(getTag(), listItems.get(i), i);
					}
				}
			});
		}

		final AlertDialog.Builder b = new AlertDialog.Builder(getSherlockActivity());
		b.setView(ll);
		// A null or empty title leaves the dialog untitled, and a null or empty cancel text leaves
		// it with no button.
		if (getArguments().getString("title") != null && !getArguments().getString("title").isEmpty())
			b.setTitle(getArguments().getString("title"));

		if (getArguments().getString("btnCancel") != null && !getArguments().getString("btnCancel").isEmpty())
			b.setNeutralButton(getArguments().getString("btnCancel"), this);

		b.setCancelable(true);
		return b.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Only the neutral button uses this handler, so a click here is reported as a cancel.
		if (mListener != null)
			mListener.onFragmentDialogListCancel();
		dismiss();
	}
}
