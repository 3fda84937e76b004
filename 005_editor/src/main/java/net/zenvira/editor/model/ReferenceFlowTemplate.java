/*
 * Palette template for a reference flow: it wraps a new ReferenceFlow on the given material as its
 * node and takes its localized output or input name from isOutput, with process icons and a
 * localized description.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.NodeTemplate;

import net.zenvira.editor.ZenviraPluginNLS;

public class ReferenceFlowTemplate extends NodeTemplate {
	/**
	 * Constructs a new reference flow template.
	 */
	public ReferenceFlowTemplate(IMaterial material, boolean isOutput) {
		super(isOutput ? ZenviraPluginNLS.getString("ReferenceFlowTemplate.output") : ZenviraPluginNLS.getString("ReferenceFlowTemplate.input"), "", new ReferenceFlow(material, isOutput));
		
		setIcon16(getClass().getResource("process16.bmp"));
		setIcon24(getClass().getResource("process24.bmp"));
		setShortDescription(ZenviraPluginNLS.getString("ReferenceFlowTemplate.description"));
	}
}
