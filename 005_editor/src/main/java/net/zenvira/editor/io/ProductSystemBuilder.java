package net.zenvira.editor.io;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.zenvira.editor.model.Flow;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Material;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemMetaModel;
import net.zenvira.editor.model.ReferenceFlow;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.model.UnitProcessAttributes;
import net.zenvira.editor.model.UtilizationProcess;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Erstellt eine ProductSystem-Instanz mit Hilfe eines JDOM xml-trees.
 */
class ProductSystemBuilder
{
  // logger
  private static final Logger LOGGER = Logger.getLogger(ProductSystemBuilder.class.getName());

  // Dokumenttyp des geparsten xml files.
  private Document doc;
  // Metamodell, das dem erzeugten ProductSystem uebergeben wird
  private ProductSystemMetaModel metaModel;
  // Hashmap fuer eindeutige elemente und gespeicherte IDs
  private Map _objectById = new HashMap();
  // Zuordnung Output-Element -> Output
  private Map _objectByElement = new HashMap();

  /**
   * ProductSystemBuilder-Konstruktor
   *
   * @param file Dateinstanz
   * @param model Modell
   * @throws FileNotFoundException wenn files nicht gefunden werden
   */
  public ProductSystemBuilder(File file, ProductSystemMetaModel model) throws FileNotFoundException
  {
    // Opens the file as a stream. A missing or unreadable file fails here with
    // FileNotFoundException, before any parsing starts.
    this(new FileInputStream(file), model);
  }

  /**
   * Konstruktor
   *
   * @param in InputStream
   * @param metaModel  der Metamodel
   */
  public ProductSystemBuilder(InputStream in, ProductSystemMetaModel metaModel)
  {
    this.metaModel = metaModel;
    // The whole document is parsed in the constructor, and the builder keeps no reference to the
    // stream. buildProductSystem works only on the tree held in doc.
    XML_SAXInput saxIn = new XML_SAXInput(in);
    doc = saxIn.getDocument();
  }

  /**
   * Erzeugt ein neues ProductSystem-Object und je nach Komponente werden entsprechende Methoden abgearbeitet
   *
   * @return Instanz von einem ProductSystem-Object
   */
  final ProductSystem buildProductSystem()
  {
    // The file is expected to have a root element with a "title" attribute and one "productSystem"
    // child. That child holds unitProcess, utilizationProcess and referenceFlow elements, which is
    // the same layout ProductSystemSerializer writes under its "model" root.
    ProductSystem productSystem = new ProductSystem(metaModel);

    Element root = doc.getRootElement();
    String title = root.getAttributeValue("title");
    productSystem.setTitle(title);

    Element productSystemElement = root.getChild("productSystem");

    // Unit-Prozesse
    List unitProcessElemens = productSystemElement.getChildren("unitProcess");

    if (unitProcessElemens != null) {

      for (Iterator it = unitProcessElemens.iterator(); it.hasNext();)
      {
        Element procElem = (Element)it.next();
        // Building a process registers each input that has an "id" under that id, and each output
        // under its own element. The second phase below depends on both maps.
        UnitProcess unitprocess = getUnitProcessByElement(procElem);
        unitprocess.internal_setModel(productSystem);
        productSystem.addUnitProcess(unitprocess);
      }

    } else {
      LOGGER.info("Keine UnitProzesse gefunden!");
    }

    // Verwertungsprozesse
    List utilizationProcessElemens = productSystemElement.getChildren("utilizationProcess");

    if (utilizationProcessElemens != null) {

      for (Iterator it = utilizationProcessElemens.iterator(); it.hasNext();)
      {
        Element procElem = (Element)it.next();
        UtilizationProcess utilizationprocess = getUtilizationProcessByElement(procElem);
        utilizationprocess.internal_setModel(productSystem);
        productSystem.addUtilizationProcess(utilizationprocess);
      }

    } else {
      LOGGER.warning("Keine UtilProzesse gefunden!");
    }

    // Referenzfluesse
    List referenceFlowElements = productSystemElement.getChildren("referenceFlow");

    if (referenceFlowElements != null) {

      for (Iterator it = referenceFlowElements.iterator(); it.hasNext();)
      {
          Element procElem = (Element)it.next();
          // Reference flows are built before any flow is resolved, because a flow in a process may
          // point at the input of a reference flow.
          ReferenceFlow referenceFlow = getReferenceFlow(procElem);
          referenceFlow.internal_setModel(productSystem);
          productSystem.addReferenceFlow(referenceFlow);
      }
    } else {
      LOGGER.warning("Keine Referenzflüsse gefunden!");
    }

    // Prozesse muessen erstellte Flussverknuepfungen hinzugefuegt bekommen, konnte nicht im Vorherigen Schritt abgehandelt werden.
    for (Iterator it = unitProcessElemens.iterator(); it.hasNext();) {
      Element processElem = (Element)it.next();
      createFlowsForProcessElem(processElem);
    }

    for (Iterator it = utilizationProcessElemens.iterator(); it.hasNext();) {
      Element processElem = (Element)it.next();
      createFlowsForProcessElem(processElem);
    }

    return productSystem;
  }

