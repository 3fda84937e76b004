/*
 * Inserts a connector node into an existing connection: the old connection ends at the node, and a
 * second connection runs from the node to the old target. The original target is captured at
 * construction. Undo deletes the second connection and the node and points the old connection back
 * at that target.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.IContainer;

import java.awt.Point;

import org.eclipse.gef.commands.Command;

public class SplitConnectionCommand extends Command
{
    private final Point _location = new Point();
    
    private final IConnection _oldConnection;
    private final IConnection _newConnection;
    private final ConnectorNode _node;
    private final IConnector _target;
    private final IContainer _container;

    public SplitConnectionCommand(IConnection oldConnection, IConnection newConnection, ConnectorNode node, IContainer container, Point location)
    {
        _location.x = location.x;
        _location.y = location.y;
        _oldConnection = oldConnection;
        _newConnection = newConnection;
        _target = _oldConnection.getTarget();
        _node = node;
        // The node is placed at construction, before execute adds it to the container.
        _node.setLocation(location);
        _container = container;
    }

    public void execute()
    {
        _container.addNode(_node);
        _oldConnection.setTarget(_node.getConnector());
        _newConnection.setSource(_node.getConnector());
        _newConnection.setTarget(_target);
    }

    public void undo()
    {
        _newConnection.delete();
        _oldConnection.setTarget(_target);
        _node.delete();
    }

}
