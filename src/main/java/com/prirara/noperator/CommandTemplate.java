package com.prirara.noperator;

/**
 * Template class for commands
 */
public class CommandTemplate implements Command {
    /**
     * Created lazily on the first getInstance call and shared afterwards.
     */
    static CommandTemplate instance = null;

    /**
     * Always yields a plain CommandTemplate, whose execute does nothing, never a subclass.
     */
    public static CommandTemplate getInstance() {
        if (instance != null)
            return instance;
        else {
            instance = new CommandTemplate();
            return instance;
        }
    }

    @Override
    public void execute() {
        todo();
    }
    /**
     * Method which are performed on command.execute()
     */
    protected void todo() {

    }
}
