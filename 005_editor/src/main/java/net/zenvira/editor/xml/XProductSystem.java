package net.zenvira.editor.xml;

/**
 * XML binding of the element <productSystem>: the processes and reference flows of a model.
 * Public fields are bound by name through the mapping in dbhelp/XModelIO; arrays start empty.
 */
public class XProductSystem {
	public XProcess[] process = new XProcess[0];
	public XReferenceFlow[] referenceFlow = new XReferenceFlow[0];
}