  /**
   * Erzeugt eine neue UnitProcess-Instanz und ein UnitProcessAttributes
   * Vorgang
   * 1)Erzeugt ein UnitProcessAttributes-Object aus der Liste der Attribute-Elements.
   * 2)Fuegt Argumente zum UnitProcessAttributes Object hinzu.
   * 3)Erzeugt ein UnitProcess Object mit hilfe von UnitProcessAttributes.
   * 4)Fuegt Output und Input zum UnitProcess hinzu
   *
   * @param procElem ProcessElement wird geholt
   * @return UnitProcess - Instanz
   */
  private UnitProcess getUnitProcessByElement(Element procElem)
  {
    List attributeElements = procElem.getChildren("attribute");
    Input input;
    UnitProcess process;
    UnitProcessAttributes unitProcessAttributes;

    if (attributeElements == null) {
      unitProcessAttributes = new UnitProcessAttributes(2);
    } else {
      // Leaves room for every attribute child plus "color" and "name". For example, three
      // attribute elements give a capacity of 5.
      unitProcessAttributes = new UnitProcessAttributes(attributeElements.size() + 2);
    }
    // color and name are read from the process element itself, not from attribute children. The
    // serializer skips both keys when it writes attribute children.
    unitProcessAttributes.addAttribute("color", procElem.getAttributeValue("color"));
    unitProcessAttributes.addAttribute("name", procElem.getAttributeValue("name"));

    String key = null, value = null;
    for (Iterator it = attributeElements.iterator(); it.hasNext();) {
      Element attributeElement = (Element)it.next();
      key = attributeElement.getAttributeValue("key");
      value = attributeElement.getAttributeValue("value");
      unitProcessAttributes.addAttribute(key, value);
    }

    process = new UnitProcess(unitProcessAttributes);
    // buildBounds returns null when a coordinate is missing or not an integer, and that null is
    // passed on to setBounds.
    process.setBounds(buildBounds(procElem.getChild("bounds")));

    Element outputElement = procElem.getChild("output");
    // Only the first output child is read, since getChild returns the first match.
    if (outputElement != null) {
      process.addOutput(buildOutput(outputElement));
    }

    List inputElements = procElem.getChildren("input");
    if (inputElements != null) {
      for (Iterator inputit = inputElements.iterator(); inputit.hasNext();) {
        input = buildInput((Element)inputit.next());
        process.addInput(input);
      }
    }
    return process;

  }

  /**
   * Erzeugt eine neue UtilizationProcess-Instanz
   * Vorgang
   * 1)Hohlt key und values aus Attribute-Element
   * 2)Hohlt mit Hilfe von Output-Elemente den entspechender Output, der eine UtilizationProcess hat
   * 3)Input[] wird mit Inputs versehen, wenn der buildInput-Methode, ein neues Input-Object zurück gibt
   *
   * @param procElem ProcessElement wird geholt
   * @return UtilizationProcess - Instanz.
   */
  private UtilizationProcess getUtilizationProcessByElement(Element procElem)
  {
    List attributeElements = procElem.getChildren("attribute");
    UtilizationProcess process;

    String name = procElem.getAttributeValue("name");
    String key = null, value = null;

    // A key that is absent from the file leaves its value as an empty string rather than null.
    String productLife = "";
    String consumption = "";
    String roadMix = "";
    String utilizationFrequency = "";
    String utilizationRatio = "";

    for (Iterator it = attributeElements.iterator(); it.hasNext();) {

      Element attributeElement = (Element)it.next();
      key = attributeElement.getAttributeValue("key");
      value = attributeElement.getAttributeValue("value");

      if (key.equals("productLife")) {
        productLife = value;
      } else if (key.equals("consumption")) {
        consumption = value;
      } else if (key.equals("roadMix")) {
        roadMix = value;
      } else if (key.equals("utilizationFrequency")) {
        utilizationFrequency = value;
      } else {
        utilizationRatio = value;
      }
    }

    Element outputElement = procElem.getChild("output");
    // The output stays null when the element has no output child, and it is passed to the
    // constructor as null.
    Output output = null;
    if (outputElement != null) {
      output = buildOutput(outputElement);
    }

    List inputElements = procElem.getChildren("input");
    // One array slot per input element, filled in document order.
    Input[] inputs = new Input[inputElements.size()];
    if (inputElements != null) {
      int i = 0;
      for (Iterator inputit = inputElements.iterator(); inputit.hasNext();) {
        inputs[i] = buildInput((Element)inputit.next());
        i++;
      }
    }

    process = new UtilizationProcess(name, productLife, consumption, roadMix, utilizationFrequency, utilizationRatio, output, inputs);
    process.setBounds(buildBounds(procElem.getChild("bounds")));
    return process;
  }

