/*
 * Robolectric tests of SectionRowItemAdapter over sections A (2 rows), an empty B and C (20 rows).
 * The first test checks how rows, section indexes and pinned-header states are counted, how each
 * row's title is shown and clicked, and that an adapter keeps its own rows after a search replaces
 * the shared Data. The second test lays out a CustomListView at 480x100 and checks the pinned
 * title and the scroll forwarding.
 */
package com.pelnolin.demo.custom_list;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.pelnolin.demo.custom_list.list.CustomListAdapter;
import com.pelnolin.demo.custom_list.list.CustomListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SectionRowItemAdapterTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	/** Sections A (a1, a2), an empty B, C (c1..c20). */
	private static Data data() {
		Data data = new Data();
		data.addTitle("A");
		data.addRowItem(new ArrayList<Object>(Arrays.asList("a1", "a2")));
		data.addTitle("B");
		data.addRowItem(new ArrayList<Object>());
		data.addTitle("C");
		ArrayList<Object> c = new ArrayList<Object>();
		for (int i = 1; i <= 20; i++)
			c.add("c" + i);
		data.addRowItem(c);
		return data;
	}

	@Test
	public void flattensSectionsAndKeepsItsCopyWhenASearchReplacesTheData() {
		Data data = data();
		final List<View> clicked = new ArrayList<View>();
		SectionRowItemAdapter adapter = new SectionRowItemAdapter(ctx, data, new IHeaderClick() {
			@Override
			public void onListViewHeaderClick(View v) {
				clicked.add(v);
			}
		});

		// Titles aren't rows: 2 + 0 + 20 gives 22.
		assertEquals(22, adapter.getCount());
		assertArrayEquals(new String[] { "A", "B", "C" }, adapter.getSections());
		// B adds no rows, so position 2 is the first row of C.
		assertEquals("c1", adapter.getItem(2));
		assertEquals(0, adapter.getSectionForPosition(1));
		assertEquals(2, adapter.getSectionForPosition(2)); // the empty section holds no row
		assertEquals("C", adapter.getSectionNameForPosition(21));
		// The empty section B maps to the position of the next row, which is 2.
		assertEquals(2, adapter.getPositionForSection(1));
		// Asking for a section past the last one gives -1.
		assertEquals(-1, adapter.getPositionForSection(3));
		assertTrue(adapter.isFirstPositionInSection(2));
		assertFalse(adapter.isFirstPositionInSection(1));
		// Position 1 ends section A with another section after it, so A's pinned header is pushed
		// up; position 21 ends the whole list, so C's header stays visible.
		assertEquals(CustomListAdapter.PINNED_HEADER_PUSHED_UP, adapter.getPinnedHeaderState(1));
		assertEquals(CustomListAdapter.PINNED_HEADER_VISIBLE, adapter.getPinnedHeaderState(21));

		// Each row carries its section title, shown on the first row only; a title click reaches
		// the IHeaderClick.
		ViewGroup parent = new CustomListView(ctx);
		// getView is given a null convertView, so it builds each row's view itself.
		TextView first = (TextView) adapter.getView(0, null, parent).findViewById(android.R.id.title);
		View second = adapter.getView(1, null, parent).findViewById(android.R.id.title);
		assertEquals("A", first.getText().toString());
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.GONE, second.getVisibility());
		first.performClick();
		assertSame(first, clicked.get(0));
		// With a null IHeaderClick, clicking a title must not throw.
		new SectionRowItemAdapter(ctx, data, null).getView(0, null, parent).findViewById(android.R.id.title).performClick();

		// The search filter puts its result in the shared Data; the first adapter stays whole.
		List<Object> rows = new ArrayList<Object>(Arrays.asList((Object) "a2"));
		List<Pair<String, List<Object>>> filtered = new ArrayList<Pair<String, List<Object>>>();
		filtered.add(new Pair<String, List<Object>>("A", rows));
		// set replaces the shared Data's content with the filtered result.
		data.set(filtered);
		// A new adapter sees only the filtered row a2.
		assertEquals(1, new SectionRowItemAdapter(ctx, data, null).getCount());
		// The first adapter still counts 22, so it copied the rows when it was built.
		assertEquals(22, adapter.getCount());
	}

	@Test
	public void listPinsTheTitleOfTheSectionAtTheTopAndPassesScrollsOn() {
		CustomListView list = new CustomListView(ctx);
		TextView pinned = new TextView(ctx);
		pinned.setId(android.R.id.title);
		// A fixed 30-pixel height gives the pinned title a definite size in the 100-pixel list.
		pinned.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 30));
		list.setPinnedHeaderView(pinned);
		SectionRowItemAdapter adapter = new SectionRowItemAdapter(ctx, data(), null);
		final List<Integer> firstVisible = new ArrayList<Integer>();
		adapter.setScrollListener(new CustomListAdapter.CustomListViewScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstVisible.add(firstVisibleItem);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});
		list.setAdapter(adapter);
		layout(list);
		assertEquals("A", pinned.getText().toString());
		// At the start of a section the pinned title sits at the very top.
		assertEquals(0, pinned.getTop());

		// Position 5 is row c4, which belongs to section C.
		list.setSelection(5);
		layout(list);
		assertEquals("C", pinned.getText().toString());
		// The adapter's scroll listener receives the new first visible position.
		assertEquals(Integer.valueOf(5), firstVisible.get(firstVisible.size() - 1));
	}

	private static void layout(View v) {
		// The exact 480x100 specs make the list create and lay out its rows without an activity.
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, 100);
	}
}
