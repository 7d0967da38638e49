/*
 * Caches child-view lookups per row inside a SparseArray stored as the row's tag, so findViewById
 * runs once per id and row while the found view is not null.
 */
package com.zalrano.android.custom;

import android.util.SparseArray;
import android.view.View;

/**
 * Looks up a row's child views once and keeps them in the row's tag.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View row, int id) {
		// This fails with a ClassCastException if something else has already put a different kind
		// of object in the row's tag.
		SparseArray<View> holder = (SparseArray<View>) row.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			row.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = row.findViewById(id);
			// A null result is stored too, but the null check above repeats the lookup on later
			// calls.
			holder.put(id, child);
		}
		return (T) child;
	}
}
