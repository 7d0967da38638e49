/*
 * Noperator's int cswitch runs this command only when val equals its condition.
 */
package com.prirara.noperator;

public class CommandForInt extends CommandTemplate {
    public int val = 0;
}
