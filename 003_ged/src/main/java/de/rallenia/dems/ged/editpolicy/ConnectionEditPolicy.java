/*
 * Deleting a selected connection wraps the host's model, cast to IConnection, in a
 * DeleteConnectionCommand.
 */
package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.command.DeleteConnectionCommand;
import de.rallenia.dems.ged.model.IConnection;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;

public class ConnectionEditPolicy extends org.eclipse.gef.editpolicies.ConnectionEditPolicy {

    @Override
    public Command getDeleteCommand(GroupRequest request) {
        IConnection connection = (IConnection) getHost().getModel();
        return new DeleteConnectionCommand(connection);
    }

}
