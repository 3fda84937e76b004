/*
 * Diagram node carrying a single connector: an Output or an Input of the given material, created
 * with 1 as its second argument. layout pins the node to a fixed size. It then places the
 * connector on the right edge for an output or the left edge for an input, splitting the width
 * between the name and coefficient labels. notifyConnectorChanged sets the node text from the
 * first attached flow's material. getAdapter supplies the properties-view source.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.LayoutConstraints;

import java.awt.Dimension;
import java.awt.Insets;

import net.zenvira.editor.model.IConstants;

import org.eclipse.ui.views.properties.IPropertySource;

/**
 * A reference flow node holding a single input or output connector
 * together with its name and coefficient labels.
 */
public class ReferenceFlow extends ProductSystemNode implements IConstants
{
	/**
	 * SIZE is the connector square's edge in pixels and also the space added below the labels'
	 * bottom inset.
	 */
	private static final int SIZE   = 16;
	private static final int INSET  =  8;
	
	
	/**
	 * addChild here is ProductSystemNode's, so the connector's name and coefficient labels are
	 * added along with it.
	 */
	public ReferenceFlow(IMaterial material, boolean output)
	{
		if(output)
			addChild(new Output(material, 1));
		else
			addChild(new Input(material, 1));
		setColor(REFERENCE_FLOW_COLOR);
		setGradientColor(REFERENCE_FLOW_GRADIENT);
	}
	/**
	 * The properties view gets a ReferenceFlowPropertySource; any other adapter request goes to
	 * the superclass.
	 */
	public Object getAdapter(Class aClass)
	{
		if(aClass.equals(IPropertySource.class))
			return new ReferenceFlowPropertySource(this);
		else
			return super.getAdapter(aClass);
	}
	public boolean hasOutput()
	{
		return getOutputCount() > 0;
	}
	public boolean hasInput()
	{
		return getInputCount() > 0;
	}
	/**
	 * Returns the first output or null; getOutputs is called twice, and each call refilters the
	 * connectors.
	 */
	public Output getOutput()
	{
		return getOutputs().length == 0? null:getOutputs()[0];
	}
	public Input getInput()
	{
		return getInputs().length == 0? null:getInputs()[0];
	}

	/**
	 * Fixed at 116 wide by 48 high, independent of the text or the connected material.
	 */
	private Dimension getPrefferedSize()
	{
		Dimension dimension = new Dimension();
		dimension.height = 48;
		dimension.width =  116;
		return dimension;
	}
		
	/**
	 * Size is reset on every layout, so any other size set on the node is overwritten. The same
	 * constraints object is reused: every abs, rel and inset field is assigned again before each
	 * setLayoutConstraints call.
	 */
	protected void layout()
	{
		Insets labelInsets = getLabelInsets();
		setSize(getPrefferedSize());
		getBounds();
		LayoutConstraints constraints = new LayoutConstraints();
		if(hasOutput())
		{
			// Output side: the connector is a SIZE-by-SIZE square at the right edge (rel.x 1),
			// vertically centred (rel.y 0.5). The name label takes the left half (rel.x 0,
			// rel.width 0.5) and the coefficient label takes the right half (rel.x 0.5).
			Output output = getOutput();
			constraints.abs.x	= 0;
			constraints.abs.y	= 0;
			constraints.abs.width = SIZE;
			constraints.abs.height = SIZE;
			constraints.rel.x = 1;
			constraints.rel.y = 0.5f;
			constraints.rel.width = 0;
			constraints.rel.height= 0;
			constraints.insets.top = labelInsets.top;
			constraints.insets.bottom = labelInsets.bottom + SIZE;
			constraints.insets.left = 0;
			constraints.insets.right= SIZE;
			output.setLayoutConstraints(constraints);
			ILabel label = output.getNameLabel();
			constraints.abs.x	= 0;
			constraints.abs.y	= 0;
			constraints.abs.width = 0;
			constraints.abs.height = SIZE;
			constraints.rel.x = 0;
			constraints.rel.y = 0.5f;
			constraints.rel.width = 0.5f;
			constraints.rel.height= 0;
			constraints.insets.top = labelInsets.top;
			constraints.insets.bottom = labelInsets.bottom + SIZE;
			constraints.insets.left = SIZE +1;
			constraints.insets.right= SIZE +1;
			label.setLayoutConstraints(constraints);
			ILabel clabel = output.getCoefficientLabel();
			constraints.abs.x	= 0;
			constraints.abs.y	= 0;
			constraints.abs.width = 0;
			constraints.abs.height = SIZE;
			constraints.rel.x = 0.5f;
			constraints.rel.y = 0.5f;
			constraints.rel.width = 0.5f;
			constraints.rel.height= 0;
			constraints.insets.top = labelInsets.top;
			constraints.insets.bottom = labelInsets.bottom + SIZE;
			constraints.insets.left = SIZE +1;
			constraints.insets.right= SIZE +1;
			clabel.setLayoutConstraints(constraints);
		}
		if(hasInput())
		{
			// Input side mirrors the output: the connector sits at the left edge (rel.x 0), the
			// name label takes the right half and the coefficient label takes the left half.
			Input input = getInput();
			constraints.abs.x	= 0;
			constraints.abs.y	= 0;
			constraints.abs.width = SIZE;
			constraints.abs.height = SIZE;
			constraints.rel.x = 0;
			constraints.rel.y = 0.5f;
			constraints.rel.width = 0;
			constraints.rel.height= 0;
			constraints.insets.top = labelInsets.top;
			constraints.insets.bottom = labelInsets.bottom + SIZE;
			constraints.insets.left = 0;
			constraints.insets.right= SIZE;
			input.setLayoutConstraints(constraints);
			ILabel label = input.getNameLabel();
			constraints.abs.x	= 0;
			constraints.abs.y	= 0;
			constraints.abs.width = 0;
			constraints.abs.height = SIZE;
			constraints.rel.x = 0.5f;
			constraints.rel.y = 0.5f;
			constraints.rel.width = 0.5f;
			constraints.rel.height= 0;
			constraints.insets.top = labelInsets.top;
			constraints.insets.bottom = labelInsets.bottom + SIZE;
			constraints.insets.left = SIZE +1;
			constraints.insets.right= SIZE +1;
			label.setLayoutConstraints(constraints);
			ILabel clabel = input.getCoefficientLabel();
			constraints.abs.x	= 0;
			constraints.abs.y	= 0;
			constraints.abs.width = 0;
			constraints.abs.height = SIZE;
			constraints.rel.x = 0;
			constraints.rel.y = 0.5f;
			constraints.rel.width = 0.5f;
			constraints.rel.height= 0;
			constraints.insets.top = labelInsets.top;
			constraints.insets.bottom = labelInsets.bottom + SIZE;
			constraints.insets.left = SIZE +1;
			constraints.insets.right= SIZE +1;
			clabel.setLayoutConstraints(constraints);
		}
	}
	
	/**
	 * Only the first connection sets the text, and it is cast to Flow. A connector with no
	 * connections shows "?". The superclass is notified after the text is set.
	 */
	public void notifyConnectorChanged(IConnector connector)
	{
		System.out.println("notifyConnectorChanged(IConnector connector)");
		if(connector.getConnectionsCount() == 0)
			setText("?");
		else
		{
			Flow flow = (Flow) connector.getConnections()[0];	
			setText(flow.getMaterialType().getName());
		}
		super.notifyConnectorChanged(connector);
	}
}
