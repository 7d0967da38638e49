/*
 * Shows a Data as one flat list, where list positions count every row of every section in order.
 * The adapter copies the sections once, at construction, and answers counts, items and section
 * lookups by walking that copy. Position and section lookups build on each other:
 * getSectionForPosition and getPositionForSection feed getSectionNameForPosition and
 * isFirstPositionInSection. Those two drive the title shown on a row and in the pinned header.
 * Taps on a title go to the IHeaderClick, which may be null.
 */
package com.pelnolin.demo.custom_list;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnolin.demo.custom_list.list.CustomListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the sections of a Data into list rows: every row carries its section title, shown on
 * the first row of the section. Subclasses give the row layout and the ids of its views.
 */
public class SectionRowItemAdapter extends CustomListAdapter implements View.OnClickListener {

	protected Context cont;
	protected LayoutInflater inflater;
	private IHeaderClick headerClick;
	/** Own copy of the sections, so that a later change of the Data (a search) leaves it whole. */
	private final List<Pair<String, List<Object>>> sections = new ArrayList<Pair<String, List<Object>>>();

	public SectionRowItemAdapter(Context context, Data data, IHeaderClick headerClick) {
		this.cont = context;
		this.inflater = LayoutInflater.from(context);
		this.headerClick = headerClick;
		for (Pair<String, List<Object>> section : data.getAllData()) {
			// A null rows list becomes an empty one, so the counting loops below can call size()
			// on every section.
			List<Object> rows = section.second == null ? new ArrayList<Object>() : new ArrayList<Object>(section.second);
			sections.add(new Pair<String, List<Object>>(section.first, rows));
		}
	}

	/** Row layout; 0 builds a plain row of a header and a text in code. */
	protected int getRessourceLayout() {
		return 0;
	}

	/** Id of the section title view in a row and in the pinned header. */
	protected int getRessourceHeader() {
		return android.R.id.title;
	}

	/** Id of the row's text view. */
	protected int getRessourceText() {
		return android.R.id.text1;
	}

	/** Id of the row's count badge. */
	protected int getRessourceBadge() {
		return R.id.list_section_title2;
	}

	/**
	 * The sum of all rows lists: sections of 3 and 2 rows give 5; a section with no rows adds
	 * nothing and gets no position.
	 */
	@Override
	public int getCount() {
		int count = 0;
		for (Pair<String, List<Object>> section : sections) {
			count += section.second.size();
		}
		return count;
	}

	/**
	 * Walks the sections, taking off each section's size until the position falls inside one: with
	 * sizes 3 and 2, position 4 becomes 1 in the second section and gives its second row. A
	 * negative position gives null, as does one at or past getCount.
	 */
	@Override
	public Object getItem(int position) {
		for (Pair<String, List<Object>> section : sections) {
			if (position < section.second.size()) {
				return position < 0 ? null : section.second.get(position);
			}
			position -= section.second.size();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String[] getSections() {
		String[] titles = new String[sections.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = sections.get(i).first;
		}
		return titles;
	}

	/** The section holding the row; positions before or past the rows give the first or last. */
	@Override
	public int getSectionForPosition(int position) {
		// Running end of the sections so far: with sizes 3 and 2, position 4 passes start 3 and
		// stops at start 5, giving section 1, while position 7 falls through to the last section,
		// 1. Empty sections are skipped, and with no sections at all the result is 0.
		int start = 0;
		for (int i = 0; i < sections.size(); i++) {
			start += sections.get(i).second.size();
			if (position < start) {
				return i;
			}
		}
		return Math.max(0, sections.size() - 1);
	}

	/** First row of the section, or -1 past the last section. */
	@Override
	public int getPositionForSection(int section) {
		// With sizes 3 and 2, section 1 starts at 3; a negative section skips the loop and gives
		// 0.
		if (section >= sections.size()) {
			return -1;
		}
		int position = 0;
		for (int i = 0; i < section; i++) {
			position += sections.get(i).second.size();
		}
		return position;
	}

	public String getSectionNameForPosition(int position) {
		// Null only when there are no sections; any position otherwise maps to some section's
		// title through the clamping of getSectionForPosition.
		return sections.isEmpty() ? null : sections.get(getSectionForPosition(position)).first;
	}

	public boolean isFirstPositionInSection(int position) {
		// True where the row's position equals its section's start: with sizes 3 and 2, positions
		// 0 and 3.
		return getPositionForSection(getSectionForPosition(position)) == position;
	}

	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the views with the ids looked up below, so it is reused as it
		// is.
		View row = convertView;
		if (row == null) {
			if (getRessourceLayout() != 0) {
				row = inflater.inflate(getRessourceLayout(), parent, false);
			} else {
				// The built row keeps the header above the text and gives them the same ids a
				// layout would have, so the lookups below work for both kinds of row.
				LinearLayout layout = new LinearLayout(cont);
				layout.setOrientation(LinearLayout.VERTICAL);
				TextView header = new TextView(cont);
				header.setId(getRessourceHeader());
				TextView text = new TextView(cont);
				text.setId(getRessourceText());
				layout.addView(header);
				layout.addView(text);
				row = layout;
			}
		}
		// The text is String.valueOf of the item, so a null item shows as the text "null".
		TextView text = (TextView) row.findViewById(getRessourceText());
		if (text != null) {
			text.setText(String.valueOf(getItem(position)));
		}
		return row;
	}

	@Override
	protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
		// Called with displaySectionHeader set only on the rows chosen to show their title; the
		// other rows hide the title with GONE, so it takes no space.
		TextView header = (TextView) view.findViewById(getRessourceHeader());
		if (header != null) {
			header.setText(getSectionNameForPosition(position));
			// This adapter is the click listener, and onClick passes the tapped title view on.
			header.setOnClickListener(this);
			header.setVisibility(displaySectionHeader ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The alpha is not used here; only the title text follows the section of the position.
		TextView title = (TextView) header.findViewById(getRessourceHeader());
		if (title != null) {
			title.setText(getSectionNameForPosition(position));
		}
	}

	@Override
	public void onClick(View v) {
		if (headerClick != null) {
			headerClick.onListViewHeaderClick(v);
		}
	}
}
