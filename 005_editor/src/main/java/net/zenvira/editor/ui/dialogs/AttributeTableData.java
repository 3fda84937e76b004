/*
 * Adapts an array of Attribute objects to the table widget. Each row is one attribute, and the
 * three columns show its name, value and description.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.Attribute;
import net.zenvira.editor.ui.widgets.AbstractTableData;

public class AttributeTableData extends AbstractTableData {
	protected static final String ATTRIBUTE_NAME = ZenviraPluginNLS.getString("AttributeTableData.attribute"); //$NON-NLS-1$
	protected static final String ATTRIBUTE_VALUE = ZenviraPluginNLS.getString("AttributeTableData.value"); //$NON-NLS-1$
	protected static final String ATTRIBUTE_DESCRIPTION = ZenviraPluginNLS.getString("AttributeTableData.description"); //$NON-NLS-1$
	
	public AttributeTableData(Attribute[] attributes) {
		super(attributes);
		addColumn(ATTRIBUTE_NAME);
		addColumn(ATTRIBUTE_VALUE);
		addColumn(ATTRIBUTE_DESCRIPTION);
	}
	
	/**
	 * Every cell in row y holds the same Attribute, so the text is chosen by comparing the
	 * column's label with the three stored column titles.
	 */
	public String getCellLabel(int x, int y) {
		Attribute attribute = (Attribute)getCellValue(x,y);
		String column = getColumnLabel(x);
		if (ATTRIBUTE_NAME.equals(column)) {
			return attribute.getName();
		}
		if (ATTRIBUTE_VALUE.equals(column)) {
			// String.valueOf renders the value and the description as text whatever their type.
			return String.valueOf(attribute.getValue());
		}
		if (ATTRIBUTE_DESCRIPTION.equals(column)) {
			return String.valueOf(attribute.getDescription());
		}
		
		// Reached when the column label matches none of the three titles added in the constructor.
		throw new IllegalStateException("unknown column "+column); //$NON-NLS-1$
	}
	
	public Object getCellValue(int x, int y) {
		return getRow(y);
	}
}
