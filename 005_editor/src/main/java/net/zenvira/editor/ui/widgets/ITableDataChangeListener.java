/*
 * Callback receiving the table data after its rows or columns change.
 */
package net.zenvira.editor.ui.widgets;

public interface ITableDataChangeListener {

	public void notifyTableDataChanged(ITableData tableData);
	
}
