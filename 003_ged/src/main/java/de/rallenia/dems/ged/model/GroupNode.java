/*
 * A node that can also contain nodes, by forwarding addNode, internal_removeNode and getNodes to
 * an inner anonymous Container. Listeners are registered on both the node and the inner container,
 * so node-list events fired by the container reach them too, with the container as the event
 * source. Model, delete, clearClone and clone are forwarded in the same way. Added nodes get the
 * inner container as their parent, not this node.
 */
package de.rallenia.dems.ged.model;

import java.beans.PropertyChangeListener;

/**
 * {@link IContainer} wrapper for {@link Node}.
 */
public class GroupNode extends Node implements IContainer {

    private IContainer _container = new Container() {
    };

    public void internal_setModel(final IModel model) {
        super.internal_setModel(model);

        _container.internal_setModel(model);
    }

    public void addNode(final INode child) {
        _container.addNode(child);
    }

    public void internal_removeNode(final INode child) {
        _container.internal_removeNode(child);
    }

    public INode[] getNodes() {
        return _container.getNodes();
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        super.addPropertyChangeListener(listener);
        _container.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        super.removePropertyChangeListener(listener);
        _container.removePropertyChangeListener(listener);
    }

    public void delete() {
        super.delete();
        _container.delete();
    }

    public void clearClone() {
        super.clearClone();
        _container.clearClone();
    }

    public Object clone() throws CloneNotSupportedException {
        final boolean isNewClone = isNewClone();

        final GroupNode clone = (GroupNode) super.clone();
        if (isNewClone) {
            // internal node handling
            clone._container = (IContainer) ((IComponent) _container).clone();
        }
        return clone;
    }
}
