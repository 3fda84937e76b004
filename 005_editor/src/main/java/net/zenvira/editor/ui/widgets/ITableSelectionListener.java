/*
 * Callbacks a Table fires on row selection and on double-click.
 */
package net.zenvira.editor.ui.widgets;

public interface ITableSelectionListener {

	public void selectionChanged(Table table);

	public void selectionDoubleClick(Table table);

}
