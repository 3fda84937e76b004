/*
 * Palette entry for ZoomTool. Its label and short description come from GEDPluginNLS keys, and its
 * small and large icons load from files beside this class.
 */
package de.rallenia.dems.ged.tool;

import de.rallenia.dems.ged.GEDPluginNLS;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Palette entry of the zoom tool.
 */
public class ZoomToolEntry extends ToolEntry {

	public ZoomToolEntry() {
		super(GEDPluginNLS.getString("Palette.zoomLabel"), GEDPluginNLS.getString("Palette.zoomShortDescription"),
				ImageDescriptor.createFromFile(ZoomToolEntry.class, "zoom16.gif"),
				ImageDescriptor.createFromFile(ZoomToolEntry.class, "zoom24.gif"), ZoomTool.class);
	}
}
