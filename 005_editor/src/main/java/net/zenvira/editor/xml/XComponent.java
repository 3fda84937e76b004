package net.zenvira.editor.xml;

/**
 * XML binding of the element <component> of a product tree.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XComponent {
	public String name;
	public double number;
	public XComponent[] component = new XComponent[0];
	public XMaterial[] material = new XMaterial[0];
}
