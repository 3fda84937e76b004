/*
 * Base table data model that keeps rows, column labels and change listeners in vectors and answers
 * ITableData queries from them. After a mutation it notifies every listener, which is how a Table
 * widget knows to repopulate. Subclasses supply getCellValue, and they override getCellLabel when
 * cells need per-column text.
 */
package net.zenvira.editor.ui.widgets;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.swt.graphics.Image;

public abstract class AbstractTableData implements ITableData {

	/**
	 * Listeners are notified in registration order, and one added twice is notified twice.
	 */
	private final Vector _tableDataChangeListeners = new Vector();

	private final Vector _rows = new Vector();
	private final Vector _columns = new Vector();
	
	protected AbstractTableData() {
		super();
	}
	
	protected AbstractTableData(Object[] rows) {
		super();

		// Elements are copied into the vector, so later changes to the array leave the rows alone.
		for(int i = 0; i < rows.length; i++) _rows.add(rows[i]);
	}

	protected AbstractTableData(Collection rows) {
		super();
		
		_rows.addAll(rows);
	}
	
	public boolean isColumnResizable(int index) {
		return false;
	}

	public int getColumnWidth(int index) {
		return 100;
	}

	public void addChangeListener(ITableDataChangeListener listener) {
		_tableDataChangeListeners.add(listener);
	}

	public void removeChangeListener(ITableDataChangeListener listener) {
		_tableDataChangeListeners.remove(listener);
	}
	
	public void refresh() {
		fireDataChange();
	}

	protected void fireDataChange() {
		Iterator i = _tableDataChangeListeners.iterator();
		while(i.hasNext()) {
			ITableDataChangeListener l = (ITableDataChangeListener)i.next();
			l.notifyTableDataChanged(this);
		}
	}

	public void addColumn(String label) {
		if(label == null) throw new IllegalArgumentException("column must not be null");
		
		this._columns.add(label);
		fireDataChange();
	}

	public void addRow(Object row) {
		if(row == null) throw new IllegalArgumentException("row must not be null");
		
		// Vector.add always returns true, so each added row fires; removeRow fires only when the
		// row was present and drops just its first occurrence.
		if(_rows.add(row)) fireDataChange();
	}

	public void removeRow(Object row) {
		if(row == null) throw new IllegalArgumentException("row must not be null");
		
		if(_rows.remove(row)) fireDataChange();
	}

	public void removeAllRows() {
		_rows.clear();
		fireDataChange();
	}
	
	public void removeAllRows(Object[] rows) {
		if(rows == null) throw new IllegalArgumentException("rows must not be null");
		
		// The change fires once after the loop, even if none of the rows were present.
		for(int i = 0; i < rows.length; i++) _rows.remove(rows[i]);
		fireDataChange();
	}
	
	public Image getColumnImage(int index) {
		return null;
	}
	
	public String getColumnLabel(int index) {
		if(index < 0 || index >= getColumns()) {
			throw new IllegalArgumentException("index out of bounds");
		}
		return String.valueOf(_columns.get(index));
	}
	
	public int getColumns() {
		return _columns.size();
	}
	
	public abstract Object getCellValue(int columnIndex, int rowIndex);

	public Image getCellImage(int columnIndex, int rowIndex) {
		return null;
	}
	
	public String getCellLabel(int columnIndex, int rowIndex) {
		// Every column shows the whole row's string form unless a subclass overrides this.
		return String.valueOf(getRow(rowIndex));
	}
	
	public Object getRow(int index) {
		if(index < 0 || index >= getRows()) throw new IllegalArgumentException("index out of bounds");
		
		return _rows.get(index);
	}

	public int getRows() {
		return _rows.size();
	}
}
