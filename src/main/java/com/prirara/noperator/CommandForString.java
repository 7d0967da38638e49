package com.prirara.noperator;

/**
 * Class to construct command for cswitch String statement
 */
public class CommandForString extends CommandTemplate {
    /**
     * cswitch runs this command when forString contains the condition, storing the condition in
     * param first.
     */
    protected String forString = "";
    protected String param = "";

    public String getForString() {
        return forString;
    }

    public void setForString(String forString) {
        this.forString = forString;
    }
}
