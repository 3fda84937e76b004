/*
 * Deletes a node together with the connections on its connectors, as one undoable step. The
 * connection commands are built at construction from each connector's inputs and outputs, so
 * connections added later are not covered. The container is also read then, so undo returns the
 * node to its original parent.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.INode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;

public class DeleteNodeCommand extends Command
{
    private final INode       _node;
    private final IContainer  _container;
    private List             _commands;

    public DeleteNodeCommand(INode node)
    {
        _commands = new ArrayList();
        _container = node.getParent();
        _node = node;
        IConnector[] connectors = node.getConnectors();
        for (int i = 0; i < connectors.length; i++)
        {
            IConnector connector = connectors[i];
            IConnection[] inputs = connector.getInputs();
            IConnection[] outputs = connector.getOutputs();
            for (int j = 0; j < inputs.length; j++) {
				_commands.add(new DeleteConnectionCommand(inputs[j]));
			}
            for (int j = 0; j < outputs.length; j++) {
				_commands.add(new DeleteConnectionCommand(outputs[j]));
			}
        }
    }

    public void execute()
    {
        for (int i = 0; i <= _commands.size() - 1; ++i) {
			((Command) _commands.get(i)).execute();
		}
        // Connections are detached before the node itself is deleted.
        _node.delete();
    }

    public void redo()
    {
        execute();
    }

    public void undo()
    {
        // Undo mirrors execute: the node goes back into its container first, then the connection
        // commands run in reverse order.
        _container.addNode(_node);
        for (int i = _commands.size() - 1; i >= 0; i--) {
			((Command) _commands.get(i)).undo();
		}
    }

}
