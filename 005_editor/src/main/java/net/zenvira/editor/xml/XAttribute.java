package net.zenvira.editor.xml;

/**
 * XML binding of the element <attribute>: one key/value pair.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XAttribute {
	public String key;
	public String value;
}
