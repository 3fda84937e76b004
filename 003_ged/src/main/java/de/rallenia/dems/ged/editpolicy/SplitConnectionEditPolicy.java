/*
 * Handles requests of type "split connection" on a connection's edit part. understandsRequest
 * accepts them, getTargetEditPart keeps the connection itself as the target, and getCommand routes
 * them to getSplitConnectionCommand; other request types go to the superclass. The command looks
 * up the container under the request location and asks the connection for a new connection and a
 * new connector node. It then wraps all of them, with the location, in a SplitConnectionCommand.
 */
package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.command.SplitConnectionCommand;
import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.tool.SplitConnectionRequest;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;

public class SplitConnectionEditPolicy extends GraphicalEditPolicy {

    protected Command getSplitConnectionCommand(SplitConnectionRequest request) {
        IConnection connection = (IConnection) getHost().getModel();
        Point location = request.getLocation();
        // exclude the connection itself
        Set exclude = new HashSet();
        exclude.add(connection);
        // The condition accepts only parts whose model is an IContainer, so the part found at the
        // location belongs to a container.
        EditPartViewer.Conditional cond = new EditPartViewer.Conditional() {
            @Override
            public boolean evaluate(EditPart editPart) {
                return editPart.getModel() instanceof IContainer;
            }
        };
        EditPartViewer viewer = getHost().getRoot().getViewer();
        EditPart parentPart = viewer.findObjectAtExcluding(location, exclude, cond);
        Object object = parentPart.getModel();
        IContainer container = (IContainer) object;
        IConnection splitConnect = connection.createNewSplitConnection();
        ConnectorNode splitPoint = connection.createNewSplitPoint();
        // If the connection cannot supply either the new connection or the new split point, there
        // is nothing to split and no command is returned.
        if ((splitPoint == null) || (splitConnect == null)) {
            return null;
        }
        // The draw2d request location is copied into a java.awt.Point for the model command.
        java.awt.Point loc = new java.awt.Point(location.x, location.y);
        return new SplitConnectionCommand(connection, splitConnect, splitPoint, container, loc);
    }

    @Override
    public Command getCommand(Request request) {
        if (!"split connection".equals(request.getType())) {
            return super.getCommand(request);
        }
        return getSplitConnectionCommand((SplitConnectionRequest) request);
    }

    @Override
    public boolean understandsRequest(Request request) {
        if ("split connection".equals(request.getType())) {
            return true;
        }
        return super.understandsRequest(request);
    }

    @Override
    public EditPart getTargetEditPart(Request request) {
        if ("split connection".equals(request.getType())) {
            return getHost();
        }
        return super.getTargetEditPart(request);
    }
}
