/*
 * Rebuilds a UnitProcess from the XML stored in the database jar. A process name is mapped to an
 * id through DataBase. The id selects the entry database/process/<id>.xml, and that document's
 * "process" child goes to getProcessByElement. That method collects color, name and every
 * "attribute" key/value child into a UnitProcessAttributes, creates the UnitProcess, then fills in
 * its bounds, its single output and its inputs through the helper builders below. Failures are
 * logged and give null or a partly filled process instead of propagating.
 */
package net.zenvira.editor.io;

import java.awt.Rectangle;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Material;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.model.UnitProcessAttributes;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * UnitProcessBuilder is a class which is used to build a new UnitProcess from its
 * XML-Element.
 *
 */
class UnitProcessBuilder
{
    private static final Logger LOGGER = Logger.getLogger(UnitProcessBuilder.class.getName());

    static final UnitProcess getProcessByName(String processName)
    {
        // The name is translated to an id so that both lookups resolve through the same jar path
        // scheme.
        String id = DataBase.unitProcessNameToID(processName);
        return getProcessByID(id);
    }

    static final UnitProcess getProcessByID(String id)
    {
        // Stays null when the jar entry cannot be opened, so a missing or unreadable file gives
        // the caller null.
        UnitProcess result = null;

        XML_SAXInput input = null;
        InputStream inStream = null;
        // load file from JarFile:
        String retrievalPath = "database/process/" + id +".xml";
        try
        {
            // Any failure here, including a missing entry, ends in the catch below.
            inStream = DataBase.jarDatabase.getInputStream(DataBase.jarDatabase.getJarEntry(retrievalPath));
            input = new XML_SAXInput(inStream);
        }
        catch (Exception e)
        {
            LOGGER.severe("Exception while opening "+retrievalPath);
            return result;
        }
        Element root = input.getDocument().getRootElement();
        // Only the first "process" child of the root is read.
        Element procElem = root.getChild("process");
        result = getProcessByElement(procElem);

        return result;
    }

    static final UnitProcess getProcessByElement(Element unitProcessElem)
    {
        UnitProcess result = null;

        // attributes:
        List attributes = unitProcessElem.getChildren("attribute");
        Iterator attribIterator = null;
        UnitProcessAttributes uPAttributes = null;
        // Capacity is the number of attribute children plus two for color and name; for example,
        // three attribute children give 5.
        if (attributes == null)
            uPAttributes = new UnitProcessAttributes(2);
        else
            uPAttributes = new UnitProcessAttributes(attributes.size()+2);
        // Color and name are read from attributes of the process element itself, not from
        // attribute children, and are added before those children.
        uPAttributes.addAttribute("color", unitProcessElem.getAttributeValue("color"));
        uPAttributes.addAttribute("name", unitProcessElem.getAttributeValue("name"));
        if (uPAttributes != null)
            attribIterator = attributes.iterator();
        Element attribElem = null;
        while ((attribIterator != null) && (attribIterator.hasNext()))
        {
            attribElem = (Element) attribIterator.next();
            uPAttributes.addAttribute(attribElem.getAttributeValue("key"), attribElem.getAttributeValue("value"));
        }
        // The process is created before bounds, output and inputs, so a later NullPointerException
        // still returns it with its attributes set.
        result = new UnitProcess(uPAttributes);
 
        // A missing bounds element reaches buildBounds as null and throws a NullPointerException
        // there. The catch below logs it, and the output and inputs that follow are then skipped.
        try
        {
        // bounds:
            Element boundsElem = unitProcessElem.getChild("bounds");
            result.setBounds(buildBounds(boundsElem));

        // output:
            Element outputElem = unitProcessElem.getChild("output");
            // The output is optional, and at most one is read.
            if (outputElem != null)
                result.addOutput(buildOutput(outputElem));

        // input:
            List inputList = unitProcessElem.getChildren("input");
            Iterator inpIterator = null;
            if (inputList != null)
                inpIterator = inputList.iterator();
            Element inputElem = null;
            while ((inpIterator != null) && (inpIterator.hasNext()))
            {
                inputElem = (Element) inpIterator.next();
                // Inputs are added in document order.
                result.addInput(buildInput(inputElem));
            }
        }
        catch (NullPointerException npe)
        {
            LOGGER.severe("NullPointerException in getProcessByElement(...)");
        }
        return result;
    }

