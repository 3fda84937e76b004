package net.zenvira.editor.xml;

/**
 * XML binding of the element <materialType>; supertype holds the names of the direct supertypes.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XMaterialType {
	public String name;
	public String category;
	public String shortName;
	public String color;
	public String description;
	public XAttribute[] attribute = new XAttribute[0];
	public String[] supertype = new String[0];
}
