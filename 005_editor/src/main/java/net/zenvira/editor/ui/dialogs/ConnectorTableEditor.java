/*
 * Edits a direction's connectors as a list of ConnectorForm rows with Add, Edit and Remove
 * buttons. Add opens CreateConnectorDialog and appends a new form. Edit opens EditConnectorDialog
 * on the selected form and redraws the table. Remove uses the base class's row removal.
 * getConnectors reads back whatever rows the table holds at that moment.
 */
package net.zenvira.editor.ui.dialogs;

import java.util.ArrayList;
import java.util.List;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.ui.widgets.AbstractTableData;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ConnectorTableEditor extends AbstractTableEditor {
	private final boolean _output;
	private final ConnectorTableData _tableData;
	private final ArrayList _connectors = new ArrayList();
	private final List _materials;
	
	public ConnectorTableEditor(Composite parent, ConnectorForm[] connectorForms, List materials, boolean output) {
		_materials = materials;
		_output = output;
		String label = output?ZenviraPluginNLS.getString("ConnectorTableEditor.outputs"):ZenviraPluginNLS.getString("ConnectorTableEditor.inputs"); //$NON-NLS-1$ //$NON-NLS-2$
		int tableWidth = 190;
		int tableHeight = 200;
		// The table data is created before init because init calls createTableData, which returns
		// this same instance. Keeping it in a field lets addConnector, removeConnector and
		// getConnectors reach the rows.
		_tableData = new ConnectorTableData(connectorForms);
		init(parent, label, SWT.NONE, tableWidth, tableHeight, true);
	}
	
	protected void addConnector(ConnectorForm connector) {
		_tableData.addRow(connector);
	}
	
	protected void removeConnector(ConnectorForm connector) {
		_tableData.removeRow(connector);
	}
	
	protected void addNewObject() {
		CreateConnectorDialog editDialog = new CreateConnectorDialog(getComposite().getShell(), _output, _materials);
		editDialog.open();
		switch(editDialog.getReturnCode()) {
			case Dialog.OK:
				double coefficient = editDialog.getCoefficient();
				IMaterial material = editDialog.getMaterial();
				boolean output = editDialog.isOutput();
				// The direction is read back from the dialog, which was built with _output, so new
				// forms match this table's direction.
				ConnectorForm connector = new ConnectorForm(output, material, coefficient);
				addConnector(connector);
				break;
			case Dialog.CANCEL:
				break;
		}
	}
	
	protected AbstractTableData createTableData() {
		return _tableData;
	}
	
	protected void editSelection() {
		Object[] sel = getTable().getSelectedRows();
		// Requires exactly one selected row; any other count throws.
		if (sel.length != 1) {
			throw new IllegalStateException("selectedRows.length != 1"); //$NON-NLS-1$
		}
		ConnectorForm connectorForm = (ConnectorForm)sel[0];
		EditConnectorDialog editDialog = new EditConnectorDialog(this.getComposite().getShell(), connectorForm);
		editDialog.open();
		switch(editDialog.getReturnCode()) {
			case Dialog.OK:
				//refresh table
				getTableData().refresh();
				break;
			case Dialog.CANCEL:
				break;
		}
	}
	
	/**
	 * Copies the rows into a new array in table order. Forms added through Add carry no connector
	 * and report isNew.
	 */
	public ConnectorForm[] getConnectors() {
		int rows = _tableData.getRows();
		ConnectorForm[] result = new ConnectorForm[rows];
		for(int i=0;i<rows;i++) {
			result[i] = (ConnectorForm)_tableData.getRow(i);
		}
		return result;
	}
}
