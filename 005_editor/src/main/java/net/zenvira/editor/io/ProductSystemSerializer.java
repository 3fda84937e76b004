package net.zenvira.editor.io;

import java.awt.Rectangle;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

import net.zenvira.editor.model.Flow;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemNode;
import net.zenvira.editor.model.ReferenceFlow;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.model.UtilizationProcess;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

class ProductSystemSerializer {

    /**
     * Logger
     */
    private static Logger LOGGER = Logger.getLogger(ProductSystemSerializer.class.getName());

    /**
     * Next id to give an input that a flow points at. It starts at 0 for each serializer instance.
     * For example, flows to inputs A, B and then A again give A the id "0" and B the id "1", and
     * the third flow reuses "0".
     */
    private int nextId;
    /**
     * Erzeugt für den in Input übergebenen Input bzw. Output ein eindeutiges
     * Register. Entspricht dem ProductSystemBuilder
     */
    private Map elementByObject = new HashMap();

    /**
     * Namespace für die Schema-Instanz.
     */
    private static final Namespace SCHEMA_INSTANCE_NAME_SPACE = Namespace.getNamespace("xsi",
            "http://www.w3.org/2001/XMLSchema-instance");

    /**
     * Verweis auf das Produktsystem
     */
    private ProductSystem productSystem;

    /**
     * Document
     */
    private Document doc;

    /**
     * OutputStream, in den das Dokument geschrieben wird.
     */
    private OutputStream out;

    /**
     * ProductSystemSerializer_Konstruktor
     * Erzeugt ProductSystemSerializer.
     *
     * @param out          out
     * @param productSystem productSystem
     */
    public ProductSystemSerializer(OutputStream out, ProductSystem productSystem) {
        // Nothing is written until serializeProductSystem is called.
        this.productSystem = productSystem;
        this.doc = new Document();
        this.out = out;
    }

    /**
     * Inseriert Element über ein Objekt.
     * Das serialisierte Produktsystem besteht aus dem Root-Element "model".
     * Das titleattribute ist vorhanden.
     */
    final void serializeProductSystem() {

        // This root layout matches what ProductSystemBuilder reads: a "title" attribute and a
        // single productSystem child.
        Element rootElement = new Element("model");
        rootElement.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);
        // Writes xsi:noNamespaceSchemaLocation="model.xsd" on the root element.
        rootElement.setAttribute(new Attribute("noNamespaceSchemaLocation",
                "model.xsd", SCHEMA_INSTANCE_NAME_SPACE));

        rootElement.setAttribute("title", productSystem.getTitle());
        Element productSystemElement = new Element("productSystem");

        // All node elements are created first, so every input and output has a registered element
        // before any flow is written.
        UnitProcess[] unitProcesses = productSystem.getUnitProcesses();
        for (int i = 0; i < unitProcesses.length; i++) {
            productSystemElement.addContent(getUnitProcessElem(unitProcesses[i]));
        }

        UtilizationProcess[] utilizationProcesses = productSystem.getUtilizationProcesses();
        for (int i = 0; i < utilizationProcesses.length; i++) {
            productSystemElement.addContent(getUtilizationProcessElem(utilizationProcesses[i]));
        }

        ReferenceFlow[] referenceFlows = productSystem.getReferenceFlows();
        for (int i = 0; i < referenceFlows.length; i++) {
            productSystemElement.addContent(getReferenceFlowElem(referenceFlows[i]));
        }

        // Second pass. A flow may point at an input of any node, including one serialized after
        // the flow's own node, so flow elements can only be added once the first pass is complete.
        // Input ids are handed out here, in the order flows are met.
        for (int i = 0; i < unitProcesses.length; i++) {
            createFlowElemsForNode(unitProcesses[i]);
        }

        for (int i = 0; i < utilizationProcesses.length; i++) {
            createFlowElemsForNode(utilizationProcesses[i]);
        }

        for (int i = 0; i < referenceFlows.length; i++) {
            createFlowElemsForNode(referenceFlows[i]);
        }

