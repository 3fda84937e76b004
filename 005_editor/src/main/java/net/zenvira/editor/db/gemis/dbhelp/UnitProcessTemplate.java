/*
 * Wraps a unit process as a node template under its name and category, with 16- and 24-pixel icons
 * and its description as short text.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.NodeTemplate;

public class UnitProcessTemplate extends NodeTemplate {

	public UnitProcessTemplate(UnitProcess process) {
		super(process.getName(), process.getCategory(), process);
		setIcon16(getClass().getResource("process16.bmp"));
		setIcon24(getClass().getResource("process24.bmp"));
		setShortDescription(process.getDescription());
	}

}
