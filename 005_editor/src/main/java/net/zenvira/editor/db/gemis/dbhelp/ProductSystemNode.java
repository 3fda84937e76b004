/*
 * Base node type that sorts its connectors by kind. getInputs, getOutputs and getFlowConnectors
 * each filter getConnectors() with instanceof into a typed array, so every count or lookup
 * rebuilds that array on each call. addChild is final and adds a FlowConnector's name and
 * coefficient labels right after the connector. addInput and addOutput route through addChild, so
 * those labels are always added too. getProductSystem casts the owning model.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.IChild;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.Node;

import java.util.ArrayList;
import java.util.Collection;

import net.zenvira.editor.model.IConstants;

/**
*	ProductSystemNode is a base class for the nodes of a product system
*	that carry material flow connectors.
*	This node is not resizable.
*	It defines a border color and a shadow.
*/
public class ProductSystemNode extends Node implements IConstants
{
	public ProductSystemNode()
	{
		setLabelInsets(8, 8, 8, 8);
		setResizable(false);
		setShadowWidth(2);
		setShadowColor(SHADOW_COLOR);
		setBorderColor(BORDER_COLOR);
	}
	/**
	 * Both counts rebuild the filtered array, so each call costs a full pass over the connectors.
	 */
	public int getInputCount()
	{
		return getInputs().length;
	}
	public int getOutputCount()
	{
		return getOutputs().length;
	}

	public Input[] getInputs()
	{
		IConnector[] connectors = getConnectors();
		Collection list = new ArrayList();
		for(int i=0; i<connectors.length; i++)
		{
			IConnector connector = connectors[i];
		if(connector instanceof Input)
				list.add(connector);
		}
		return (Input[]) list.toArray(new Input[list.size()]);
	}
	public Output[] getOutputs()
	{
		IConnector[] connectors = getConnectors();
		Collection list = new ArrayList();
		for(int i=0; i<connectors.length; i++)
		{
			IConnector connector = connectors[i];
			if(connector instanceof Output)
				list.add(connector);
		}
		return (Output[]) list.toArray(new Output[list.size()]);
	}
	public FlowConnector[] getFlowConnectors()
	{
		IConnector[] connectors = getConnectors();
		Collection list = new ArrayList();
		for(int i=0; i<connectors.length; i++)
		{
			IConnector connector = connectors[i];
			if(connector instanceof FlowConnector)
				list.add(connector);
		}
		return (FlowConnector[]) list.toArray(new FlowConnector[list.size()]);
	}
	/**
	 * Returns the first output, in connector order, whose material accepts the given type, or null
	 * when none matches; getInput below works the same way on inputs.
	 */
	public Output getOutput(IMaterial type)
	{
		Output[] list = getOutputs();
		for(int i=0; i<list.length; i++)
		{
			Output con = list[i];
			if(con.getMaterial().accepts(type))
				return con;
		}
		return null;
	}
	public Input getInput(IMaterial type)
	{
		Input[] list = getInputs();
		for(int i=0; i<list.length; i++)
		{
			Input con = list[i];
			if(con.getMaterial().accepts(type))
				return con;
		}
		return null;
	}
	public final void addInput(Input input)
	{
		addChild(input);
	}
	public final void addOutput(Output output)
	{
		addChild(output);
	}
	/**
	 * A flow connector ends up as three children, added in this order: the connector, its name
	 * label, its coefficient label. Other children are added alone.
	 */
	public final void addChild(IChild child)
	{
		super.addChild(child);
		if(child instanceof FlowConnector)
		{
			FlowConnector connector = (FlowConnector) child;
			super.addChild(connector.getNameLabel());
			super.addChild(connector.getCoefficientLabel());
		}
	}
	/**
	 * Throws ClassCastException if this node's model is not a ProductSystem.
	 */
	public final ProductSystem getProductSystem()
	{
		return (ProductSystem) getModel();
	}
}
