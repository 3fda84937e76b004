/*
 * Inverse of adding a child: execute and redo make the child delete itself, and undo attaches it
 * back to the given node.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.IChild;
import de.rallenia.dems.ged.model.INode;

import org.eclipse.gef.commands.Command;

public class DeleteChildCommand extends Command
{
    private final IChild _child;
    private final INode _node;

    public DeleteChildCommand(INode node, IChild child)
    {
        _node = node;
        _child = child;
    }

    public void execute()
    {
        _child.delete();
    }

    public void redo()
    {
        execute();
    }

    public void undo()
    {
        _node.addChild(_child);
    }

}
