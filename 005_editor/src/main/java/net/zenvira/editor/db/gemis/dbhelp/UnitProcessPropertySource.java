/*
 * Shows a unit process in a property view by registering eight property names with the node
 * property source.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.NodePropertySource;

public class UnitProcessPropertySource extends NodePropertySource {

	public UnitProcessPropertySource(UnitProcess node) {
		super(node);
		
	    addPropertyDescriptor("name");
	    addPropertyDescriptor("category");
	    addPropertyDescriptor("scalingFactor");
	    addPropertyDescriptor("childCount");
	    addPropertyDescriptor("inputCount");
	    addPropertyDescriptor("outputCount");
	    addPropertyDescriptor("description");
	    addPropertyDescriptor("comment");
	 
	}
		
}
