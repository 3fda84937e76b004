package net.zenvira.editor.xml;

/**
 * XML binding of the element <material> of a product-tree component: the material type's name.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XMaterial {
	public String type;
}