    static final Rectangle buildBounds(Element boundsElem)
    {
        Rectangle result = null;
        // These -1 values are never returned; on a parse failure the result stays null.
        int width = -1;
        int height = -1;
        int x = -1;
        int y = -1;
        try
        {
            // A missing attribute reaches parseInt as null, which throws NumberFormatException, so
            // the method returns null.
            width = Integer.parseInt(boundsElem.getAttributeValue("width"));
            height = Integer.parseInt(boundsElem.getAttributeValue("height"));
            x = Integer.parseInt(boundsElem.getAttributeValue("x"));
            y = Integer.parseInt(boundsElem.getAttributeValue("y"));
            // Rectangle takes x and y first, although the attributes are read width first.
            result = new Rectangle(x, y, width, height);
        }
        catch (NumberFormatException e)
        {
            LOGGER.severe("NumberFormatException in parsing bounds for ProductSystemNode!");
        }
        return result;
    }

    static final Input buildInput(Element inputElem)
    {
        // Inputs resolve their material by name, while outputs resolve theirs by guid.
        Material material = MaterialBuilder.getMaterialByName(inputElem.getAttributeValue("materialType"));
        // A missing amount throws NullPointerException, which getProcessByElement catches. A
        // non-numeric amount throws NumberFormatException, which it does not catch.
        double coefficient = Double.parseDouble(inputElem.getAttributeValue("amount"));
        Input result = new Input(material, coefficient);
        Attribute mainInputAttribute = inputElem.getAttribute("maininput");
        Attribute tSystemAttribute = inputElem.getAttribute("tsystem");
        Attribute tGuidAttribute = inputElem.getAttribute("tguid");
        Attribute tLengthAttribute = inputElem.getAttribute("tlength");
        Attribute constrMaterialAttribute = inputElem.getAttribute("constrMaterial");
        Attribute isEnergyAttribute = inputElem.getAttribute("isenergy");
        Attribute procNameAttribute = inputElem.getAttribute("procname");
        Attribute procGuidAttribute = inputElem.getAttribute("procguid");
        // The maininput, constrMaterial and isenergy attributes act as flags: their presence alone
        // sets true, whatever their value. This matches the serializer, which writes them only
        // when true.
        if (mainInputAttribute != null)
            result.setMainInput(true);
        if (tSystemAttribute != null)
            result.settSystem(tSystemAttribute.getValue());
        if (tGuidAttribute != null)
            result.settGuid(tGuidAttribute.getValue());
        if (tLengthAttribute != null)
            result.settLength(tLengthAttribute.getValue());
        if (constrMaterialAttribute != null)
            result.setConstrMaterial(true);
        if (isEnergyAttribute != null)
            result.setEnergy(true);
        if (procNameAttribute != null)
        	result.setProcName(procNameAttribute.getValue());
        if (procGuidAttribute != null)
        	result.setProcGuid(procGuidAttribute.getValue());
        LOGGER.info("===== UnitProcessBuilder: built input "+result.getName()+" with procGuid "+result.getProcGuid());
        return result;
    }

    static final Output buildOutput(Element outputElem)
    {
        String guid = outputElem.getAttributeValue("guid");
        Material material = MaterialBuilder.getMaterialByID(guid);
        double coefficient = Double.parseDouble(outputElem.getAttributeValue("amount"));
        // The guid is stored on the Output as well as used for the material lookup.
        Output result = new Output(material, coefficient, guid);
        return result;
    }
}
