/*
 * A fixed-size node that wraps a single connector, created by the subclass and added as its child.
 * Its delete policy is MERGE_CONNECTIONS when it has exactly two connections and
 * DELETE_CONNECTIONS otherwise.
 */
package de.rallenia.dems.ged.model;

/**
 * Implementation standard {@link INode}.
 */
public abstract class ConnectorNode extends Node {

    private IConnector _connector;

    /**
     * Constructs a new ConnectorNode.
     */
    public ConnectorNode() {
        // Called inside the constructor, before subclass fields are initialised, so
        // createConnector must not depend on them.
        _connector = createConnector();

        setSize(_connector.getSize());
        setDefaultSize(_connector.getSize());
        setResizable(false);

        final LayoutConstraints lc = new LayoutConstraints();
        lc.rel.width = 1;
        lc.rel.height = 1;
        _connector.setLayoutConstraints(lc);

        addChild(_connector);
    }

    public IConnector getConnector() {
        return _connector;
    }

    /**
     * Creates the connector for this node.
     */
    protected abstract IConnector createConnector();

    public int getDeletePolicy() {
        return getConnector().getConnectionsCount() == 2 ? MERGE_CONNECTIONS : DELETE_CONNECTIONS;
    }

    public Object clone() throws CloneNotSupportedException {
        final ConnectorNode clone = (ConnectorNode) super.clone();

        // Points the clone at the first connector among its own children instead of the original's
        // connector.
        clone._connector = clone.getConnectors()[0];

        return clone;
    }
}
