/*
 * Base class for the commands: each instance takes the command list from FragmentMenu.mFragMenu
 * when it is built, so that menu must exist first. Here exec does nothing.
 */
package com.zalrano.android.command;

import com.zalrano.android.fragment.FragmentMenu;

public class Command implements ICommand {
	protected CommandList commandlist;

	public Command() {
		commandlist = FragmentMenu.mFragMenu.getCommandlist();
	}

	@Override
	public void exec() {
	}

}
