/*
 * Holds the SWT shell and GEF command stack passed at construction, so model code can reach both;
 * neither can be replaced afterwards.
 */
package de.rallenia.dems.ged.model;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.swt.widgets.Shell;

public class Environment {

    private final Shell _shell;

    private final CommandStack _commandStack;

    public Environment(final Shell shell, final CommandStack commandStack) {
        _shell = shell;
        _commandStack = commandStack;
    }

    public Shell getShell() {
        return _shell;
    }

    public CommandStack getCommandStack() {
        return _commandStack;
    }
}
