/*
 * Command that keeps the name given at construction and shows the bill for it when exec runs.
 */
package com.zalrano.android.command;

public class ShowBillForCommand extends Command implements ICommand{
	private String name;
	public ShowBillForCommand(String mName) {
		super();
		name = mName;
	}

	@Override
	public void exec() {
		commandlist.showBillFor(name);
	}

}