  /**
   * Erzeugt eine neue ReferenceFlow-Instanz
   * Vorgang
   * 1) Es wird angenommen, das einen Referenzfluss nur ein Input besitzt.
   * 2) buildInput-Methode baut eine neues Input aus dem xml-element Input.
   * 3) erzeugt ein neues ReferenceFlow-Object mit diesem Input und registriert den Input unter seiner ID.
   *
   * @param procElem ProcessElement wird geholt
   * @return ReferenceFlow
   */
  private ReferenceFlow getReferenceFlow(Element procElem)
  {
    String inputElementID = null;

     Element inputElement = null;
     inputElement = procElem.getChild("input");
    // Only the first input child is read. buildInput has already registered it under its id, so
    // the registration below stores the same mapping again.
    Input input = buildInput(inputElement);
    ReferenceFlow refflow =  new ReferenceFlow(input);

    inputElementID = inputElement.getAttributeValue("id");
    if (inputElementID != null)
       registerInputById(inputElementID, input);

    refflow.setBounds(buildBounds(procElem.getChild("bounds")));
    return refflow;
  }

  /**
   * Methode, um die Eigenschaften für "bounds" - undsomit für ProductSystemNode zu bekommen
   *
   * @param boundsElem ProcessElement wird geholt
   * @return Instanz von Rectangle
   */
  private Rectangle buildBounds(Element boundsElem)
  {
    // Returns null when width, height, x or y is missing or not an integer, because
    // Integer.parseInt throws NumberFormatException in both cases. The exception is only logged.
    // For example, width="10.5" yields null.
    Rectangle rec = null;

    try {

      int width = Integer.parseInt(boundsElem.getAttributeValue("width"));
      int height = Integer.parseInt(boundsElem.getAttributeValue("height"));
      int x = Integer.parseInt(boundsElem.getAttributeValue("x"));
      int y = Integer.parseInt(boundsElem.getAttributeValue("y"));

      rec = new Rectangle(x, y, width, height);

    } catch (NumberFormatException e) {
      LOGGER.severe("NumberFormatException in parsing bounds for ProductSystemNode!");
    }
    return rec;
  }

