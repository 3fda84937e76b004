/*
 * Shows a fixed-size attribute list. Because false is passed as the editable flag to init, no
 * buttons are made and double-click does not edit.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.Attribute;
import net.zenvira.editor.ui.widgets.AbstractTableData;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class AttributeTableEditor extends AbstractTableEditor {
	private final Attribute[] _attributes;
	
	public AttributeTableEditor(Composite parent, Attribute[] attributes) {
		_attributes = attributes;
		int tableWidth = 300;
		int tableHeight = 200;
		// _attributes is assigned first because init calls createTableData, which reads it.
		init(parent, ZenviraPluginNLS.getString("AttributeTableEditor.attributes"), SWT.NONE, tableWidth, tableHeight, false); //$NON-NLS-1$
	}
	
	protected AbstractTableData createTableData() {
		return new AttributeTableData(_attributes);
	}
	
	protected void addNewObject() {
		AbstractDialog editDialog = new AddProcessAttributeDialog(getComposite().getShell());
		editDialog.open();
		switch(editDialog.getReturnCode()) {
			case Dialog.OK:
				break;
			case Dialog.CANCEL:
				break;
		}
	}
	
	protected void editSelection() {
		Object[] selectedObjects = getTable().getSelectedRows();
		// The edit dialog opens only when exactly one row is selected. Any other selection does
		// nothing.
		if (selectedObjects.length == 1) {
			Attribute attribute = (Attribute)selectedObjects[0];
			AbstractDialog editDialog = new EditAttributeDialog(getComposite().getShell(), attribute);
			editDialog.open();
			switch(editDialog.getReturnCode()) {
				case Dialog.OK:
					break;
				case Dialog.CANCEL:
					break;
			}
		}
	}
}
