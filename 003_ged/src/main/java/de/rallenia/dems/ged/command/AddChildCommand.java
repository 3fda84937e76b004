/*
 * Undoable command that attaches a child to a node; execute and redo add it, and undo removes it
 * again.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.IChild;
import de.rallenia.dems.ged.model.INode;

import org.eclipse.gef.commands.Command;

public class AddChildCommand extends Command
{
    private final IChild _child;
    private final INode _node;

    public AddChildCommand(INode node, IChild child)
    {
        _node = node;
        _child = child;
    }

    public void execute()
    {
        _node.addChild(_child);
    }

    public void redo()
    {
        execute();
    }

    public void undo()
    {
        // Undo does not go through the node; the child removes itself.
        _child.delete();
    }

}
