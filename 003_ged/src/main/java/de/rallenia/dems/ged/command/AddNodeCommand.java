/*
 * Moves a node from its current parent container into another one, with new bounds if given, as an
 * undoable command. Both containers and both rectangles are captured at construction, and execute
 * and undo call the same move helper with the containers and bounds swapped.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.INode;

import java.awt.Rectangle;

import org.eclipse.gef.commands.Command;

public class AddNodeCommand extends Command
{
    private final INode       _node;
    private final IContainer  _oldContainer;
    private final IContainer  _newContainer;
    private final Rectangle   _newBounds;
    private final Rectangle   _oldBounds;

    public AddNodeCommand(IContainer newContainer, INode node, Rectangle newBounds)
    {
        _newContainer = newContainer;
        _oldContainer = node.getParent();
        _node = node;
        // The java.awt copy constructors keep the stored rectangles independent of later changes
        // to the node's or the caller's rectangle.
        _oldBounds = new Rectangle(node.getBounds());
        _newBounds = new Rectangle(newBounds);
    }

    public AddNodeCommand(IContainer newContainer, INode node)
    {
        _newContainer = newContainer;
        _oldContainer = node.getParent();
        _node = node;
        _oldBounds = new Rectangle(node.getBounds());
        // Without explicit bounds the new and old bounds are equal, so only the container changes.
        _newBounds = new Rectangle(_oldBounds);
    }

    public void execute()
    {
        move(_oldContainer, _newContainer, _newBounds);
    }

    public void redo()
    {
        execute();
    }

    public void undo()
    {
        move(_newContainer, _oldContainer, _oldBounds);
    }

    /**
     * Either container may be null: a node with no parent is only added, and undoing into a null
     * old container only removes it. Bounds are set after removal and before adding.
     */
    protected void move(IContainer oldContainer, IContainer newContainer, Rectangle newBounds)
    {
        if (oldContainer != null)
        {
            oldContainer.internal_removeNode(_node);
        }

        _node.setBounds(newBounds);

        if (newContainer != null)
        {
            newContainer.addNode(_node);
        }

    }
}
