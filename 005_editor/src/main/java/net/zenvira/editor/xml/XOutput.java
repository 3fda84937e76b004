package net.zenvira.editor.xml;

/**
 * XML binding of the element <output> with the flows leaving it.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XOutput {
	public int index;
	public String materialType;
	public double amount;
	public XFlow[] flow = new XFlow[0];
}
