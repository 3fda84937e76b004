/*
 * Builds the properties panel for a reference flow node, adding child, input and output counts to
 * the descriptors from the base node property source.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.NodePropertySource;

public class ReferenceFlowPropertySource extends NodePropertySource {
	
	public ReferenceFlowPropertySource(ReferenceFlow referenceFlow) {
		super(referenceFlow);
		
		// adjust properties panel
		addPropertyDescriptor("childCount");
		addPropertyDescriptor("inputCount");
		addPropertyDescriptor("outputCount");
		
	}

}
