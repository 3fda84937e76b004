package net.zenvira.editor.xml;

/**
 * XML binding of the root element <model> of a product-system file.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XModel {
	public String title;
	public XProductSystem productSystem;
}
