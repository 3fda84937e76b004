/*
 * Wraps an SWT single-selection, full-row table around an ITableData. The constructor creates the
 * header columns once and registers a change listener, so every later data change rebuilds all
 * rows through updateTable. SWT selection and double-click events are forwarded to this object's
 * own ITableSelectionListeners. Each item carries its row object, which getSelectedRows hands
 * back.
 */
package net.zenvira.editor.ui.widgets;

import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Ein Tabelle
 *
 */
public class Table {

	private static final Logger LOGGER = Logger.getLogger(Table.class.getName());

	private final org.eclipse.swt.widgets.Table _table;
	private final ITableData _tableData; 
	private final Vector _tableSelectionListeners = new Vector();

	public Table(Composite composite, ITableData tableData) {
		super();
		
		_tableData = tableData;

		_table = new org.eclipse.swt.widgets.Table(composite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);

		_table.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selectionEvent) {
				fireSelectionChanged();
			}
		});

		_table.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent mouseEvent) {
				fireSelectionDoubleClick();
			}
		});

		// This listener stays registered, so any later addRow or removeRow redraws the widget;
		// columns added to the data afterwards get no header here.
		tableData.addChangeListener(new ITableDataChangeListener() {
			public void notifyTableDataChanged(ITableData tableData) {
				updateTable();
			}
		});
	
		int columns = tableData.getColumns();

		for(int i = 0; i < columns; i++) {
			TableColumn tableColumn = new TableColumn(_table, SWT.NONE);
			tableColumn.setResizable(false);
			// Every column is made 100 wide and fixed, whatever the data reports.
			tableColumn.setWidth(100);
			
			/* label */
			String columnLabel = tableData.getColumnLabel(i);
			if(columnLabel != null) tableColumn.setText(columnLabel);
			
			/* image */
			Image columnImage = tableData.getColumnImage(i);
			if(columnImage != null) tableColumn.setImage(columnImage);
		}
		
		setLinesVisible(true);
		setHeaderVisible(true);
		// Filled once here; after this, only data-change notices refill it.
		updateTable();
	}

	private void updateTable() {
		// Items are rebuilt from scratch, so the current selection is lost on each refresh.
		_table.removeAll();
		
		int rows = _tableData.getRows();
		int columns = _tableData.getColumns();

		for(int i = 0; i < rows; i++) {

			TableItem tableItem = new TableItem(_table, SWT.NONE);
			
			for(int j = 0; j < columns; j++) {
					/* label */
					String label = _tableData.getCellLabel(j, i);
					if(label != null) tableItem.setText(j, label);

					// The same row object is stored once per column; with zero columns no item
					// gets one, and getSelectedRows yields null for it.
					tableItem.setData(_tableData.getRow(i));
			}
		}
	}
	
	public void addSelectionListener(ITableSelectionListener tableSelectionListener) {
		_tableSelectionListeners.add(tableSelectionListener);
	}
	
	public void removeSelectionListener(ITableSelectionListener tableSelectionListener) {
		_tableSelectionListeners.remove(tableSelectionListener);
	}

	/**
	 * Runs from the SWT selection callback; listeners are called in the order they were added.
	 */
	protected void fireSelectionChanged() {
		Iterator i = _tableSelectionListeners.iterator();
		while(i.hasNext()) {
			ITableSelectionListener l = (ITableSelectionListener)i.next();
			l.selectionChanged(this);
		}
	}

	protected void fireSelectionDoubleClick() {
		Iterator i = _tableSelectionListeners.iterator();
		while(i.hasNext()) {
			ITableSelectionListener l = (ITableSelectionListener)i.next();
			l.selectionDoubleClick(this);
		}
	}
		
	public Object[] getSelectedRows() {
		// With SWT.SINGLE this holds at most one index, and an empty selection gives an empty
		// array; each index is logged at info level before mapping.
		int[] selection = _table.getSelectionIndices(); 
		for(int i = 0; i < selection.length; i++) {
			LOGGER.info("index = " + selection[i]);
		}
		Object[] selectedElements = new Object[selection.length];
		
		for(int j = 0; j < selection.length; j++) {
			int index = selection[j];
			selectedElements[j] = _table.getItem(index).getData();
		}
		
		return selectedElements;
	}
	
	public void setLayoutData(Object layoutData) {
		_table.setLayoutData(layoutData);
	}

	public void setEnabled(boolean enabled) {
		_table.setEnabled(enabled);
	}

	public void setHeaderVisible(boolean headerVisible) {
		_table.setHeaderVisible(headerVisible);
	}
	
	public void setLinesVisible(boolean linesVisible) {
		_table.setLinesVisible(linesVisible);
	}
	
	public ITableData getTableData() {
		return _tableData;
	}

	public org.eclipse.swt.widgets.Table getTable() {
		return _table;
	}
}
