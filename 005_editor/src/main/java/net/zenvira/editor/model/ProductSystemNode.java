package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.IChild;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.Node;

import java.util.ArrayList;
import java.util.Collection;

/**
 *
 * Superclass for all nodes representing products or processes within a product system.
 *
 */
public class ProductSystemNode extends Node implements IConstants {
	
	/**
	 * The constructor.
	 */
	public ProductSystemNode() {
		// Insets of 8 on every side replace the defaults of Node.
		setLabelInsets(8, 8, 8, 8);	// overrides the default settings
		setShadowWidth(SHADOW_WIDTH);
		setShadowColor(SHADOW_COLOR);
		setBorderColor(BORDER_COLOR);
	}
	
	/**
	 * Returns a count of the inputs of this node.
	 *
	 * @return number of inputs
	 */
	public int getInputCount() {
		// The count is computed by re-filtering the connectors on every call.
		return getInputs().length;
	}
	
	/**
	 * Returns a count of the outputs of this node.
	 *
	 * @return number of outputs
	 */
	public int getOutputCount() {
		return getOutputs().length;
	}
	
	/**
	 * Returns the inputs of this ProductSystem node
	 *
	 * @return list of all inputs
	 * @see #getOutputs()
	 */
	public Input[] getInputs() {
		// Keeps the connector order and returns an empty array when no connector matches.
		IConnector connectors[] = getConnectors();
		Collection retval = new ArrayList();
		for (int i = 0; i < connectors.length; i++) {
			IConnector connector = connectors[i];
			if (connector instanceof Input) retval.add(connector);
		}
		return (Input[])retval.toArray(new Input[retval.size()]);
	}
	
	/**
	 * Returns the outputs of this ProductSystemNode.
	 *
	 * @return list of all outputs
	 * @see #getInputs()
	 */
	public Output[] getOutputs() {
		IConnector connectors[] = getConnectors();
		Collection retval = new ArrayList();
		for (int i = 0; i < connectors.length; i++) {
			IConnector connector = connectors[i];
			if (connector instanceof Output) retval.add(connector);
		}
		return (Output[])retval.toArray(new Output[retval.size()]);
	}
	
	public FlowConnector[] getFlowConnectors() {
		IConnector connectors[] = getConnectors();
		Collection retval = new ArrayList();
		for (int i = 0; i < connectors.length; i++) {
			IConnector connector = connectors[i];
			if (connector instanceof FlowConnector) retval.add(connector);
		}
		return (FlowConnector[])retval.toArray(new FlowConnector[retval.size()]);
	}
	
	/**
	 * Gets an output of this ProductSystemNode which handles a given material.
	 *
	 * @param material
	 * @return the matching output or null if none exists
	 */
	public Output getOutput(IMaterial material) {
		// The first output whose material accepts the given material wins; null if none accepts
		// it.
		Output[] outputs = getOutputs();
		for (int i = 0; i < outputs.length; i++) {
			Output output = outputs[i];
			if (output.getMaterial().accepts(material)) return output;
		}
		return null;
	}
	
	/**
	 * Gets an input of this ProductSystemNode which handles a given material.
	 *
	 * @param material
	 * @return the matching input or null if none exists
	 */
	public Input getInput(IMaterial material) {
		// The first input whose material accepts the given material wins; null if none accepts it.
		Input[] inputs = getInputs();
		for (int i = 0; i < inputs.length; i++) {
			Input input = inputs[i];
			if (input.getMaterial().accepts(material)) return input;
		}
		return null;
	}

  /**
   * adds an input node to this ProductSystemNode
   * @param input the input node to add
   * @see #addOutput(Output)
   */
  public final void addInput(Input input) {
    // Goes through addChild, so a flow connector's labels are added along with it.
    addChild(input);
  }
	
	/**
	 * adds an output node to this ProductSystemNode.
	 * @param output the output node to add
	 * @see #addInput(Input)
	 */
	public final void addOutput(Output output) {
		addChild(output);
	}
	
	/**
	 * adds a node to this ProductSystemNode; for a flow connector its name and
	 * coefficient labels are added as well
	 * @param child the node to add
	 */
	public final void addChild(IChild child) {
		// Calls super.addChild directly for the labels, which avoids re-entering this method. The
		// method is final so that subclasses cannot add a FlowConnector without its name and
		// coefficient labels, which follow it as siblings.
		super.addChild(child);
		if (child instanceof FlowConnector) {
			FlowConnector connector = (FlowConnector)child;
			super.addChild(connector.getNameLabel());
			super.addChild(connector.getCoefficientLabel());
		}
	}
	
	/**
	 * @return product system
	 */
	public final ProductSystem getProductSystem() {
		// The cast requires that this node belongs to a ProductSystem model.
		return (ProductSystem)getModel();
	}
}
