/*
 * Turns a UnitProcess into the XML form that UnitProcessBuilder reads back. getUnitProcessElem
 * builds a "process" element holding bounds, the output and one "input" per input. Color and name
 * are written as attributes, and every other attribute-map entry becomes an "attribute" key/value
 * child. storeUnitProcessByID wraps that element in a metaModel root with an xsi schema location
 * and writes it to database/process/<ID>.xml through XMLOutput. Optional input fields become XML
 * attributes only when set, so absent fields read back as unset.
 */
package net.zenvira.editor.io;

import java.awt.Rectangle;
import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.UnitProcess;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * UnitProcessSerializer is a class which is used to generate a XML-Element from
 * a UnitProcess.
 *
 */
class UnitProcessSerializer
{
    private static final Logger LOGGER = Logger.getLogger(UnitProcessSerializer.class.getName());
    private static final Namespace SCHEMA_INSTANCE_NAME_SPACE =
        Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

    public static void storeUnitProcessByID(String ID, UnitProcess process)
    {
        Element pSElem = new Element("metaModel");
        // The xsi namespace is declared on the root so that the noNamespaceSchemaLocation
        // attribute below is written with the xsi prefix.
        pSElem.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);
        pSElem.setAttribute(new Attribute("noNamespaceSchemaLocation", "./metamodel.xsd", SCHEMA_INSTANCE_NAME_SPACE));
        pSElem.addContent(getUnitProcessElem(process));

        Document doc = new Document(pSElem);
        // Writing happens inside the XMLOutput constructor, which logs IO errors itself and
        // reports nothing back to this caller.
        new XMLOutput(doc, new File("database/process/"+ID+".xml"));
    }

    public static Element getUnitProcessElem(UnitProcess process)
    {
        Element result = new Element("process");
        // Children are written as bounds, output, inputs, then attribute children. The builder
        // finds children by name, so this order is not needed to read them back.
        result.addContent(serializeBounds(process.getBounds()));
        result.addContent(serializeOutput(process.getOutput()));
        Input[] inputs = process.getInputs();
        for (int i = 0; i < inputs.length; i++)
        {
            result.addContent(serializeInput(inputs[i]));
        }
        // Color and name become attributes of the process element, which is where
        // getProcessByElement reads them.
        result.setAttribute("color", process.getAttribute("color"));
        result.setAttribute("name", process.getAttribute("name"));
        Map attributes = process.getAttributes().getAttributesMap();
        Iterator attribIterator = null;
        Element attributeElem = null;
        attribIterator = attributes.keySet().iterator();
        String key = null;
        String value = null;
        while (attribIterator != null && (attribIterator.hasNext()))
        {
            key = (String) attribIterator.next();
            // color and name are already added:
            if ((!key.equals("color")) && (!key.equals("name")))
            {
                value = (String) attributes.get(key);
                attributeElem = new Element("attribute");
                attributeElem.setAttribute("key", key);
                attributeElem.setAttribute("value", value);
                result.addContent(attributeElem);
            }
        }
        return result;
    }

    static final Element serializeBounds(Rectangle bounds)
    {
        Element result = new Element("bounds");
        try
        {
            // Coordinates are truncated to int, so a width of 10.7 is written as "10". The builder
            // parses them back with Integer.parseInt.
            result.setAttribute("width", Integer.toString((int) bounds.getWidth()));
            result.setAttribute("height", Integer.toString((int) bounds.getHeight()));
            result.setAttribute("x", Integer.toString((int) bounds.getX()));
            result.setAttribute("y", Integer.toString((int) bounds.getY()));
        }
        catch (NumberFormatException e)
        {
            LOGGER.severe("NumberFormatException in parsing bounds for bounds Element!");
        }
        return result;
    }

    static final Element serializeInput(Input input)
    {
        Element result = new Element("input");
        result.setAttribute("amount", Double.toString(input.getCoefficient()));
        // The material is written by name, which matches the name lookup in buildInput.
        result.setAttribute("materialType", input.getMaterial().getAttribute("name"));
        String tSystem = input.gettSystem();
        String tGuid =input.gettGuid();
        String tLength =input.gettLength();
        boolean constrMaterial = input.isConstrMaterial();
        boolean energy = input.isEnergy();
        boolean mainInput = input.isMainInput();
        String procName = input.getProcName();
        String procGuid = input.getProcGuid();
        if (tSystem != null)
            result.setAttribute("tsystem", tSystem);
        if (tGuid != null)
            result.setAttribute("tguid", tGuid);
        if (tLength != null)
            result.setAttribute("tlength", tLength);
        // Flags are written only when true, because the builder treats the attribute's presence as
        // true. A value of "false" would therefore read back as true.
        if (constrMaterial)
            result.setAttribute("constrMaterial", "true");
        if (energy)
            result.setAttribute("isenergy", "true");
        if (mainInput)
            result.setAttribute("maininput", "true");
        if (procGuid != null)
            result.setAttribute("procguid", procGuid);
        if (procName != null)
            result.setAttribute("procname", procName);
        return result;
    }

    static final Element serializeOutput(Output output)
    {
        Element result = new Element("output");
        result.setAttribute("amount", Double.toString(output.getCoefficient()));
        result.setAttribute("materialType", output.getMaterial().getAttribute("name"));
        // The guid comes from the material's idguid attribute and is what buildOutput uses to look
        // up the material by id. materialType is written but buildOutput does not read it.
        result.setAttribute("guid", output.getMaterial().getAttribute("idguid"));
        return result;
    }
}
