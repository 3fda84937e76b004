/*
 * Builds a reusable table editor. The editor is a vertical column holding an optional caption, a
 * Table filled from the subclass's table data, and a row of Add, Edit and Remove buttons that
 * exist only when the editor is editable. Subclasses call init from their constructor, supply the
 * rows through createTableData, and handle adding and editing. Removal works directly on the table
 * data. A table selection listener keeps a cached copy of the selected rows and enables Edit and
 * Remove only while something is selected.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.ui.widgets.AbstractTableData;
import net.zenvira.editor.ui.widgets.ITableSelectionListener;
import net.zenvira.editor.ui.widgets.Table;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public abstract class AbstractTableEditor {
	private boolean _editable;
	private Table _table;
	private Button _removeButton;
	private Button _editButton;
	private Button _addButton;
	private Composite _composite;
	/**
	 * Starts as an empty array so getSelectedRows returns no rows rather than null before init has
	 * run.
	 */
	private Object[] _selectedRows = new Object[0];
	
	protected void init(Composite parent, String labelText, int style, int tableWidth, int tableHeight, boolean editable) {
		_editable = editable;
		_composite = new Composite(parent, style);
		_composite.setLayout(new RowLayout(SWT.VERTICAL));
		
		if (labelText != null) {
			Label label = new Label(_composite, SWT.NONE);
			label.setText(labelText);
			label.setAlignment(SWT.CENTER);
		}
		
		// createTableData is called here, during init, so any subclass field it reads must be
		// assigned before the subclass calls init.
		_table = new Table(_composite, createTableData());
		_table.setLayoutData(new RowData(tableWidth, tableHeight));
		
		Composite buttonComposite = new Composite(_composite, SWT.NONE);
		buttonComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
		
		if (editable) {
			_addButton = new Button(buttonComposite, SWT.PUSH);
			_addButton.setText(ZenviraPluginNLS.getString("AbstractTableEditor.add")); //$NON-NLS-1$
			_addButton.addSelectionListener(new SelectionAdapter(){
	            public void widgetSelected(SelectionEvent e){
	            	addNewObject();
	            }
			});
		}
		
		if (editable) {
			_editButton = new Button(buttonComposite, SWT.PUSH);
			_editButton.setText(ZenviraPluginNLS.getString("AbstractTableEditor.edit")); //$NON-NLS-1$
			_editButton.addSelectionListener(new SelectionAdapter(){
	            public void widgetSelected(SelectionEvent e){
	            	editSelection();
	            }
			});
		}
		
		if (editable) {
			_removeButton = new Button(buttonComposite, SWT.PUSH);
			_removeButton.setText(ZenviraPluginNLS.getString("AbstractTableEditor.remove")); //$NON-NLS-1$
			_removeButton.addSelectionListener(new SelectionAdapter(){
	            public void widgetSelected(SelectionEvent e){
	            	removeSelectedRows();
	            }
			});
		}
		
		_table.addSelectionListener(new ITableSelectionListener() {
			public void selectionChanged(Table table) {
				notifySelectionChanged();
			}
			public void selectionDoubleClick(Table table) {
				// Double-click edits only under the same editable flag that decides whether the
				// Edit button is created.
				if (_editable) {
					editSelection();
				}
			}
		});
		// Runs once after setup so the Edit and Remove buttons start in step with the table's
		// initial selection.
		notifySelectionChanged();
	}
	
	protected abstract AbstractTableData createTableData();
	
	protected abstract void addNewObject();
	
	protected abstract void editSelection();
	
	protected Table getTable() {
		return _table;
	}
	
	protected AbstractTableData getTableData() {
		return (AbstractTableData)_table.getTableData();
	}
	
	protected Composite getComposite() {
		return _composite;
	}
	
	public Object[] getSelectedRows() {
		return _selectedRows;
	}
	
	protected void removeSelectedRows() {
		Object[] objects = _table.getSelectedRows();
		AbstractTableData data = (AbstractTableData)_table.getTableData();
		// Removes the rows that are currently selected in the table, not the cached _selectedRows
		// copy.
		data.removeAllRows(objects);
	}
	
	private void notifySelectionChanged() {
		_selectedRows = _table.getSelectedRows();
		boolean selectionIsEmpty = (_selectedRows.length == 0);
		// The buttons stay null when the editor is not editable, hence the null checks.
		if (_removeButton != null) {
			_removeButton.setEnabled(!selectionIsEmpty);
		}
		if (_editButton != null) {
			_editButton.setEnabled(!selectionIsEmpty);
		}
	}
}
