package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.LayoutConstraints;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.logging.Logger;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Diagram node that wraps a single flow connector. Layout handles at most one output and one
 * input: the output goes on the right edge and the input on the left.
 */
public class ReferenceFlow extends ProductSystemNode implements IConstants {
	// logging
	private static Logger LOGGER = Logger.getLogger(ReferenceFlow.class
			.getName());

	/**
	 * Edge length of each connector square and height of each label row. The same value is added
	 * to the bottom inset.
	 */
	private static final int SIZE = 16;

	private static final int INSET = 8;

	/**
	 * Constructs a new reference flow.  This is a wrapper for an input that can
	 * be linked.
	 * @param material the material that is used for the refrence flow as a default 
	 * @param isOutput is the reference flow an output or not
	 */
	public ReferenceFlow(IMaterial material, boolean isOutput) {
		super();

		// add Input Components
		Input input = new Input(material, 1.0);
		addChild(input);

		setColor(REFERENCE_FLOW_COLOR);
		setGradientColor(REFERENCE_FLOW_GRADIENT);
	}

	/**
	 * Constructs a new reference flow based on the given flow connector.
	 */
	public ReferenceFlow(FlowConnector connector) {
		// The cast requires the connector to be an Input. Any other FlowConnector fails here with
		// a ClassCastException.
		super();

		// add Input Components
		addChild((Input) connector);

		setColor(REFERENCE_FLOW_COLOR);
		setGradientColor(REFERENCE_FLOW_GRADIENT);
	}

	/**
	 * A new property source is built on every request, so it holds no state between calls.
	 */
	public Object getAdapter(Class adapter) {
		if (adapter.equals(IPropertySource.class))
			return new ReferenceFlowPropertySource(this);
		return super.getAdapter(adapter);
	}

	/**
	 * Returns true if this process has one or more outputs that are mapped back
	 * to flows (either upstream or downstream flows).
	 * 
	 * @return true if the process is mapped to flows.
	 */
	public boolean hasOutput() {
		return getOutputCount() > 0;
	}

	/**
	 * Returns true if this process has one or more inputs that are mapped back
	 * to flows (either upstream or downstream flows).
	 * 
	 * @return true if the process is mapped to flows.
	 */
	public boolean hasInput() {
		return getInputCount() > 0;
	}
	
	/**
	 * Convenience method to get the output of this process if it exists.
	 * 
	 * @return the output of this process.
	 */
	public Output getOutput() {
		Output[] outputs = getOutputs();
		// Only the first output is ever used. Returns null rather than throwing when there is
		// none.
		return outputs.length == 0 ? null : outputs[0];
	}

	/**
	 * Convenience method to get the input of this process if it exists.
	 * 
	 * @return the input of this process.
	 */
	public Input getInput() {
		Input[] inputs = getInputs();
		return inputs.length == 0 ? null : inputs[0];
	}
	
	/**
	 * Returns the fixed preferred size of this reference flow.
	 * 
	 * @return the preferred size.
	 */
	private Dimension getPreferredSize() {
		// Fixed at 116 x 48 whatever the connector count, because this node shows at most one
		// pair.
		Dimension size = new Dimension();
		size.height = 48;
		size.width = 116;
		return size;
	}
	
	/**
	 * Layouts the connectors on this process.
	 */
	protected void layout() {
		Insets insets = getLabelInsets();
		setSize(getPreferredSize());

		LayoutConstraints lc = new LayoutConstraints();

		// layout outputs
		if (hasOutput()) {
			Output output = getOutput();

			// connector constraints
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = SIZE;
			lc.abs.height = SIZE;
			lc.rel.x = 1.0f;
			lc.rel.y = 0.5f;
			lc.rel.width = 0.0f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top;
			lc.insets.bottom = insets.bottom + SIZE;
			lc.insets.left = 0;
			lc.insets.right = SIZE;
			output.setLayoutConstraints(lc);

			// name label constraints
			ILabel label = output.getNameLabel();
			// For an output, the name takes the left half of the row (rel.x 0.0, width 0.5) and
			// the coefficient takes the right half.
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = SIZE;
			lc.rel.x = 0.0f;
			lc.rel.y = 0.5f;
			lc.rel.width = 0.5f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top;
			lc.insets.bottom = insets.bottom + SIZE;
			lc.insets.left = SIZE + 1;
			lc.insets.right = SIZE + 1;
			label.setLayoutConstraints(lc);

			// coeff. label constraints
			label = output.getCoefficientLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = SIZE;
			lc.rel.x = 0.5f;
			lc.rel.y = 0.5f;
			lc.rel.width = 0.5f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top;
			lc.insets.bottom = insets.bottom + SIZE;
			lc.insets.left = SIZE + 1;
			lc.insets.right = SIZE + 1;
			label.setLayoutConstraints(lc);
		}

		// layout inputs
		if (hasInput()) {
			Input input = getInput();

			// connector constraints
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = SIZE;
			lc.abs.height = SIZE;
			lc.rel.x = 0.0f;
			lc.rel.y = 0.5f;
			lc.rel.width = 0.0f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top;
			lc.insets.bottom = insets.bottom + SIZE;
			lc.insets.left = 0;
			lc.insets.right = SIZE;
			input.setLayoutConstraints(lc);

			// name label constraints
			ILabel label = input.getNameLabel();
			// For an input, the name takes the right half and the coefficient the left half, the
			// reverse of the output row.
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = SIZE;
			lc.rel.x = 0.5f;
			lc.rel.y = 0.5f;
			lc.rel.width = 0.5f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top;
			lc.insets.bottom = insets.bottom + SIZE;
			lc.insets.left = SIZE + 1;
			lc.insets.right = SIZE + 1;
			label.setLayoutConstraints(lc);

			// coeff. label constraints
			label = input.getCoefficientLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = SIZE;
			lc.rel.x = 0.0f;
			lc.rel.y = 0.5f;
			lc.rel.width = 0.5f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top;
			lc.insets.bottom = insets.bottom + SIZE;
			lc.insets.left = SIZE + 1;
			lc.insets.right = SIZE + 1;
			label.setLayoutConstraints(lc);
		}
	}

	/**
	 * Sets the text of this node to the name of the connected material,
	 * or to "?" if nothing is connected.
	 */
	public void notifyConnectorChanged(IConnector connector) {
		try {

			System.out.println("notifyConnectorChanged(IConnector connector)");
			// A connector with no connections shows "?" as the node text.
			if (connector.getConnectionsCount() == 0) {
				this.setText("?");
			} else {
				// Only the first connection's material name is shown. A connection that is not a
				// Flow throws here and ends in the catch below.
				Flow flow = (Flow) connector.getConnections()[0];

				this.setText(flow.getMaterialType().getAttribute("name"));
			}

			// Reached only when the text update succeeded. Any exception above skips this call and
			// is logged, not rethrown.
			super.notifyConnectorChanged(connector);
		} catch (Exception ex) {
			LOGGER
					.severe("Exception in isInputAcceptedFrom(...)");

			ex.printStackTrace();
		}
	}
}
