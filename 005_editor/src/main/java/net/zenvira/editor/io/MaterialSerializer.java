/*
 * Turns a Material into JDOM XML. Name and color become attributes of a materialType element, and
 * every other entry of the material's attribute map becomes a nested attribute child holding its
 * key and value. storeMaterialByID wraps that element in a metaModel root that carries the schema
 * instance namespace, then passes the document and its target file to XMLOutput. getMaterialElem
 * returns the bare element for a caller to place.
 */
package net.zenvira.editor.io;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import net.zenvira.editor.model.Material;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

class MaterialSerializer {

    // XML Layout
    private static final Namespace SCHEMA_INSTANCE_NAME_SPACE = Namespace
	    .getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

    /**
     * Writes the material into its own metaModel file
     * database/material/&lt;id&gt;.xml
     */
    static final void storeMaterialByID(String id, Material material) {

	// The id becomes the file name under database/material, with .xml appended, so it must be
	// usable as a file name.
	Element metamodel = new Element("metaModel");
	metamodel.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);
	metamodel.setAttribute(new Attribute("noNamespaceSchemaLocation", "./metamodel.xsd",
		SCHEMA_INSTANCE_NAME_SPACE));
	Element materialTypeElem = new Element("materialType");
	metamodel.addContent(materialTypeElem);
	materialTypeElem.setAttribute("color", material.getAttribute("color"));
	materialTypeElem.setAttribute("name", material.getAttribute("name"));

	// Values are cast to String, so the map must hold only strings, and child order follows the
	// map's key order; for example, {color=..., name=Steel, density=7.8} adds one child attribute
	// with key="density" value="7.8".
	Map attrs = material.getAttributes().getAttributesMap();
	String key = null;
	String value = null;
	for (Iterator i = attrs.keySet().iterator(); i.hasNext();) {
	    key = (String) i.next();
	    if (key.equals("color") || key.equals("name"))
		continue;
	    value = (String) attrs.get(key);
	    Element attribute = new Element("attribute");
	    attribute.setAttribute("key", key);
	    attribute.setAttribute("value", value);

	    materialTypeElem.addContent(attribute);
	}

	Document document = new Document(metamodel);

	new XMLOutput(document, new File("database/material/" + id + ".xml"));

    }

    static final Element getMaterialElem(Material material) {
	Element materialTypeElem = new Element("materialType");
	materialTypeElem.setAttribute("color", material.getAttribute("color"));
	materialTypeElem.setAttribute("name", material.getAttribute("name"));

	// This builds the same element as storeMaterialByID, but the result is returned without a
	// parent, so the caller can add it to any document.
	Map attrs = material.getAttributes().getAttributesMap();
	String key = null;
	String value = null;
	for (Iterator i = attrs.keySet().iterator(); i.hasNext();) {
	    key = (String) i.next();
	    if (key.equals("color") || key.equals("name"))
		continue;
	    value = (String) attrs.get(key);
	    Element attribute = new Element("attribute");
	    attribute.setAttribute("key", key);
	    attribute.setAttribute("value", value);

	    materialTypeElem.addContent(attribute);
	}

	return materialTypeElem;
    }

}
