/*
 * Command whose exec toggles the menu through the shared command list.
 */
package com.zalrano.android.command;

public class ShowMenuCommand extends Command implements ICommand {

	@Override
	public void exec() {
		commandlist.showMenu();
	}

}
