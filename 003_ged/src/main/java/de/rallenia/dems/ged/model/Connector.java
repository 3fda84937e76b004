/*
 * Attachment point on a node that tracks, in two hash sets, the connections ending at it (inputs)
 * and starting at it (outputs), capped by maximums fixed at construction. Connection.setSource and
 * setTarget call the internal_add and internal_remove methods. Each of these fires an
 * array-snapshot property change and then calls notifyConnectorChanged on the owning node, so the
 * connector must be attached to a node before connections are linked. The connector passes its
 * model only to its outputs, deletes all its connections before leaving its node, and clones with
 * empty connection sets.
 */
package de.rallenia.dems.ged.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Connector can handle an unlimited number of input and output connections depending on the initialisation.
 * An unlimited number is marked with "-1".<p>
 * Connector can be an input or output of {@link Connection}.
 */
public class Connector extends Child implements IConnector {

    private static final Logger LOGGER = Logger.getLogger(Connector.class.getName());

    private final int _maximumInputs;

    private final int _maximumOutputs;

    private Set _inputs = new HashSet();

    private Set _outputs = new HashSet();

    private String _anchor = "ANCHOR_CENTER";

    /**
     * Creates a Connector at specified relative coordinates.
     */
    public Connector(final float xRel, final float yRel, final int maximumInputs, final int maximumOutputs) {

        // Edits the copy returned by getLayoutConstraints and writes it back, so a layout event
        // fires already during construction. The two-argument constructor passes 0.5 and 0.5 to
        // place the connector in the middle.
        final LayoutConstraints lc = getLayoutConstraints();
        lc.rel.x = xRel;
        lc.rel.y = yRel;
        setLayoutConstraints(lc);

        _maximumInputs = maximumInputs;
        _maximumOutputs = maximumOutputs;
    }

    /**
     * Creates a Connector in the middle of the parent.
     */
    public Connector(final int maximumInputs, final int maximumOutputs) {
        this(0.5f, 0.5f, maximumInputs, maximumOutputs);
    }

    public void internal_setModel(final IModel model) {
        super.internal_setModel(model);

        // Only outputs are walked; an input gets its model from the connector that is its source.
        for (final Iterator iter = _outputs.iterator(); iter.hasNext();) {
            final IConnection child = (IConnection) iter.next();
            child.internal_setModel(model);
        }
    }

    public void internal_addInput(final IConnection input) {
        LOGGER.info("internal_addInput(" + input + ")");

        final IConnection[] oldInputs = getInputs();
        // Set.add returns false for a connection already present, so a duplicate add fires nothing
        // and does not notify the node.
        if (_inputs.add(input)) {
            firePropertyChange("inputs", oldInputs, getInputs());

            getNode().notifyConnectorChanged(this);
        }
    }

    public void internal_addOutput(final IConnection output) {
        log("internal_addOutput(" + output + ")");

        // This runs even when the output is already present, since it comes before the duplicate
        // check.
        output.internal_setModel(getModel());

        final IConnection[] oldOutputs = getOutputs();
        if (_outputs.add(output)) {
            firePropertyChange("outputs", oldOutputs, getOutputs());

            getNode().notifyConnectorChanged(this);
        }
    }

    public void internal_removeInput(final IConnection input) {
        log("internal_removeInput(" + input + ")");

        final IConnection[] oldInputs = getInputs();
        if (_inputs.remove(input)) {
            firePropertyChange("inputs", oldInputs, getInputs());

            // Removals also fire a StructuralChangeEvent, which additions do not.
            fireStructuralChange();

            getNode().notifyConnectorChanged(this);
        }
    }

    public void internal_removeOutput(final IConnection output) {
        log("internal_removeOutput(" + output + ")");

        final IConnection[] oldOutputs = getOutputs();
        if (_outputs.remove(output)) {
            firePropertyChange("outputs", oldOutputs, getOutputs());

            fireStructuralChange();

            getNode().notifyConnectorChanged(this);
        }
    }

    public boolean isInputAcceptedFrom(final IConnector source, final IConnection connection) {
        if (source == null) {
            throw new IllegalArgumentException("connector may not be null");
        }
        // The connection argument is not consulted. With a maximum of 1 and one existing input, 1
        // < 1 is false, so a second input is refused.
        return _maximumInputs == UNLIMITED ? true : getInputsCount() < _maximumInputs;
    }

    public boolean isOutputAcceptedTo(final IConnector target, final IConnection connection) {
        if (target == null) {
            throw new IllegalArgumentException("connector may not be null");
        }
        return _maximumOutputs == UNLIMITED ? true : getOutputsCount() < _maximumOutputs;
    }

    public IConnection[] getInputs() {
        return (IConnection[]) _inputs.toArray(new IConnection[_inputs.size()]);
    }

    public IConnection[] getOutputs() {
        return (IConnection[]) _outputs.toArray(new IConnection[_outputs.size()]);
    }

    public IConnection[] getConnections() {
        // A connection whose source and target are both this connector appears twice in the
        // result.
        final List list = new ArrayList();
        list.addAll(_inputs);
        list.addAll(_outputs);
        return (IConnection[]) list.toArray(new IConnection[list.size()]);
    }

    public int getConnectionsCount() {
        return getInputsCount() + getOutputsCount();
    }

    public int getInputsCount() {
        return _inputs.size();
    }

    public int getOutputsCount() {
        return _outputs.size();
    }

    public void setAnchor(final String anchor) {

        log("setAnchor(" + anchor + ")");

        final String oldAnchor = _anchor;
        _anchor = anchor;

        firePropertyChange("anchor", oldAnchor, anchor);
    }


    public String getAnchor() {
        return _anchor;
    }

    public void internal_deleteConnections() {
        // Iterates a snapshot array because each Connection.delete removes that connection from
        // the sets. A connection listed twice is deleted twice, and the second call changes
        // nothing.
        final IConnection[] connections = getConnections();
        for (int i = 0; i < connections.length; i++) {
            connections[i].delete();
        }
    }

    public void delete() {
        // Connections are deleted first, so the node is notified while this connector is still
        // attached to it.
        internal_deleteConnections();

        super.delete();
    }

    public void clearClone() {
        super.clearClone();

        final IConnection[] connections = getConnections();
        for (int i = 0; i < connections.length; i++) {
            // Also clears the cached clones of the connections, so the next clone of the graph
            // produces new copies.
            connections[i].clearClone();
        }
    }

    public Object clone() throws CloneNotSupportedException {
        final boolean isNewClone = isNewClone();

        final Connector clone = (Connector) super.clone();
        // The first clone starts with no connections, which matches Connection.clone leaving
        // copied connections unattached.
        if (isNewClone) {
            // internal connection handling
            clone._inputs = new HashSet();
            clone._outputs = new HashSet();
        }
        return clone;
    }

    public int getMaximumInputs() {
        return _maximumInputs;
    }

    public int getMaximumOutputs() {
        return _maximumOutputs;
    }
}
