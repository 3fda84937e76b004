/*
 * Builds the commands that create and reconnect connections at a connector's edit part. Creating a
 * connection takes two calls on the same request. The source host's getConnectionCreateCommand
 * makes a ConnectionCommand with the source set and stores it as the request's start command. The
 * target host's getConnectionCompleteCommand then takes that command back and sets the target.
 * Each method returns null when the host gives no anchor for the request, so the request yields no
 * command.
 */
package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.command.ConnectionCommand;
import de.rallenia.dems.ged.editpart.ConnectorEdit;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.visual.ConnectionVisual;

import org.eclipse.draw2d.Connection;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

public class ConnectorEditPolicy extends GraphicalNodeEditPolicy {

    @Override
    protected Connection createDummyConnection(Request req) {
        CreateConnectionRequest request = (CreateConnectionRequest) req;
        // The rubber-band line drawn during the drag is a ConnectionVisual for the request's new
        // connection object.
        return new ConnectionVisual((IConnection) request.getNewObject());
    }

    @Override
    protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
        ConnectorEdit host = (ConnectorEdit) getHost();
        IConnection connection = (IConnection) request.getNewObject();
        if (host.getSourceConnectionAnchor(request) == null) {
            return null;
        }
        ConnectionCommand command = new ConnectionCommand(connection);
        command.setSource(host.getConnector());
        // The command is stored in the request so the target side can complete this same object.
        request.setStartCommand(command);
        return command;
    }

    @Override
    protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
        ConnectorEdit host = (ConnectorEdit) getHost();
        // The cast relies on the start command having been set by getConnectionCreateCommand of
        // this policy.
        ConnectionCommand command = (ConnectionCommand) request.getStartCommand();
        if (host.getTargetConnectionAnchor(request) == null) {
            return null;
        }
        // The stored command is changed in place, so the create and complete steps yield one
        // command.
        command.setTarget(host.getConnector());
        return command;
    }

    @Override
    protected Command getReconnectTargetCommand(ReconnectRequest request) {
        ConnectorEdit host = (ConnectorEdit) getHost();
        IConnection connection = (IConnection) request.getConnectionEditPart().getModel();
        if (host.getTargetConnectionAnchor(request) == null) {
            return null;
        }
        ConnectionCommand command = new ConnectionCommand(connection);
        // Dragging the target end keeps the connection's current source; a new command is built
        // rather than reusing one.
        command.setSource(connection.getSource());
        command.setTarget(host.getConnector());
        return command;
    }

    @Override
    protected Command getReconnectSourceCommand(ReconnectRequest request) {
        ConnectorEdit host = (ConnectorEdit) getHost();
        IConnection connection = (IConnection) request.getConnectionEditPart().getModel();
        if (host.getSourceConnectionAnchor(request) == null) {
            return null;
        }
        ConnectionCommand command = new ConnectionCommand(connection);
        command.setSource(host.getConnector());
        // Dragging the source end keeps the current target.
        command.setTarget(connection.getTarget());
        return command;
    }
}