        rootElement.addContent(productSystemElement);
        doc.setRootElement(rootElement);
        // The tree is written to out only after both passes finish. If a pass throws
        // IllegalStateException, XMLOutput is never reached.
        new XMLOutput(doc, out);
    }

    /**
     * Erzeugt ein UnitProcess-Element
     * <p/>
     * Vorgang
     * 1)Fügt Bounds, Output, Input zum UnitProcess-Element hinzu.
     * 2) Für das Element"color" und "name" wird das Attribute gesetzt.
     * 3) Weiterhin ist eine Abspeicherung der JDM-Attribute mit Hife einer Iterator-Schleife möglich
     *
     * @param unitProcess unitProcess
     * @return Instanz von Element(unitProcessElement)
     */
    private Element getUnitProcessElem(UnitProcess unitProcess) {
        Element unitProcessElement = new Element("unitProcess");

        unitProcessElement.addContent(serializeBounds(unitProcess.getBounds()));
        unitProcessElement.addContent(serializeOutput(unitProcess.getOutput()));
        Input[] inputs = unitProcess.getInputs();
        for (int i = 0; i < inputs.length; i++) {
            unitProcessElement.addContent(serializeInput(inputs[i]));
        }
        // color and name go onto the element itself and are skipped in the loop below, so they are
        // not written twice. The builder reads them back from the element.
        unitProcessElement.setAttribute("color", unitProcess.getAttribute("color"));
        unitProcessElement.setAttribute("name", unitProcess.getAttribute("name"));

        Map map = unitProcess.getAttributes().getAttributesMap();
        String key, value;
        key = null;
        value = null;
        // Attribute children follow the map's key order. The builder adds them one key at a time,
        // so their order in the file does not matter.
        for (Iterator it = map.keySet().iterator(); it.hasNext();) {
            key = (String)it.next();
            if (!key.equals("color") && !key.equals("name")) {
                value = (String)map.get(key);
                Element attributeElement = new Element("attribute");
                attributeElement.setAttribute("key", key);
                attributeElement.setAttribute("value", value);
                unitProcessElement.addContent(attributeElement);
            }
        }
        return unitProcessElement;
    }

    /**
     * Erzeugt ein UtilizationProcess-Element.
     * <p/>
     * Vorgang
     * 1)Fügt Bounds, Output, Input zum UtilizationProcess-Element hinzu.
     * 2)Für das Element"name" wird das Attribute gesetzt.
     * 3)Weiterhin ist eine Abspeicherung der JDM-Attribute mit Hife einer
     * Iterator-Schleife möglich
     *
     * @param utilizationProcess utilizationProcess
     * @return Instanz von Element(utilizationProcessElement)
     */
    private Element getUtilizationProcessElem(UtilizationProcess utilizationProcess) {
        Element utilizationProcessElement = new Element("utilizationProcess");
        utilizationProcessElement.addContent(serializeBounds(utilizationProcess.getBounds()));
        utilizationProcessElement.addContent(serializeOutput(utilizationProcess.getOutput()));

        Input[] inputs = utilizationProcess.getInputs();
        for (int i = 0; i < inputs.length; i++) {
            utilizationProcessElement.addContent(serializeInput(inputs[i]));
        }

        utilizationProcessElement.setAttribute("name", utilizationProcess.getName());

        // Sized for the five fixed keys. HashMap order is unspecified, so the attribute children
        // may appear in any order; the builder matches each one by its key.
        Map map = new HashMap(5);

        map.put("productLife", utilizationProcess.getProductLife());
        map.put("consumption", utilizationProcess.getConsumption());
        map.put("roadMix", utilizationProcess.getRoadMix());
        map.put("utilizationFrequency", utilizationProcess.getUtilizationFrequency());
        map.put("utilizationRatio", utilizationProcess.getUtilizationRatio());

        LOGGER.info("productLife = " + map.get("productLife"));
        LOGGER.info("consumption = " + map.get("consumption"));
        LOGGER.info("roadMix = " + map.get("roadMix"));
        LOGGER.info("utilizationFrequency = " + map.get("utilizationFrequency"));
        LOGGER.info("utilizationRatio = " + map.get("utilizationRatio"));
        String key, value;
        key = null;
        value = null;
        for (Iterator it = map.keySet().iterator(); it.hasNext();) {
            key = (String)it.next();
            value = (String)map.get(key);
            Element attributeElement = new Element("attribute");
            attributeElement.setAttribute("key", key);
            attributeElement.setAttribute("value", value);
            utilizationProcessElement.addContent(attributeElement);
        }
        LOGGER.info("UtilizationProcess saved");
        return utilizationProcessElement;
    }

    /**
     * Erzeugt ein ReferenceFlow-Element.
     *
     * @param referenceFlow referenceFlow
     * @return Element
     */
    private Element getReferenceFlowElem(ReferenceFlow referenceFlow) {
        Element referenceFlowElement = new Element("referenceFlow");
        // A reference flow is written with its bounds and a single input only. The builder reads
        // back just the first input child.
        referenceFlowElement.addContent(serializeBounds(referenceFlow.getBounds()));
        referenceFlowElement.addContent(serializeInput(referenceFlow.getInput()));
        return referenceFlowElement;
    }

    /**
     * Erzeugt ein Element von Attribute;
     * Die Attribute sind width, height, x und y
     * nehmen die Informationen der gegebenen Rechtecks-Instanz an
     *
     * @param bounds bounds
     * @return Element
     */
    private Element serializeBounds(Rectangle bounds) {
        Element boundsElement = new Element("bounds");
        try {
            // Rectangle stores int fields, so these casts lose nothing. For example, width 120 is
            // written as "120", and the builder parses it back with Integer.parseInt.
            boundsElement.setAttribute("width", Integer.toString((int)bounds.getWidth()));
            boundsElement.setAttribute("height", Integer.toString((int)bounds.getHeight()));
            boundsElement.setAttribute("x", Integer.toString((int)bounds.getX()));
            boundsElement.setAttribute("y", Integer.toString((int)bounds.getY()));
        }
        catch (NumberFormatException e) {
            LOGGER.severe("NumberFormatException in parsing bounds for bounds Element!");
        }
        return boundsElement;
    }

    /**
     * Erzeugt ein Input-Element
     * Vorgang
     * 1) neues Input-Element hohlen und vorhandene Inputs als Register
     * speichern wegen der Eindeutigkeit in elementByObject
     * 2)Für das Element"amount" und materialType" wird das Attribute gesetzt.
     * 3) Methoden, um weitere boolsche Attribute(t-system, t-length, maininput,...)
     * zu bekommen.
     *
     * @param input input
     * @return Element
     */
    private Element serializeInput(Input input) {
        Element inputElem = new Element("input");
        // Registered before the attributes are set, so the second pass can find this element. No
        // "id" is written here; one is added only when a flow targets this input.
        registerElement(inputElem, input);
        // mandatory attributes:
        inputElem.setAttribute("amount", Double.toString(input.getCoefficient()));
        // materialType holds the material's name, which the builder uses to look the material up
        // again.
        inputElem.setAttribute("materialType", input.getMaterial().getAttribute("name"));
        // optional attributes...
        String tSystem = input.gettSystem();
        String tGuid = input.gettGuid();
        String tLength = input.gettLength();
        boolean constrMaterial = input.isConstrMaterial();
        boolean energy = input.isEnergy();
        boolean mainInput = input.isMainInput();
        String procName = input.getProcName();
        String procGuid = input.getProcGuid();
        if (tSystem != null)
            inputElem.setAttribute("tsystem", tSystem);
        if (tGuid != null)
            inputElem.setAttribute("tguid", tGuid);
        if (tLength != null)
            inputElem.setAttribute("tlength", tLength);
        // Boolean flags are written only when true. The builder treats a present flag as true and
        // an absent one as false.
        if (constrMaterial)
            inputElem.setAttribute("constrMaterial", "true");
        if (energy)
            inputElem.setAttribute("isenergy", "true");
        if (mainInput)
            inputElem.setAttribute("maininput", "true");
        if (procGuid != null)
            inputElem.setAttribute("procguid", procGuid);
        if (procName != null)
            inputElem.setAttribute("procname", procName);
        return inputElem;
    }

    /**
     * Erzeugt ein Output-Element
     * Vorgang
     * 1) neues Output-Element hohlen und vorhandene Outputs als
     * Register speichern wegen der Eindeutigkeit in elementByObject
     * 2) Für das Element"amount" und materialType" wird das Attribute gesetzt.
     *
     * @param output output
     * @return Element
     */
    private Element serializeOutput(Output output) {
        Element outputElem = new Element("output");
        // Registration lets createFlowElemsForNode append flow children to this element later.
        registerElement(outputElem, output);
        // mandatory attributes:
        outputElem.setAttribute("amount", Double.toString(output.getCoefficient()));
        // For outputs the builder resolves the material from "guid", so materialType is written
        // here but never read back.
        outputElem.setAttribute("materialType", output.getMaterial().getAttribute("name"));
        String guid = output.getMaterialGuid();
        LOGGER.info("materialGuid = " + guid);
        outputElem.setAttribute("guid", guid);
        LOGGER.info("output serialized!");
        return outputElem;
    }

    /**
     * Nimmt einen Output des Knotens und hohlt
     * das entsprechende OutputElement(siehe Methode unten).
     *
     * @param node node
     */
    private void createFlowElemsForNode(ProductSystemNode node) {
        Output[] outputs = node.getOutputs();
        for (int i = 0; i < outputs.length; i++) {
            Output output = outputs[i];
            // Throws IllegalStateException if this output was not serialized in the first pass.
            Element outputElem = getOutputElem(output);
            // add flows:
            Collection flowElems = createFlowElems(output.getFlows());
            outputElem.addContent(flowElems);
        }
    }

    /**
     * Erzeugt mit Hilfe der createFlowElem(FLow)-Methode verschiedene
     * Flow-Elemente und gibt sie als ArrayList zurück
     *
     * @param flows flows
     * @return Collection
     */
    private Collection createFlowElems(Flow[] flows) {
        ArrayList infos = new ArrayList(flows.length);
        for (int i = 0; i < flows.length; i++) {
            infos.add(createFlowElem(flows[i]));
        }
        return infos;
    }

    /**
     * Erzeugt ein Flow-Element
     * Vorgang
     * -Erzeugt ein Attribut für Input-Elemente(Eindeutigkeit)
     * -hohlt mit Hilfe von Inputs das entsprechende Input-Element
     *
     * @param flow flow
     * @return Element
     */
    private Element createFlowElem(Flow flow) {
        Element flowElem = new Element("flow");
        Input flowInput = flow.getInput();
        // The target input must have been serialized in the first pass; otherwise getInputElem
        // throws.
        Element inputElem = getInputElem(flowInput);

        String idValue = inputElem.getAttributeValue("id");
        // Only the first flow to an input assigns its id. Later flows to the same input reuse it,
        // so each input carries exactly one id.
        if (idValue == null) {
            idValue = String.valueOf(nextId);
            inputElem.setAttribute("id", idValue);
            nextId++;
        }
        flowElem.setAttribute("inputId", idValue);
        return flowElem;
    }

    /**
     * Erzeugt ein Objekt vom Typ Element
     * Vorgang:Hohlt Input-Objekt durch das Element aus der elementByObject-HashMap
     *
     * @param i i
     * @return Element
     */
    private Element getInputElem(Input i) {
        // Lookup is keyed by the Input object, using its equals and hashCode.
        Element element = (Element)elementByObject.get(i);
        if (element == null) {
            throw new IllegalStateException("no entry for input");
        }
        return element;
    }

    /**
     * Erzeugt ein Objekt vom Typ Element
     * Vorgang:Hohlt Output-Objekt durch das Element aus der elementByObject-HashMap
     *
     * @param o o
     * @return Element
     */
    private Element getOutputElem(Output o) {
        Element element = (Element)elementByObject.get(o);
        if (element == null) {
            throw new IllegalStateException("no entry for output");
        }
        return element;
    }

    /**
     * Register-Methode um die eindeutige Relaion: InputObjekt -> Element zu erhalten
     *
     * @param element element
     * @param input   input
     */
    private void registerElement(Element element, Input input) {
        // Inputs and outputs share one map, and registering the same object again replaces its
        // element.
        elementByObject.put(input, element);
    }

    /**
     * Register-Methode um die eindeutige Relaion: OutputObjekt -> Element
     * zu erhalten
     *
     * @param element element
     * @param output  output
     */
    private void registerElement(Element element, Output output) {
        elementByObject.put(output, element);
    }

}    // class ProductSystemSerializer
