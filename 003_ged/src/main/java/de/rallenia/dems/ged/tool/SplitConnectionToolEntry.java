/*
 * Palette entry that takes the usual label, short description, creation factory and small and
 * large icons, but makes the palette build a SplitConnectionTool instead of the default creation
 * tool.
 */
package de.rallenia.dems.ged.tool;

import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Palette entry of the split connection tool.
 */
public class SplitConnectionToolEntry extends CreationToolEntry {

	public SplitConnectionToolEntry(final String label, final String shortDesc, final CreationFactory factory,
			final ImageDescriptor iconSmall, final ImageDescriptor iconLarge) {
		super(label, shortDesc, factory, iconSmall, iconLarge);
		setToolClass(SplitConnectionTool.class);
	}
}
