package net.zenvira.editor.xml;

/**
 * XML binding of the root element <productTree>.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XProductTree {
	public XComponent component;
}
