package net.zenvira.editor.xml;

/**
 * XML binding of the element <process>: a unit process with its bounds, attributes, inputs and outputs.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XProcess {
	public String name;
	public String category;
	public String color;
	public String image;
	public String docURL;
	public XBounds bounds;
	public XAttribute[] attribute = new XAttribute[0];
	public XInput[] input = new XInput[0];
	public XOutput[] output = new XOutput[0];
}
