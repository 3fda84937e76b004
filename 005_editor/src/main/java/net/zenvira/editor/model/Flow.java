package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.Connection;
import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IConnection;

import java.awt.Color;

/**
 * An instance of this class represents a flow through a ProductSystem.<br>
 * <br>
 * Each flow may have an origin, the output of a node and an end
 * represented by an input of a node.
 */
public class Flow extends Connection {

    /** The ID of this flow. */
    private int _id;

    /** The throughput of this flow. */
    private double _throughput;

    /**
     * Creates a new Flow with default LineStyle, LineWidth and Arrows.
     */
    public Flow() {
        // These defaults draw a solid 1-pixel line with an arrow only at the target end.
        setLineWidth(1);
        setLineStyle("LINE_SOLID");
        setTargetDecoration("ARROW_THIN");
        setSourceDecoration("ARROW_NONE");
    }

    /**
     * Retrieves the MaterialType of this Flow.
     * 
     * @return MaterialType represented by this Flow.
     */
    public IMaterial getMaterialType() {
        // The material comes from the output end first, from the input only when there is no
        // output, and is null when neither end is connected.
        Output output = getOutput();
        if (output != null)
            return output.getMaterial();
        else {
            Input input = getInput();
            if (input != null)
                return input.getMaterial();
            else
                return null;
        }
    }

    /**
     * Flows cannot be split.
     * 
     * @return always null.
     */
    public IConnection createNewSplitConnection() {
        // Returning null means a split creates no new connection.
        return null;
    }

    /**
     * Flows cannot be split.
     * 
     * @return always null.
     */
    public ConnectorNode createNewSplitPoint() {
        return null;
    }

    /**
     * Sets the Output, represented by this flow.
     * 
     * @param output
     *            The new Output of this flow.
     */
    public void setOutput(final Output output) {
        setSource(output);
    }

    /**
     * Returns the Output that this flow represents.
     * 
     * @return output of this Flow.
     */
    public Output getOutput() {
        // The source must be an Output; any other node type throws ClassCastException.
        return (Output) getSource();
    }

    /**
     * Sets the Input, represented by this flow.
     * 
     * @param input
     *            The new Input of this flow.
     */
    public void setInput(final Input input) {
        setTarget(input);
    }

    /**
     * Returns the Input that this flow represents.
     * 
     * @return input of this Flow.
     */
    public Input getInput() {
        return (Input) getTarget();
    }

    /**
     * Changes the throughput of this flow.
     * 
     * @param throughput
     *            The new throughput for this flow.
     */
    public void setThroughput(final double throughput) {
        _throughput = throughput;
    }

    /**
     * Determines the current throughput of this flow.
     * 
     * @return throughput of this flow.
     */
    public double getThroughput() {
        return _throughput;
    }

    /**
     * Updates the tool tip and line color of this flow according to its
     * material.<br>
     * Checks for null pointers because the flow may not yet be connected on
     * both ends.
     */
    public void update() {

        // Both ends must be connected before getMaterialType can be read.
        if ((getTarget() != null) && (getSource() != null)) {
            // The tool tip shows the material's "name" attribute.
            setToolTipText(getMaterialType().getAttribute("name"));

            setLineColor(Color.black);
        }
    }

    public boolean isEditable() {
        // A flow is never editable.
        return false;
    }

}
