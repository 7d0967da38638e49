/*
 * Command whose exec asks the shared command list to refresh the document list.
 */
package com.zalrano.android.command;

public class DocumentListCommand extends Command implements ICommand {

	@Override
	public void exec() {
		commandlist.refreshDocList();
	}

}
