/*
 * Presents ConnectorForm rows in a two-column table showing each form's material name and
 * coefficient.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.ui.widgets.AbstractTableData;

public class ConnectorTableData extends AbstractTableData {
	protected static final String MATERIAL = ZenviraPluginNLS.getString("ConnectorTableData.material"); //$NON-NLS-1$
	protected static final String COEFFICIENT = ZenviraPluginNLS.getString("ConnectorTableData.coefficent"); //$NON-NLS-1$
	
	public ConnectorTableData(ConnectorForm[] connectorForms) {
		super(connectorForms);
		addColumn(MATERIAL);
		addColumn(COEFFICIENT);
		
	}
	
	public String getCellLabel(int x, int y) {
		ConnectorForm connectorForm = (ConnectorForm)getCellValue(x,y);
		// A missing row fails here, with its index in the message, before any field access.
		if (connectorForm == null) {
			throw new IllegalStateException("connector == null at y = "+y); //$NON-NLS-1$
		}
		String column = getColumnLabel(x);
		if (MATERIAL.equals(column)) {
			return connectorForm.getMaterial().getAttribute("name"); //$NON-NLS-1$
		}
		if (COEFFICIENT.equals(column)) {
			// String.valueOf on a double shows 2.5 as "2.5" and 1 as "1.0".
			return String.valueOf(connectorForm.getCoefficient());
		}
		
		throw new IllegalStateException("unknown column "+column); //$NON-NLS-1$
	}
	
	public Object getCellValue(int x, int y) {
		return getRow(y);
	}
}
