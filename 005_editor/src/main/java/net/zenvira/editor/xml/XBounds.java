package net.zenvira.editor.xml;

/**
 * XML binding of the element <bounds>.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XBounds {
	public int x;
	public int y;
	public int width;
	public int height;
}
