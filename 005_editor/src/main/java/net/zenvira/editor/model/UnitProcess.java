/*
 * Diagram node for a unit process that holds a UnitProcessAttributes object, an editable title
 * label, and free-text description, comment and category plus scaling factor and costs. The
 * constructor picks the title from the attributes by locale and pins the label along the top edge.
 * layout() sizes the node from the larger of its input and output counts and spreads connectors
 * evenly down the left and right edges, each with a name label and a read-only coefficient label.
 * Attribute reads and writes log illegal names instead of throwing. The node also supplies a
 * property-sheet adapter, opens an edit dialog and clones its title label.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.Environment;
import de.rallenia.dems.ged.model.IComponent;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.Label;
import de.rallenia.dems.ged.model.LayoutConstraints;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Locale;
import java.util.logging.Logger;

import org.eclipse.ui.views.properties.IPropertySource;

import net.zenvira.editor.ui.dialogs.EditUnitProcessDialog;

public class UnitProcess extends ProductSystemNode

{
	// logging
	private static Logger LOGGER = Logger.getLogger(UnitProcess.class.getName());

	/**
	 * Child label showing the process name; getName and setName read and write its text, so
	 * editing the label on the diagram renames the process.
	 */
	private ILabel _titleLabel = new Label();

	private String _category;

	private String _description;

	private String _comment;

	/**
	 * Plain stored values with no effect on layout or drawing here; they are set and read through
	 * the accessors.
	 */
	private double _scalingFactor;

	private double _costs;

	private UnitProcessAttributes attributes;

	/**
	 * Constructs a new unit process.
	 */
	public UnitProcess(UnitProcessAttributes unitProcessAttributes) {
		super();

		this.attributes = unitProcessAttributes;

		// With a default locale language of "en" the title comes from the "engname" attribute;
		// with any other language it comes from "name".
		if (Locale.getDefault().getLanguage().equals("en"))
			_titleLabel.setText(unitProcessAttributes.getAttributeValue("engname"));
		else
			_titleLabel.setText(unitProcessAttributes.getAttributeValue("name"));

		// Copies the title into the description, which also sets the title's tooltip.
		setDescription(_titleLabel.getText());

		// layout
		Insets insets = getLabelInsets();
		// Title constraints span the full width (rel.width 1.0) at the top with a fixed 16-pixel
		// height, inset one pixel inside the node's label insets.
		LayoutConstraints lc = new LayoutConstraints();

		// Layout the name of the UnitProcess
		lc.rel.x = 0.0f;
		lc.rel.y = 0.0f;
		lc.rel.width = 1.0f;
		lc.rel.height = 0.0f;
		lc.abs.x = 0;
		lc.abs.y = 0;
		lc.abs.width = 0;
		lc.abs.height = 16;
		lc.insets.top = insets.top + 1;
		lc.insets.bottom = 1;
		lc.insets.left = insets.left + 1;
		lc.insets.right = insets.right + 1;
		_titleLabel.setLayoutConstraints(lc);
		_titleLabel.setColor(TITLE_COLOR);
		_titleLabel.setGradientColor(TITLE_GRADIENT);
		_titleLabel.setEditable(true);
		// Insert the Title
		addChild(_titleLabel);

		// Set the default gradient of the UnitProcess
		setColor(UNIT_PROCESS_COLOR);
		setGradientColor(UNIT_PROCESS_GRADIENT);

	}

	public UnitProcessAttributes getAttributes() {
		return attributes;
	}

	public void setAttributes(UnitProcessAttributes unitProcessAttributes) {
		this.attributes = unitProcessAttributes;
	}
	
	/**
	 * Convenience method to get the first output of this process.
	 * 
	 * @return the output of this process.
	 */
	public Output getOutput() {
		// Takes the first output and throws ArrayIndexOutOfBoundsException when the process has no
		// outputs.
		return getOutputs()[0];
	}

	public String getAttribute(String attr) {
		// Stays null when the attribute name is rejected, so callers get null for both a missing
		// value and an illegal name.
		String value = null;
		try {
			value = attributes.getAttributeValue(attr);
		} catch (IllegalAttributeNameException e) {
			LOGGER.severe("IllegalAttributeNameException in getAttribute(String name): " + e.getMessage());
			e.printStackTrace();
		}
		return value;
	}

	public void addAttribute(final String name, final String valstr) {
		// An illegal name is logged and swallowed; the attribute is then not added and the caller
		// is not told.
		try {
			attributes.addAttribute(name, valstr);
		} catch (IllegalAttributeNameException e) {
			LOGGER.severe("IllegalAttributeNameException in addAttribute(String name, String valstr): " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Sets the description of the flow.
	 * 
	 * @param description
	 *            the description to set from UnitProcessDescription dialog.
	 */
	public void setDescription(final String description) {
		// Also sets the title label's tooltip, so the description shows when hovering over the
		// name.
		this._description = description;
		_titleLabel.setToolTipText(description);
	}

	/**
	 * Returns the description of the flow.
	 * 
	 * @return the flow description.
	 */
	public String getDescription() {
		return _description;
	}

	public void setComment(String comment) {
		this._comment = comment;
	}

	public String getComment() {
		return _comment;
	}

	public String getName() {
		return _titleLabel.getText();
	}
	
	public void setName(String name) {
		// Changes only the title text; the description and tooltip keep the value they had before.
		_titleLabel.setText(name);
	}
	
	// category is simply saved as String; can be loaded and displayed later
	public String getCategory() {
		return _category;
	}

	// category is simply saved as String; can be loaded and displayed later
	public void setCategory(String category) {
		this._category = category;
	}

	/**
	 * Returns the preferred size of this process for the current number of inputs and outputs.
	 * 
	 * @return the preferred size.
	 */
	private Dimension getPreferredSize() {
		Dimension size = new Dimension();
		int inputCount = getInputCount();
		int outputCount = getOutputCount();
		// Height grows with the longer side, e.g. 2 inputs and 3 outputs give 40 + 3 * 24 = 112
		// pixels; width is fixed at 216.
		int count = inputCount > outputCount ? inputCount : outputCount;
		size.height = 40 + count * 24;
		size.width = 216;
		return size;
	}

	/**
	 * Layouts the connectors on this process.
	 */
	protected void layout() {
		Insets insets = getLabelInsets();
		setSize(getPreferredSize());

		getBounds();

		int height = 16;
		int width = 16;

		// The same constraints object is reused for every connector and label, and all twelve of
		// its fields are reassigned before each setLayoutConstraints call, so no value from the
		// previous element remains.
		LayoutConstraints lc = new LayoutConstraints();

		// layout inputs
		Input inputs[] = getInputs();
		int inputCount = inputs.length;
		for (int i = 0; i < inputCount; i++) {
			Input input = inputs[i];
			// Centres each connector in an equal slice of the height, e.g. 3 inputs get rel.y 1/6,
			// 1/2 and 5/6.
			float y = ((float) i + 0.5f) / inputCount;

			// connector constraints
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = width;
			lc.abs.height = height;
			lc.rel.x = 0.0f; // at very left !
			lc.rel.y = y;
			lc.rel.width = 0.0f;
			lc.rel.height = 0.0f;
			// Top and bottom insets add the 16-pixel connector height to the label insets,
			// narrowing the vertical range the relative y positions spread over.
			lc.insets.top = insets.top + height;
			lc.insets.bottom = insets.bottom + height;
			lc.insets.left = 0;
			lc.insets.right = height;
			input.setLayoutConstraints(lc);

			// name label constraints
			ILabel label = input.getNameLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = height;
			// Left half of the node holds the inputs' labels: coefficient at 0 to 0.25 and name at
			// 0.25 to 0.5.
			lc.rel.x = 0.25f;
			lc.rel.y = y;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top + height;
			lc.insets.bottom = insets.bottom + height;
			lc.insets.left = width + 1;
			lc.insets.right = width + 1;
			label.setLayoutConstraints(lc);

			// coeff. label constraints
			label = input.getCoefficientLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = height;
			lc.rel.x = 0.0f;
			lc.rel.y = y;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top + height;
			lc.insets.bottom = insets.bottom + height;
			lc.insets.left = width + 1;
			lc.insets.right = width + 1;

			// Coefficient labels cannot be edited on the diagram, unlike the title label.
			label.setEditable(false);
			label.setLayoutConstraints(lc);
		}

		// layout outputs
		Output outputs[] = getOutputs();
		int outputCount = outputs.length;
		for (int i = 0; i < outputCount; i++) {
			Output output = outputs[i];

			float y = ((float) i + 0.5f) / outputCount;

			// connector constraints
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = width;
			lc.abs.height = height;
			// Outputs mirror the inputs: connector at the right edge, name at 0.5 to 0.75 and
			// coefficient at 0.75 to 1.0.
			lc.rel.x = 1.0f; // at very right
			lc.rel.y = y;
			lc.rel.width = 0.0f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top + height;
			lc.insets.bottom = insets.bottom + height;
			lc.insets.left = 0;
			lc.insets.right = height;
			output.setLayoutConstraints(lc);

			// name label constraints
			ILabel label = output.getNameLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = height;
			lc.rel.x = 0.5f; // 1.0f is the right Side !!!!
			lc.rel.y = y;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top + height;
			lc.insets.bottom = insets.bottom + height;
			lc.insets.left = width + 1;
			lc.insets.right = width + 1;

			label.setLayoutConstraints(lc);

			// coeff. label constraints
			label = output.getCoefficientLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = height;
			lc.rel.x = 0.75f; // 0.75f is the place before the output
			lc.rel.y = y;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = insets.top + height;
			lc.insets.bottom = insets.bottom + height;
			lc.insets.left = width + 1;
			lc.insets.right = width + 1;

			label.setEditable(false);
			label.setLayoutConstraints(lc);
		}
	}

	public void setScalingFactor(double scalingFactor) {
		this._scalingFactor = scalingFactor;
	}

	public double getScalingFactor() {
		return this._scalingFactor;
	}

	public void setCosts(double costs) {
		this._costs = costs;
	}

	public double getCosts() {
		return this._costs;
	}

	public Object getAdapter(Class adapter) {
		if (adapter.equals(IPropertySource.class))
			return new UnitProcessPropertySource(this);
		return super.getAdapter(adapter);
	}

	
	public void doOpen(Environment environment) {
		// Opening the node opens the edit dialog for this process in the given environment.
		new EditUnitProcessDialog(this, environment).open();
	}
	
	/**
	 * Clones this UnitProcess.
	 */
	public Object clone() throws CloneNotSupportedException {
		// The flag is read before super.clone runs; only when it is true does the copy get its own
		// cloned title label in place of the reference taken from this process.
		boolean cloned = isNewClone();
		UnitProcess unitProcess = (UnitProcess) super.clone();
		if (cloned) {
			unitProcess._titleLabel = (Label) ((IComponent) _titleLabel).clone();
		}
		
		return unitProcess;
	}
	
	public String toString() {
		// Text comes from the attributes object's own toString.
		return "UnitProcess = " + this.attributes;
	}
	
	
}
