/*
 * Single-method contract for the command classes, which run their action through exec.
 */
package com.zalrano.android.command;

public interface ICommand {
	public void exec();
}
