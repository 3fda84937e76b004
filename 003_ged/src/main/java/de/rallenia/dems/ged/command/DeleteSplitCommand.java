/*
 * Removes a connector node that joins exactly two connections and rejoins the chain. The first
 * connection is kept and runs from the far end of the first connection to the far end of the
 * second; the second stays detached.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;

public class DeleteSplitCommand extends DeleteNodeCommand {

	private final IConnector _source;
	private final IConnector _target;
	private final IConnection _connection;
	
	public DeleteSplitCommand(ConnectorNode node) {
		super(node);
				
		IConnection[] connections = node.getConnector().getConnections();
		
		// Construction fails unless the connector has exactly two connections, for example one
		// coming in and one going out.
		if (connections.length != 2) {
			throw new IllegalStateException();
		}
		
		IConnection c0 = connections[0];
		IConnector source = c0.getSource();
		// Takes whichever end of c0 is not this node's connector, so c0's direction does not
		// matter; c1 is handled the same way.
		if (source == node.getConnector()) {
			source = c0.getTarget();
		}

		IConnection c1 = connections[1];
		IConnector target = c1.getTarget();
		if (target == node.getConnector()) {
			target = c1.getSource();
		}
		
		this._source = source;
		this._target = target;
		this._connection = c0;
	}
	
	@Override
	public void execute() {
		// The base execute first nulls the endpoints of both connections, then c0 is reattached;
		// the base undo restores both to the endpoints captured at construction.
		super.execute();		
		_connection.setSource(_source);
		_connection.setTarget(_target);
	}
	
	@Override
	public void undo() {
		super.undo();
	}
}
