/*
 * Tells the XMLWriter used by XMLIO.write how to turn an object into XML: element names, which
 * properties become attributes or child elements, text, and attribute names and values.
 */
package de.rallenia.dems.commons.xml;

import de.rallenia.dems.commons.reflect.Property;

public interface IXMLWriterMapping {
	String getElementName(Object parent, Property p) throws Exception;
	Property[] getAttributes(Object element) throws Exception;
	Property[] getElements(Object element) throws Exception;
	String getText(Object element) throws Exception;
	String getAttributeName(Property attribute) throws Exception;
	String getAttributeValue(Property attribute) throws Exception;
}
