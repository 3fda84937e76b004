package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.NodeTemplate;

/**
 * Palette element of the CascadingPalette. It has no sample node: subclasses create their nodes in
 * newInstance(). The label is the element's name; the first category is its palette category
 * (the drawer it is listed in), the further categories are not used by the palette.
 */
public abstract class CascadingPaletteElement
	extends NodeTemplate
{

	public CascadingPaletteElement(String label, String category1, String category2, String category3,
			String category4, String category5) {
		super(label, category1, null);
	}

	public abstract Object newInstance();
}
