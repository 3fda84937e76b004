package net.zenvira.editor.xml;

/**
 * XML binding of the element <flow>: the id of the input the flow goes to.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XFlow {
	public String inputId;
}
