package net.zenvira.editor.xml;

/**
 * XML binding of the element <equivalenceFactor>: a material GUID and its factor.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XEquivalenceFactor {
	public String material;
	public double value;
}
