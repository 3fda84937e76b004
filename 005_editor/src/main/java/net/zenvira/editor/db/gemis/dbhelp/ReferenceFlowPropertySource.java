/*
 * Properties-view source for reference flow nodes that adds child, input and output count
 * descriptors to the node defaults.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.NodePropertySource;

public class ReferenceFlowPropertySource extends NodePropertySource
{
	public ReferenceFlowPropertySource(ReferenceFlow node)
	{
		super(node);
		addPropertyDescriptor("childCount");
		addPropertyDescriptor("inputCount");
		addPropertyDescriptor("outputCount");
	}
}
