/*
 * Builds a sectioned list in two steps: the titles first, then one rows list per title, with each
 * rows list taking the title at its own index. set instead takes finished sections whole and
 * rebuilds the titles from their first values.
 */
package com.pelnolin.demo.custom_list;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a sectioned list: each title is paired, by index, with the rows added after it.
 */
public class Data {

	/**
	 * Filled by addTitle and read by addRowItem, so it can run ahead of allData but never behind
	 * it.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<Pair<String, List<Object>>> allData = new ArrayList<Pair<String, List<Object>>>();

	public void addTitle(String title) {
		titles.add(title);
	}

	/** Pairs the rows with the title of the same index. */
	public void addRowItem(ArrayList<Object> rows) {
		// A title must already exist at this index: with three titles and two rows lists stored,
		// the next rows take titles.get(2), and with no title left for them get throws.
		allData.add(new Pair<String, List<Object>>(titles.get(allData.size()), rows));
	}

	public void clear() {
		titles.clear();
		allData.clear();
	}

	public List<Pair<String, List<Object>>> getAllData() {
		return allData;
	}

	/** Replaces the held list (the caller may keep the old one). */
	public void set(List<Pair<String, List<Object>>> sections) {
		allData = sections;
		titles = new ArrayList<String>();
		for (Pair<String, List<Object>> section : sections) {
			titles.add(section.first);
		}
	}
}
