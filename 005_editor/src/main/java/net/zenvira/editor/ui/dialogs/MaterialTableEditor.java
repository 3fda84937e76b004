/*
 * Provides an editable table of IMaterial objects on top of AbstractTableEditor and
 * MaterialTableData. Adding and editing both go through EditMaterialDialog, and each changes the
 * table data only when that dialog returns OK. getSelectedMaterial returns a single selected
 * material, or null.
 */
package net.zenvira.editor.ui.dialogs;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.ui.widgets.AbstractTableData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;

public class MaterialTableEditor extends AbstractTableEditor {

	// Logger
	private static final Logger LOGGER = Logger.getLogger(MaterialTableEditor.class.getName());
	/**
	 * The same array is passed to the MaterialTableData built in the constructor.
	 */
	private final IMaterial[] _materials;
	private MaterialTableData _materialTableData;

	/**
	 * Creates the material table editor
	 * 
	 * @param parent
	 *            parent composite
	 * @param materials
	 *            the materials to be shown in the editor table
	 */
	public MaterialTableEditor(Composite parent, IMaterial[] materials) {
		super();
		_materials = materials;
		// Built before init; createTableData returns this same instance instead of making a new
		// one.
		_materialTableData = new MaterialTableData(_materials);
		init(parent, ZenviraPluginNLS.getString("MaterialTableEditor.materials"), SWT.NONE, 300, 200, true); //$NON-NLS-1$
	}

	@Override
	protected void addNewObject() {
		EditMaterialDialog dialog = new EditMaterialDialog(getComposite().getShell());

		dialog.open();

		// A cancelled dialog adds nothing; on OK the dialog's material is appended as a new row.
		if (dialog.getReturnCode() == AbstractDialog.OK) {
			getTableData().addRow(dialog.getMaterial());
		}
	}

	@Override
	protected AbstractTableData createTableData() {
		return _materialTableData;
	}

	@Override
	protected void editSelection() {

		Object[] selection = getTable().getSelectedRows();
		// Editing runs only when exactly one row is selected; with no selection or several rows
		// selected, nothing happens.
		if (selection.length == 1) {
			IMaterial material = (IMaterial) selection[0];
			_materialTableData.getColumnLabel(4);
			AbstractDialog dialog = new EditMaterialDialog(getComposite().getShell(), material);
			dialog.open();
			// After OK the table data is refreshed so its labels are recomputed; the row object
			// passed to the dialog stays in place.
			if (dialog.getReturnCode() == AbstractDialog.OK) {
				getTableData().refresh();
			}

		}
	}

	 private void setMaterialColor(RGB rgb) {

	 int red = rgb.red;
	 int green = rgb.green;
	 int blue = rgb.blue;
	 StringBuffer buffer = new StringBuffer();
	 buffer.append(red);
	 buffer.append(green);
	 buffer.append(blue);
	 LOGGER.info("Choosen color = " + buffer);
	
	 Display display = getComposite().getShell().getDisplay();
	 Image img = new Image(display, 10, 10);
	 GC gc = new GC(img);
	 gc.setBackground(new Color(display, rgb));
	 gc.fillRectangle(0, 0, 10, 10);
	 gc.dispose();
	
	 Table t = getTable().getTable();
	 t.getItem(t.getSelectionIndex()).setImage(4, img);
	 }

	/**
	 * Returns null unless exactly one row is selected.
	 */
	public IMaterial getSelectedMaterial() {
		IMaterial _material = null;
		Object[] selection = getSelectedRows();
		if (selection.length == 1) {
			_material = (IMaterial) selection[0];
		}
		return _material;
	}

}
