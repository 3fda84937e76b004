/*
 * Chooses how a node is deleted from the node's own delete policy.
 */
package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.command.DeleteNodeCommand;
import de.rallenia.dems.ged.command.DeleteSplitCommand;
import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.INode;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

public class NodeComponentEditPolicy extends ComponentEditPolicy {

    @Override
    protected Command createDeleteCommand(GroupRequest request) {
        INode node = (INode) getHost().getModel();
        // Nodes whose policy is MERGE_CONNECTIONS go through DeleteSplitCommand, and the cast
        // requires such nodes to be ConnectorNode instances.
        if (node.getDeletePolicy() == INode.MERGE_CONNECTIONS) {
            return new DeleteSplitCommand((ConnectorNode) node);
        }
        return new DeleteNodeCommand(node);
    }
}
