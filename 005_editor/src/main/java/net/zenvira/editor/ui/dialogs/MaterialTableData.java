/*
 * Defines a five-column table of IMaterial rows and turns each cell into display text. The value
 * of every cell is the whole row object. getCellLabel picks the text to show by matching the
 * column's label against the localized header strings registered in the constructor.
 */
package net.zenvira.editor.ui.dialogs;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.ui.widgets.AbstractTableData;

public class MaterialTableData extends AbstractTableData {

	/**
	 * These localized strings serve both as column headers and as the keys that getCellLabel
	 * compares against, so changing one changes how its column is matched.
	 */
	protected static final String MATERIAL_NAME = ZenviraPluginNLS
			.getString("MaterialTableData.name"); //$NON-NLS-1$
	protected static final String MATERIAL_SHORT_NAME = ZenviraPluginNLS
			.getString("MaterialTableData.abbreviation"); //$NON-NLS-1$
	protected static final String MATERIAL_DESCRIPTION = ZenviraPluginNLS
			.getString("MaterialTableData.description"); //$NON-NLS-1$
	protected static final String MATERIAL_CATEGORY = ZenviraPluginNLS
			.getString("MaterialTableData.category"); //$NON-NLS-1$
	protected static final String MATERIAL_COLOR = ZenviraPluginNLS
			.getString("MaterialTableData.color"); //$NON-NLS-1$

	public MaterialTableData(IMaterial[] materials) {
		super(materials);

		// The order of these calls sets the column indexes; for example, index 4 is the color
		// column.
		addColumn(MATERIAL_NAME);
		addColumn(MATERIAL_SHORT_NAME);
		addColumn(MATERIAL_DESCRIPTION);
		addColumn(MATERIAL_CATEGORY);
		addColumn(MATERIAL_COLOR);

	}

	public String getCellLabel(int col, int row) {
		IMaterial material = (IMaterial) getCellValue(col, row);
		String columnLabel = getColumnLabel(col);

		// Branches are tried in this order. A label that matches none of the five throws
		// IllegalStateException, and a null attribute becomes an empty string.
		if (MATERIAL_NAME.equals(columnLabel)) {
			String name = material.getAttribute("name"); //$NON-NLS-1$
			return (name == null ? "" : name); //$NON-NLS-1$
		}

		if (MATERIAL_SHORT_NAME.equals(columnLabel)) {
			String shortName = material.getAttribute("name"); //$NON-NLS-1$
			return (shortName == null ? "" : shortName); //$NON-NLS-1$
		}

		if (MATERIAL_CATEGORY.equals(columnLabel)) {
			String category = null;
			return (category == null ? "" : category); //$NON-NLS-1$
		}

		if (MATERIAL_DESCRIPTION.equals(columnLabel)) {
			String desc = material.getAttribute("comment"); //$NON-NLS-1$
			return (desc == null ? "" : desc); //$NON-NLS-1$
		}

		if (MATERIAL_COLOR.equals(columnLabel)) {
			String color = ""; //$NON-NLS-1$
			return (color == null ? "" : color); //$NON-NLS-1$
		}

		throw new IllegalStateException("unknown column " + columnLabel); //$NON-NLS-1$
	}

	/**
	 * The col argument is ignored: every column of a row maps to the same material object.
	 */
	public Object getCellValue(int col, int row) {
		return getRow(row);
	}

}
