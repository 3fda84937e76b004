/*
 * Palette template for reference flow nodes: the boolean picks both the localized output or input
 * title and the direction of the template ReferenceFlow. Both directions share the flow icons and
 * description.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.NodeTemplate;

import net.zenvira.editor.ZenviraPluginNLS;

public class ReferenceFlowTemplate extends NodeTemplate
{
	public ReferenceFlowTemplate(IMaterial type, boolean output)
	{
		super(output? ZenviraPluginNLS.getString("ReferenceFlowTemplate.output"):ZenviraPluginNLS.getString("ReferenceFlowTemplate.input"), "", new ReferenceFlow(type, output));
		setIcon16(getClass().getResource("flow16.bmp"));
		setIcon24(getClass().getResource("flow24.bmp"));
		setShortDescription(ZenviraPluginNLS.getString("ReferenceFlowTemplate.description"));
	}
}
