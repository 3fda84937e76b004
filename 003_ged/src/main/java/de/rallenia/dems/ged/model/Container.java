/*
 * Keeps a set of nodes and makes each added node point back to it as parent and share its model.
 * addNode and internal_removeNode fire a nodes property change with before and after arrays.
 * internal_setModel, clearClone and clone all walk the child nodes, so a container and its subtree
 * are handled together.
 */
package de.rallenia.dems.ged.model;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Standard implemenation of {@link IContainer}.<p>
 * (There are no guarantees offered by this class as to the order in which its
 * {@link de.rallenia.dems.ged.model.Child children} are to be returned.)
 */
public abstract class Container extends Component implements IContainer {

    private Set _nodes = new HashSet();

    public void internal_setModel(final IModel model) {
        super.internal_setModel(model);

        for (final Iterator iter = _nodes.iterator(); iter.hasNext();) {
            final INode node = (INode) iter.next();
            node.internal_setModel(model);
        }
    }

    public void addNode(final INode node) {

        log("addNode(" + node + ")");

        // Adding a node that is already present does nothing and fires no event.
        if (!_nodes.contains(node)) {
            final INode[] oldNodes = getNodes();
            _nodes.add(node);
            node.internal_setParent(this);
            // The node takes the container's current model, and later model changes reach it
            // through internal_setModel.
            node.internal_setModel(getModel());

            firePropertyChange("nodes", oldNodes, getNodes());
        }
    }

    public void internal_removeNode(final INode node) {

        log("internal_removeNode(" + node + ")");

        if (_nodes.contains(node)) {
            final INode[] oldNodes = getNodes();
            _nodes.remove(node);
            // Only the parent is cleared; the node keeps its model. A node that is not a child
            // throws IllegalArgumentException.
            node.internal_setParent(null);

            firePropertyChange("nodes", oldNodes, getNodes());
        } else {
            throw new IllegalArgumentException("node is not a child");
        }
    }

    /**
     * Returns the nodes.
     */
    public INode[] getNodes() {
        return (INode[]) _nodes.toArray(new INode[_nodes.size()]);
    }

    private int align(final int value, final int grid) {
        int remainder = value % grid;

        if (remainder < grid / 2) {
            remainder = -remainder;
        } else {
            remainder = grid - remainder;
        }

        return value + remainder;
    }

    public void clearClone() {
        super.clearClone();

        final INode[] nodes = getNodes();
        for (int i = 0; i < nodes.length; i++) {
            nodes[i].clearClone();
        }
    }

    public Object clone() throws CloneNotSupportedException {
        final boolean isNewClone = isNewClone();

        final Container clone = (Container) super.clone();
        // On the first clone, the copy gets its own set and a clone of each node. Each is added
        // through addNode, so every copied node gets the copy as parent and the copy's model.
        if (isNewClone) {
            // internal node handling
            clone._nodes = new HashSet();
            final INode[] nodes = getNodes();
            for (int i = 0; i < nodes.length; i++) {
                clone.addNode((INode) ((IComponent) nodes[i]).clone());
            }
        }
        return clone;
    }
}