  /**
   * Baut ein neues Input Element und gibt das zurueck. Wurde die ID bereits bekannt musste diese in der Liste gespeichert werden
   *
   * @param inputElement  EingangsElement  wird geholt
   * @return Instanz von Input
   */
  private Input buildInput(Element inputElement)
  {
    Attribute attrMainInput;
    Attribute attrTSystem;
    Attribute attrTGuid;
    Attribute attrTLength;
    Attribute attrConstrMaterial;
    Attribute attrEnergy;
    Attribute attrProcName, attrProcGuid;


    String materialName = inputElement.getAttributeValue("materialType");
    // Inputs look up their material by the name in "materialType". Outputs look theirs up by guid.
    Material material = MaterialBuilder.getMaterialByName(materialName);

    // amount must be present and numeric. If it is missing, Double.parseDouble throws
    // NullPointerException; if it is malformed, it throws NumberFormatException. Either one aborts
    // the whole build.
    Input input = new Input(material, Double.parseDouble(inputElement.getAttributeValue("amount")));

    String idString = inputElement.getAttributeValue("id");
    // A later input with the same id replaces this one in the map.
    if (idString != null)
      registerInputById(idString, input);

    attrMainInput = inputElement.getAttribute("maininput");
    attrTSystem = inputElement.getAttribute("tsystem");
    attrTGuid = inputElement.getAttribute("tguid");
    attrTLength = inputElement.getAttribute("tlength");

    attrConstrMaterial = inputElement.getAttribute("constrMaterial");
    attrEnergy = inputElement.getAttribute("isenergy");

    attrProcName = inputElement.getAttribute("procname");
    attrProcGuid = inputElement.getAttribute("procguid");

    // The maininput, constrMaterial and isenergy flags become true whenever the attribute is
    // present, whatever its value. For example, maininput="false" still sets true. The serializer
    // writes these attributes only when they are true.
    if (attrMainInput != null) input.setMainInput(true);
    if (attrTSystem != null) input.settSystem(attrTSystem.getValue());
    if (attrTGuid != null) input.settGuid(attrTGuid.getValue());
    if (attrTLength != null) input.settLength(attrTLength.getValue());
    if (attrConstrMaterial != null) input.setConstrMaterial(true);
    if (attrEnergy != null) input.setEnergy(true);
    if (attrProcName != null) input.setProcName(attrProcName.getValue());
    if (attrProcGuid != null) input.setProcGuid(attrProcGuid.getValue());
     LOGGER.info("===== ProductSystemBuilder: built input " + input.getName() + " with procGuid " + input.getProcGuid());

    return input;
  }

  /**
   * Methode, um das Attribute, undsomit für Output(), zu bekommen
   *
   * @param outputElement  Ausgangelement  wird geholt
   * @return Instanz von Output
   */
  private Output buildOutput(Element outputElement)
  {
    String guid = outputElement.getAttributeValue("guid");
    // The material is resolved from the guid; materialType is not read for outputs.
    Material material = MaterialBuilder.getMaterialByID(guid);
    Output output = new Output(material, Double.parseDouble(outputElement.getAttributeValue("amount")), guid);
    // The output is registered under the element object itself, so the second phase can find it
    // again from the same parsed element.
    registerOutputElement(outputElement, output);
    return output;

  }

  /**
   * Erzeugt Flussinformationen der Instanz. Ein String fuer Instanz des DOM und wird durch Objekt mit Hilfe von
   * Registrierungsobjekt als Key verknuepft.
   *
   * @param procElem ProcessElement wird geholt
   */
  protected void createFlowsForProcessElem(Element procElem)
  {
    Input input;
    String flowInputId;
    Flow flow;

    // Runs only after every process and reference flow is built, so all input ids are registered
    // by then.
    Element outputElement = procElem.getChild("output");
    if (outputElement == null) {
      return;
    }
    List flowElements = outputElement.getChildren("flow");

    // Es werden flows bearbeitet, wenn der output diese hat.
    if (flowElements != null) {

      // Lookup is by element instance. The element was registered in buildOutput during the first
      // phase.
      Output output = getOutputByElement(outputElement);

      for (Iterator it = flowElements.iterator(); it.hasNext();) {
        Element flowElement = (Element)it.next();
        flowInputId = flowElement.getAttributeValue("inputId");
        // An inputId that no input registered makes this throw IllegalStateException, which stops
        // the build.
        input = getInputById(flowInputId);
        flow = new Flow();
        flow.setInput(input);
        flow.setOutput(output);

      }
    }

  }

  /**
   * get the input with the specified id.
   *
   * @param  id   id
   * @return Input.
   * @throws IllegalStateException if no input with this id exists
   */
  private Input getInputById(String id) throws IllegalStateException
  {
    Input input = (Input)_objectById.get(id);
    if (input == null) {
      throw new IllegalStateException("no entry for id " + id);
    }
    return input;
  }

  /**
   *  get the output registered for the specified output element.
   *
   * @param  outputElement   outputElement
   * @return Output, or null if none is registered
   */
  private Output getOutputByElement(Element outputElement)
  {
    // Returns null for an element that was never passed to buildOutput.
    return (Output)_objectByElement.get(outputElement);
  }

  /**
   * register the output element -> Output mapping.
   *
   * @param  outputElement outputElement
   * @param  output   output
   */
  private void registerOutputElement(Element outputElement, Output output)
  {
    _objectByElement.put(outputElement, output);
  }

  /**
   * register the id -> Input mapping.
   *
   * @param  inputId   id
   * @param  input   input
   */
  private void registerInputById(String inputId, Input input)
  {
    // The last registration for an id wins.
    _objectById.put(inputId, input);
  }

}    // class ProductSystemBuilder
