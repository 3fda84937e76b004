package net.zenvira.editor.xml;

/**
 * XML binding of the element <input>; id is set only when a flow targets the input.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XInput {
	public String id;
	public int index;
	public String materialType;
	public double amount;
}
