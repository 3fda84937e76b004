/*
 * Lets XMLIO.read build objects from parsed XML: supplies an instance for each element, attaches
 * it to its parent, and sets its attributes and text.
 */
package de.rallenia.dems.commons.xml;

public interface IXMLReaderMapping {
	Object getElementInstance(Object parent, String uri, String elementName) throws Exception;
	void addElement(Object parent, String uri, String elementName, Object element) throws Exception;
	void addAttribute(Object element, String uri, String name, String value) throws Exception;
	void addText(Object element, String text) throws Exception;
}
