/*
 * Forwards each request to the menu fragment in FragmentMenu.mFragMenu. A document refresh shows
 * list type 2, showMenu toggles the menu, and showBillFor passes false.
 */
package com.zalrano.android.command;

import com.zalrano.android.fragment.FragmentMenu;

public class CommandList {

	public void refreshDocList() {
		FragmentMenu.mFragMenu.showListType(2);
	}

	public void showMenu() {
		FragmentMenu.mFragMenu.toggle("CommandList showMenu");
	}

	public void showBillFor(String name) {
		FragmentMenu.mFragMenu.showBillFor(name, false);
	}

}
