package com.prirara.noperator;

/**
 * Command interface for cswitch commands
 */
public interface Command {
    /**
     * cswitch calls this only on the command whose branch matches.
     */
    public void execute();
}
