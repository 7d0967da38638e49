package com.prirara.noperator;

/**
 *  Class to provide Noperator technique
 */

public class Noperator {
    /**
     * Method of the Noperator class, which provides boolean switch noperator
     */
    public static void cswitch(boolean cond, Command one, Command two) {
        if (cond)
            one.execute();
        else
            two.execute();
    }
    /**
     * Method of the Noperator class, which provides String switch noperator
     */
    public static void cswitch(String cond, CommandForString... commands) {
        // A null or empty condition runs nothing. Otherwise every command whose forString contains
        // cond runs, so "ab" fires both "abc" and "xab".
        if(cond != null && !cond.isEmpty())
        for (CommandForString command: commands) {
            if(command.forString.contains(cond)){
                command.param = cond;
                command.execute();
            }
        }
    }
    /**
     * Method of the Noperator class, which provides int switch noperator
     */
    public static void cswitch(int cond, CommandForInt... commands) {

        // Every command with an equal val runs, in argument order. No match is a no-op.
        for (CommandForInt command: commands) {
            if(command.val == cond){
                command.execute();
            }
        }
    }

}
