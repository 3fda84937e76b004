package net.zenvira.editor.xml;

/**
 * XML binding of the root element <metaModel>: material types, process templates and impact categories.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XMetaModel {
	public XMaterialType[] materialType = new XMaterialType[0];
	public XProcess[] process = new XProcess[0];
	public XImpactCategory[] impactCategory = new XImpactCategory[0];
}
