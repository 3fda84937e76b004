/*
 * Represents a unit process as a node in the product-system diagram. Its name lives in an editable
 * title label added as a child, while category, description, comment, scaling factor, costs and a
 * key/value attribute set are kept as fields. layout sizes the node from its input and output
 * counts and places each connector with its name and coefficient labels in rows. setAttributes
 * fills the attribute set by reflection from a database process row, and getAdapter hands out a
 * property source for the node.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.commons.xml.ConvertText;
import de.rallenia.dems.ged.model.IComponent;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.Label;
import de.rallenia.dems.ged.model.LayoutConstraints;

import java.awt.Dimension;
import java.awt.Insets;
import java.lang.reflect.Field;

import net.zenvira.editor.db.gemis.GEMISExtractRTF;
import net.zenvira.editor.db.gemis.GUIDConvert;
import net.zenvira.editor.db.gemis.sql.GEMISProzesseRow;
import net.zenvira.editor.model.Attributes;

public class UnitProcess extends ProductSystemNode {
	
	/**
	 * Free-text category, set by the constructor or setCategory; the template and the XML builder
	 * read it through getCategory.
	 */
	private String _category;
	/**
	 * Holds the node's name as its text, since getName and setName go through it, so editing this
	 * label in the diagram renames the process.
	 */
	private ILabel _titleLabel = new Label();
	
	private String _description;
	private String _comment;
	
	/**
	 * Filled by setAttributes and setSingleAttribute; getAttributes returns this same object, so a
	 * caller writing to it changes this process.
	 */
	private Attributes _attributes = new Attributes();
	
	/**
	 * Both stay 0.0 until their setters run.
	 */
	private double _scalingFactor;
	private double _costs;
	

	public UnitProcess(String name, String category) {
		super();
		_category = category;

		// configure label
		Insets defaultInsets = getLabelInsets();
		// The title spans the full width (rel.width 1) with a fixed height of 16 pixels at the
		// top. Each inset is one pixel larger than the node's label insets, except the bottom,
		// which is a flat 1.
		LayoutConstraints labelConstraints = new LayoutConstraints();
		labelConstraints.rel.x = 0.0f;
		labelConstraints.rel.y = 0.0f;
		labelConstraints.rel.width = 1.0f;
		labelConstraints.rel.height = 0.0f;
		labelConstraints.abs.x = 0;
		labelConstraints.abs.y = 0;
		labelConstraints.abs.width = 0;
		labelConstraints.abs.height = 16;
		labelConstraints.insets.top = defaultInsets.top+1;
		labelConstraints.insets.left = defaultInsets.left+1;
		labelConstraints.insets.bottom = 1;
		labelConstraints.insets.right = defaultInsets.right+1;
		_titleLabel.setLayoutConstraints(labelConstraints);
		_titleLabel.setColor(TITLE_COLOR);
		_titleLabel.setGradientColor(TITLE_GRADIENT);
		_titleLabel.setEditable(true);
		addChild(_titleLabel);

		// The name is written into the title label's text rather than into a field of this class.
		setName(name);
		setColor(UNIT_PROCESS_COLOR);
		setGradientColor(UNIT_PROCESS_GRADIENT);
	}
	
	/**
	 * The description also becomes the title label's tooltip; the two stay in step only when
	 * changed through this setter.
	 */
	public void setDescription(String description) {
		_description = description;
		_titleLabel.setToolTipText(description);
	}
	public String getDescription() {
		return _description;
	}

	public void setComment(String comment) {
		_comment = comment;
	}
	public String getComment() {
		return _comment;
	}


	public String getName() {
		return _titleLabel.getText();
	}

	public void setName(String name) {
		_titleLabel.setText(name);
	}

	public String getCategory() {
		return _category;
	}

	public void setCategory(String category) {
		_category = category;
	}

	
	/**
	 * Height grows with the larger of the input and output counts: 8 + 32 + 24 per row. So 3
	 * inputs and 2 outputs give 8+32+72 = 112, and a node with neither is 40 high. Width is fixed
	 * at 216.
	 */
	private Dimension getPrefferedSize() {
		Dimension size = new Dimension();	
		int maxRows = getInputCount();
		if (getOutputCount() > maxRows) {
			maxRows = getOutputCount();
		}		
		size.height = 8+32+24*maxRows;
		size.width = 216;
		return size;
	}
	
	
	/**
	 * Resizes the node first, then gives every input and every output three constraints in the
	 * same row: connector, name label and coefficient label.
	 */
	protected void layout() {		
	
		Insets insets = getLabelInsets();
		setSize(getPrefferedSize());
		getBounds();
		
		// One constraints object is filled and passed for every child; each block sets every field
		// it uses before the call, so no setting is left from the previous child.
		LayoutConstraints labelConstraints = new LayoutConstraints();

		// input component labels
		Input[] inputs = getInputs();
		int inputCount = inputs.length;
		for (int i=0; i<inputCount; ++i) {
			Input input = inputs[i];
			// Rows split the height evenly, and each item sits at the middle of its band: with 2
			// inputs, relRow is 0.25 and 0.75. The body only runs when inputCount is at least 1,
			// so the division never sees zero.
			float relRow = (0.5f+i)/(inputCount);

			// position input connector
			labelConstraints.abs.x = 0;
			labelConstraints.abs.y = 0;
			labelConstraints.abs.width = 16;
			labelConstraints.abs.height = 16;
			// The input connector is a 16x16 box on the left edge (rel.x 0), with rows pushed 16
			// pixels past the label insets at top and bottom.
			labelConstraints.rel.x = 0.0f;
			labelConstraints.rel.y = relRow;
			labelConstraints.rel.width = 0.0f;
			labelConstraints.rel.height = 0.0f;
			labelConstraints.insets.top = insets.top+16;
			labelConstraints.insets.bottom = insets.bottom+16;
			labelConstraints.insets.left = 0;
			labelConstraints.insets.right = 16;
			input.setLayoutConstraints(labelConstraints);
			
			// position name label
			ILabel nameLabel = input.getNameLabel();
			// Input columns: coefficient in the first quarter (rel.x 0), name in the second (rel.x
			// 0.25), each a quarter wide with 17-pixel side insets.
			labelConstraints.abs.x = 0;
			labelConstraints.abs.y = 0;
			labelConstraints.abs.width = 0;
			labelConstraints.abs.height = 16;
			labelConstraints.rel.x = 0.25f;
			labelConstraints.rel.y = relRow;
			labelConstraints.rel.width = 0.25f;
			labelConstraints.rel.height = 0.0f;
			labelConstraints.insets.top = insets.top+16;
			labelConstraints.insets.bottom = insets.bottom+16;
			labelConstraints.insets.left = 17;
			labelConstraints.insets.right = 17;
			nameLabel.setLayoutConstraints(labelConstraints);
			
			// position coefficient label
			ILabel coeffLabel = input.getCoefficientLabel();
			labelConstraints.abs.x = 0;
			labelConstraints.abs.y = 0;
			labelConstraints.abs.width = 0;
			labelConstraints.abs.height = 16;
			labelConstraints.rel.x = 0.00f;
			labelConstraints.rel.y = relRow;
			labelConstraints.rel.width = 0.25f;
			labelConstraints.rel.height = 0.0f;
			labelConstraints.insets.top = insets.top+16;
			labelConstraints.insets.bottom = insets.bottom+16;
			labelConstraints.insets.left = 17;
			labelConstraints.insets.right = 17;
			coeffLabel.setLayoutConstraints(labelConstraints);
			
		}

		// output component labels
		Output[] outputs = getOutputs();
		int outputCount = outputs.length;
		for (int i=0; i<outputCount; ++i) {
			Output output = outputs[i];
			// Same even split, but against the output count, so one input sits at 0.5 while two
			// outputs sit at 0.25 and 0.75.
			float relRow = (0.5f+i)/(outputCount);

			// position output connector
			labelConstraints.abs.x = 0;
			labelConstraints.abs.y = 0;
			labelConstraints.abs.width = 16;
			labelConstraints.abs.height = 16;
			// The output side mirrors the inputs: connector on the right edge (rel.x 1), name in
			// the third quarter (0.5) and coefficient in the last (0.75, set further down).
			labelConstraints.rel.x = 1.0f;
			labelConstraints.rel.y = relRow;
			labelConstraints.rel.width = 0.0f;
			labelConstraints.rel.height = 0.0f;
			labelConstraints.insets.top = insets.top+16;
			labelConstraints.insets.bottom = insets.bottom+16;
			labelConstraints.insets.left = 0;
			labelConstraints.insets.right = 16;
			output.setLayoutConstraints(labelConstraints);
			
			// position name label
			ILabel nameLabel = output.getNameLabel();
			labelConstraints.abs.x = 0;
			labelConstraints.abs.y = 0;
			labelConstraints.abs.width = 0;
			labelConstraints.abs.height = 16;
			labelConstraints.rel.x = 0.5f;
			labelConstraints.rel.y = relRow;
			labelConstraints.rel.width = 0.25f;
			labelConstraints.rel.height = 0.0f;
			labelConstraints.insets.top = insets.top+16;
			labelConstraints.insets.bottom = insets.bottom+16;
			labelConstraints.insets.left = 17;
			labelConstraints.insets.right = 17;
			nameLabel.setLayoutConstraints(labelConstraints);
			
			// position coefficient label
			ILabel coeffLabel = output.getCoefficientLabel();
			labelConstraints.abs.x = 0;
			labelConstraints.abs.y = 0;
			labelConstraints.abs.width = 0;
			labelConstraints.abs.height = 16;
			labelConstraints.rel.x = 0.75f;
			labelConstraints.rel.y = relRow;
			labelConstraints.rel.width = 0.25f;
			labelConstraints.rel.height = 0.0f;
			labelConstraints.insets.top = insets.top+16;
			labelConstraints.insets.bottom = insets.bottom+16;
			labelConstraints.insets.left = 17;
			labelConstraints.insets.right = 17;
			coeffLabel.setLayoutConstraints(labelConstraints);

		}

	}
	
	public Attributes getAttributes() {
		return _attributes;
	}

	/**
	 * Writes one key directly, without the empty and zero filter that setAttributes applies.
	 */
	public void setSingleAttribute(String key, String value)
	{
		_attributes.setValue(key,value);
	}
	
	// copies every non-empty, non-excluded field of the row into the attributes as XML-safe text
	public void setAttributes(GEMISProzesseRow prozess)
	throws Exception
	{  
		String str;
		// getDeclaredFields returns only fields declared by the row's own class, so fields it
		// inherits are not copied.
		Field[] f = prozess.getClass().getDeclaredFields();
		// One converter serves every field of this row.
		ConvertText conv = new ConvertText();
		
		for(int i=0; i < f.length; i++)
		{
			String name = f[i].getName();

            if(name != "color" && name != "bindata" &&
               name != "product" && name != "location" &&
               name != "powerfrom" && name != "powerto" &&
               name != "ah_from" && name != "ah_to"&& 
               name != "isoucre" && 
               name != "name")
			{
				// A null value becomes the empty string, which the final check then drops.
				if(prozess.getFieldValue(f[i]) == null)
				{
					str = "";
				}
	            else
				{
					str = prozess.getFieldValue(f[i]).toString();
					if(name == "idguid")
						str = GUIDConvert.toString(prozess.idguid);
					if(name == "comment")
					{
						str = "";
						 str = GEMISExtractRTF.convertRTFAscii(prozess.comment);
					}
					if(name == "engcomment")
					{
						str = "";
							str = GEMISExtractRTF.convertRTFAscii(prozess.engcomment);
					}
				    // Every copied value goes through rtfToText. Text columns come XML-escaped from
				    // Table already, so only the RTF fields go through stringToXML.
				    str = conv.rtfToText(str);
				    if(name == "comment" || name == "engcomment")
				        str = conv.stringToXML(str);
				}
				
                // Values that are empty or read as zero ("0" or "0.0") are not stored, so a
                // numeric column holding 0 leaves no attribute, and any earlier value under that
                // key stays.
                if(!str.equals("") && !str.equals("0") && !str.equals("0.0") )
                {
	            	_attributes.setValue(name,str);
                }
             }
		}	
	}

   
	    /**
	     * The Eclipse IPropertySource class is looked up by name on the first getAdapter call and
	     * cached here for every instance.
	     */
	    private static Class propertySourceClass;

	    /**
	     * Each request for IPropertySource gets a new UnitProcessPropertySource; any other adapter
	     * type goes to the superclass. If the class cannot be loaded, loadClass throws
	     * NoClassDefFoundError from here.
	     */
	    public Object getAdapter(Class adapter) {         
	        if (adapter.equals(propertySourceClass == null 
	        		? (propertySourceClass = loadClass("org.eclipse.ui.views.properties.IPropertySource")) 
	        		: propertySourceClass)) {
	        	
	            return new UnitProcessPropertySource(this);        
	        }   	
	        return super.getAdapter(adapter);    
	    }
	    
	
	public void setScalingFactor(double scalingFactor) {
		_scalingFactor = scalingFactor;
	}
	public double getScalingFactor() {
		return _scalingFactor;
	}
	
	public void setCosts(double costs) {
		_costs = costs;
	}
	public double getCosts() {
		return _costs;
	}
	
	// ---------------------------------------------------------------------------------------------
	// IClonable
	// ---------------------------------------------------------------------------------------------

	public Object clone()
	throws CloneNotSupportedException {
		// Only when isNewClone is true is the title label cloned too. Otherwise the clone keeps
		// this node's label, and since name and tooltip live in it, renaming either node renames
		// both.
		boolean deepcopy = isNewClone();
		UnitProcess clone = (UnitProcess)super.clone();
		if (deepcopy) {
			clone._titleLabel = (Label)((IComponent)_titleLabel).clone();
		}
		return clone;
	}
	
	// ---------------------------------------------------------------------------------------------
	// java.lang.Object
	// ---------------------------------------------------------------------------------------------

	public String toString() {
		// Gives for example "UnitProcess = [name = Mixer, category = Chemistry]".
		StringBuffer buffer = new StringBuffer();
		buffer.append("UnitProcess = [");
		buffer.append("name = ").append(getName());
		buffer.append(", category = ").append(_category);
		buffer.append("]");
		return buffer.toString();
	}

	    
	    /**
	     * Turns a missing class into an unchecked NoClassDefFoundError with the
	     * ClassNotFoundException as its cause, so getAdapter needs no throws clause.
	     */
	    static Class loadClass(String className) {
	        try {
	            return Class.forName(className);
	        } catch (ClassNotFoundException ex) {
	            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
	        }
	    }
	
}
