/*
 * Read side that a Table widget draws from: row and column counts, header labels and images, cell
 * labels and images, the row object behind a selection, and column sizing, plus change-listener
 * registration.
 */
package net.zenvira.editor.ui.widgets;

import org.eclipse.swt.graphics.Image;

public interface ITableData {

	public abstract void addChangeListener(ITableDataChangeListener listener);

	public abstract void removeChangeListener(ITableDataChangeListener listener);
	
	public abstract int getRows();
	
	public abstract int getColumns();

	public abstract String getColumnLabel(int index);
	
	public abstract Image getColumnImage(int index);
	
	public abstract String getCellLabel(int columnIndex, int rowIndex);
	
	public abstract Object getRow(int index);
	
	public abstract Image getCellImage(int columnIndex, int rowIndex);
	
	public abstract boolean isColumnResizable(int index);
	
	public abstract int getColumnWidth(int index);
}
