/*
 * Applies new bounds to a node and restores the old ones on undo. Both rectangles come from the
 * caller and are kept by reference, so changing them afterwards changes what is applied.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.INode;

import java.awt.Rectangle;

import org.eclipse.gef.commands.Command;

public class SetBoundsCommand extends Command
{
    private INode _node;
    private Rectangle _oldBounds;
    private Rectangle _newBounds;

    public SetBoundsCommand(INode node, Rectangle oldBounds, Rectangle newBounds)
    {
        _node = node;
        _newBounds = newBounds;
        _oldBounds = oldBounds;
    }

    public void execute()
    {
        _node.setBounds(_newBounds);
    }

    public void redo()
    {
        _node.setBounds(_newBounds);
    }

    public void undo()
    {
        _node.setBounds(_oldBounds);
    }

}
