package net.zenvira.editor.xml;

/**
 * XML binding of the element <referenceFlow>: either an input or an output, and its bounds.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XReferenceFlow {
	public XInput input;
	public XOutput output;
	public XBounds bounds;
}
