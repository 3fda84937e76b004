/*
 * Splits one large metaModel XML document into a file per materialType and per process, and builds
 * an index listing each item's name, guid, comment and category_ attributes. The constructor fixes
 * the order: it creates the index skeleton first, then parses the input once for materials and
 * once for processes, appending entries to materialIndex and processIndex. Only after both passes
 * is the index written. Before writing, each item loses its category attribute and bibliography
 * children, after their reference numbers are expanded into the comments, and process inputs and
 * outputs absorb their linking attributes.
 */
package net.zenvira.editor.io;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.Filter;

/**
 * Reads a GEMIS metaModel xml file, splits the processes and materials into
 * separate metaModel files and writes an indexer file for them, so only the
 * indexer has to be loaded at start.
 */
public class MetaModelFileSplitter {

    public static Logger LOGGER = Logger.getLogger(MetaModelFileSplitter.class.getName());

    // XML Layout
    private static final Namespace SCHEMA_INSTANCE_NAME_SPACE = Namespace
	    .getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

    /**
     * The counter is incremented before use, so the first generated guid ends in twelve zeros and
     * the third ends in 000000000002; materials and processes share this sequence.
     */
    private int guidCounter = -1;

    private File _indexerFile = new File("database/indexer_gemis.xml");
    private Document _indexerDoc;

    /**
     * Starts the MetaModelFileSplitter with the path to the multi metaModel file.
     * The constructor also writes the files and the indexer file
     * automatically.
     * 
     * @param args
     *                 file_path + filename of input file
     */
    public static void main(String[] args) {

	// The input path is taken from the first argument, and all the work happens in the
	// constructor.
	new MetaModelFileSplitter(new File(args[0]));

    }

    public MetaModelFileSplitter(File aFile) {

	// initiateIndexer must run first, because both split methods look up their section in
	// _indexerDoc; each split creates its own XML_SAXInput for the same file.
	initiateIndexer();

	splitMaterialElements(aFile);

	splitProcessElements(aFile);

	writeIndexerFile();

    }

    /**
     * Builds the index root with an xsi schema location and empty materialIndex and processIndex
     * children, which the split methods then fill.
     */
    private void initiateIndexer() {

	Element metamodel = new Element("index");
	metamodel.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);
	metamodel.setAttribute(new Attribute("noNamespaceSchemaLocation", "indexer.xsd",
		SCHEMA_INSTANCE_NAME_SPACE));

	metamodel.addContent(new Element("materialIndex"));
	metamodel.addContent(new Element("processIndex"));

	_indexerDoc = new Document(metamodel);
	LOGGER.info("_indexerDoc = " + _indexerDoc);

    }

    private void splitProcessElements(File aFile) {
	XML_SAXInput readtest = new XML_SAXInput(aFile);

	splitProcessElements(readtest.getDocument());
    }

    private void splitProcessElements(Document aDoc) {


	// Only direct process children of the root are handled; each one is written to
	// database/process_gemis/<guid>.xml and listed in processIndex.
	List processes = aDoc.getRootElement().getChildren("process");

	Element processElem = null;
	Element metaElem = null;
	String procGUID = null;
	File procFile = null;
	Document metaDoc = null;

	Element indexElement = _indexerDoc.getRootElement().getChild("processIndex");
	Element elem = null;
	Attribute attr = null;

	int processCounter = 1;
	for (Iterator i = processes.iterator(); i.hasNext();) {

	    metaElem = new Element("metaModel");
	    metaDoc = new Document();
	    String procComment = null;

	    metaElem.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);
	    // The schema path is relative to the database/process_gemis directory and points one level
	    // up.
	    metaElem.setAttribute(new Attribute("noNamespaceSchemaLocation", "../metamodel.xsd",
		    SCHEMA_INSTANCE_NAME_SPACE));

	    // The clone is the copy that gets edited and written, so the parsed input document is left
	    // unchanged.
	    processElem = (Element) (((Element) i.next()).clone());
	    processElem.detach();

	    processElem.removeAttribute("category");

	    // The comments must be rewritten before the reference attributes are removed, because the
	    // rewrite looks up those reference entries.
	    procComment = extractComment(processElem);
	    extractEngComment(processElem);

	    removeBibReferenceAttributeElems(processElem);

	    prepareInputAndOutputElements(processElem);

	    metaElem.addContent(processElem);
	    metaDoc.addContent(metaElem);
	    // ... and save it in its own file named after its guid
	    procGUID = extractGUID(processElem);
	    procFile = new File("database/process_gemis/" + procGUID + ".xml");

	    new XMLOutput(metaDoc, procFile);
	    LOGGER.info("Writing process #" + processCounter++ + " to index file");
	    elem = new Element("process");
	    elem.setAttribute("name", processElem.getAttributeValue("name"));
	    elem.setAttribute("guid", procGUID);
	    // This is the reference-expanded comment, or an empty string if the process has none.
	    elem.setAttribute("comment", procComment);

	    extractCategoryAttributes(elem, processElem);

	    indexElement.addContent(elem);

	}// end for(processes)

    }

    /**
     * @param aProcess
     */
    public void prepareInputAndOutputElements(Element aProcess) {
	// ******************** moving the output guid attribute from the process
	// to the output element of the process
	Element outputElem = null;

	Element inputElem = null;
	// getChildren returns a live list, so attribute children removed below vanish from it; each
	// scan walks a copy from its end, so removals never touch the list being walked.
	List attributes = aProcess.getChildren("attribute");

	outputElem = aProcess.getChild("output");
	if (outputElem != null) {

	    outputElem.removeAttribute("index");
	    List aListA = new ArrayList(attributes);
	    Element actElem = null;
	    String aKey = null;
	    String aValue = null;
	    while (!aListA.isEmpty()) {
		// Because the scan runs from the end, when several output_guid entries exist the first one
		// in document order is applied last and wins; all of them are removed.
		actElem = (Element) aListA.remove(aListA.size() - 1);
		aKey = actElem.getAttributeValue("key");
		aValue = actElem.getAttributeValue("value");
		if (aKey != null && aKey.equals("output_guid")) {
		    // Save the attribute as attribute of the output element
		    outputElem.setAttribute("guid", aValue);
		    aProcess.removeContent(actElem);
		}
	    }
	}

	// ******************** moving some attributes from process to the
	// inputs of the process (necessary to start a ProductFlow with an
	// existing process)
	List children = aProcess.getChildren("input");
	// Inputs are handled last to first, and each gets a fresh copy of the attributes still
	// present, so an entry moved to one input is not seen by the next.
	int inputIndex = 0;
	String attrName = null;
	List aListA = null;
	Element actElem = null;
	String aKey = null;
	String aValue = null;
	List inputList = new ArrayList(children);
	while (!inputList.isEmpty()) {
	    inputElem = (Element) inputList.remove(inputList.size() - 1);
	    try {
		// If index is missing or not a number, no input_<n>_ key is matched for this input.
		inputIndex = Integer.parseInt(inputElem.getAttributeValue("index"));
	    } catch (NumberFormatException e) {
		LOGGER.severe(inputElem.getAttributeValue("index") + "could not be parsed to int");
		e.printStackTrace();
		inputIndex = -1;
	    }

	    aListA = new ArrayList(attributes);
	    while (!aListA.isEmpty()) {
		actElem = (Element) aListA.remove(aListA.size() - 1);
		// reading the attribute as linkage from process to input and
		// moving it to the input element with the matching index
		aKey = actElem.getAttributeValue("key");
		aValue = actElem.getAttributeValue("value");
		if (aKey != null) {

		    // Example: an input with index="2" and an attribute key="input_2_tguid" value="T"
		    // receives tguid="T", and that attribute child is removed from the process.
		    if (aKey.equals("input_" + inputIndex + "_procguid")) {
			inputElem.setAttribute("procguid", aValue);
			aProcess.removeContent(actElem);

		    }
		    if (aKey.equals("input_" + inputIndex + "_procname")) {
			inputElem.setAttribute("procname", aValue);
			aProcess.removeContent(actElem);

		    }
		    if (aKey.equals("input_" + inputIndex + "_tsystem")) {
			inputElem.setAttribute("tsystem", aValue);
			aProcess.removeContent(actElem);

		    }
		    if (aKey.equals("input_" + inputIndex + "_tguid")) {
			inputElem.setAttribute("tguid", aValue);
			aProcess.removeContent(actElem);

		    }
		    if (aKey.equals("input_" + inputIndex + "_tlength")) {
			inputElem.setAttribute("tlength", aValue);
			aProcess.removeContent(actElem);

		    }
		    if (aKey.equals("input_" + inputIndex + "_constrMaterial")) {
			inputElem.setAttribute("constrMaterial", aValue);
			aProcess.removeContent(actElem);

		    }
		    if (aKey.equals("input_" + inputIndex + "_isenergy")) {
			inputElem.setAttribute("isenergy", aValue);
			aProcess.removeContent(actElem);

		    }

		    // A procinput entry whose value equals this input's materialType sets maininput="true"
		    // and is then removed, so when several inputs share that type only the last one in
		    // document order is marked.
		    if (aKey.equals("procinput")) {
			LOGGER.info("PROCINPUT FOUND!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			if (aValue.equals(inputElem.getAttributeValue("materialType"))) {
			    inputElem.setAttribute("maininput", "true");
			    aProcess.removeContent(actElem);
			    LOGGER.info("trying to remove Element = " + actElem);

			}
		    }

		}
	    }

	    // The index attribute served only to match these keys and is dropped from every input.
	    inputElem.removeAttribute("index");
	}

    }

    public void splitMaterialElements(File aFile) {
	XML_SAXInput readtest = new XML_SAXInput(aFile);

	splitMaterialElements(readtest.getDocument());
    }

    public void splitMaterialElements(Document aDoc) {
	// Follows the same flow as for processes, but for materialType children written to
	// database/material_gemis/<guid>.xml and listed in materialIndex; materials get no input or
	// output handling.
	List materials = aDoc.getRootElement().getChildren("materialType");

	Element materialElem = null;
	Element metaElem = null;
	String matGUID = null;
	File matFile = null;
	Document metaDoc = null;

	Element indexElement = _indexerDoc.getRootElement().getChild("materialIndex");
	Element elem = null;
	Attribute attr = null;

	int materialCounter = 1;
	for (Iterator i = materials.iterator(); i.hasNext();) {

	    metaElem = new Element("metaModel");
	    metaElem.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);
	    metaElem.setAttribute(new Attribute("noNamespaceSchemaLocation", "../metamodel.xsd",
		    SCHEMA_INSTANCE_NAME_SPACE));
	    metaDoc = new Document(metaElem);
	    materialElem = (Element) (((Element) i.next()).clone());
	    materialElem.detach();

	    materialElem.removeAttribute("category");
	    // Every split material gets this same fixed color, replacing any color it had.
	    materialElem.setAttribute("color", "230,230,230");

	    String comment = extractComment(materialElem);
	    extractEngComment(materialElem);

	    removeBibReferenceAttributeElems(materialElem);

	    metaElem.addContent(materialElem);

	    matGUID = extractGUID(materialElem);
	    matFile = new File("database/material_gemis/" + matGUID + ".xml");

	    new XMLOutput(metaDoc, matFile);
	    LOGGER.info("Writing material #" + materialCounter++ + "  to index file");
	    elem = new Element("material");
	    elem.setAttribute("name", materialElem.getAttributeValue("name"));
	    elem.setAttribute("guid", matGUID);
	    elem.setAttribute("comment", comment);

	    extractCategoryAttributes(elem, materialElem);

	    indexElement.addContent(elem);

	}// end for(materials)

    }

    /**
     * Removes each attribute child whose key starts with "reference", such as reference1 or
     * reference12; matches are collected first and removed afterwards.
     */
    private void removeBibReferenceAttributeElems(Element aProcess) {

	// ******************** removing bibliography attributes
	ElementFilter referenceFilter = new ElementFilter("reference");
	List children = aProcess.getChildren("attribute");
	List aList = new ArrayList(children.size());
	for (Iterator aIt = children.iterator(); aIt.hasNext();) {
	    Element actualElement = (Element) aIt.next();
	    if (referenceFilter.matches(actualElement)) {
		aList.add(actualElement);
	    }
	}

	Element actElem = null;
	while (!aList.isEmpty()) {
	    actElem = (Element) aList.remove(aList.size() - 1);
	    aProcess.removeContent(actElem);
	}

    }

    /**
     * returns the guid of a process or generates a new placeholder guid
     */
    private String extractGUID(Element aProcess) {

	// Only the first attribute with key idguid counts; without one, a placeholder from guidCounter
	// is returned.
	List children = aProcess.getChildren("attribute");
	String aKey = null;
	for (Iterator aIt = children.iterator(); aIt.hasNext();) {
	    Element actualElement = (Element) aIt.next();
	    aKey = actualElement.getAttributeValue("key");

	    if (aKey != null && aKey.equals("idguid")) {
		String theGUID = (actualElement.getAttributeValue("value"));
		return theGUID;
	    }
	}

	guidCounter++;
	// If there was no guid attribute, a new one is generated from the counter
	String theGUID = String.format("{00000000-0000-0000-0000-%012d}", guidCounter);

	return theGUID;
    }

    private String extractComment(Element aProcess) {

	// The first attribute with key comment has its value rewritten in place and returned; with
	// none, an empty string is returned.
	List children = aProcess.getChildren("attribute");
	String aKey = null;
	String comment = null;
	for (Iterator aIt = children.iterator(); aIt.hasNext();) {
	    Element actualElement = (Element) aIt.next();
	    aKey = actualElement.getAttributeValue("key");

	    if (aKey != null && aKey.equals("comment")) {
		comment = replaceBibReferencesInComment(actualElement.getAttributeValue("value"),
			aProcess);
		actualElement.setAttribute("value", comment);
		return comment;
	    }
	}

	return "";
    }

    /**
     * Works like extractComment for the engcomment key; callers rely only on its change to the
     * element.
     */
    private String extractEngComment(Element aProcess) {

	List children = aProcess.getChildren("attribute");
	String aKey = null;
	String comment = null;
	for (Iterator aIt = children.iterator(); aIt.hasNext();) {
	    Element actualElement = (Element) aIt.next();
	    aKey = actualElement.getAttributeValue("key");

	    if (aKey != null && aKey.equals("engcomment")) {
		comment = replaceBibReferencesInComment(actualElement.getAttributeValue("value"),
			aProcess);
		actualElement.setAttribute("value", comment);
		return comment;
	    }
	}

	return "";
    }

    private String replaceBibReferencesInComment(String comment, Element aProcess) {
	// Replaces reference numbers in the comment field with the reference data
	HashMap refHash = extractReferenceAttributes(aProcess);

	// Example: "see #1 and #10" with reference1=A and reference10=B among ten entries becomes "see
	// A and #10" at counter 1 and "see A and B" at counter 10. The loop stops when no " #" remains
	// or the counter passes the number of reference entries. A number without a leading space is
	// left as it is, and quoting keeps any $ or \ in reference text literal.
	int refCounter = 1;
	// check if comment contains references
	while (comment.contains(" #") && refCounter <= refHash.size()) {
	    // replace reference numbers with reference entry
	    // "#1" must not hit "#10".."#19": the number may not be followed by another digit.
	    comment = comment.replaceAll(" #" + refCounter + "(?![0-9])",
		    Matcher.quoteReplacement(" " + refHash.get("reference" + refCounter)));
	    refCounter++;
	}

	return comment;

    }

    /**
     * Maps each attribute whose key starts with "reference" to its value; if a key repeats, the
     * last value is kept.
     */
    private HashMap extractReferenceAttributes(Element aProcess) {

	HashMap aRefHash = new HashMap(3);

	List children = aProcess.getChildren("attribute");
	String aKey = null;
	for (Iterator aIt = children.iterator(); aIt.hasNext();) {
	    Element actualElement = (Element) aIt.next();
	    aKey = actualElement.getAttributeValue("key");
	    if (aKey != null && aKey.startsWith("reference")) {
		aRefHash.put(aKey, actualElement.getAttributeValue("value"));
	    }
	}

	return aRefHash;

    }

    /**
     * Copies each category_ attribute onto the index entry under the same key; if there are none,
     * category_1 is set to "Sonstige".
     */
    private void extractCategoryAttributes(Element indexElem, Element process) {

	List children = process.getChildren("attribute");
	String aKey = null;
	boolean categoryFound = false;

	for (Iterator aIt = children.iterator(); aIt.hasNext();) {
	    Element actualElement = (Element) aIt.next();
	    aKey = actualElement.getAttributeValue("key");
	    if (aKey != null && aKey.startsWith("category_")) {
		String categoryValue = actualElement.getAttributeValue("value");
		indexElem.setAttribute(aKey, categoryValue);
		categoryFound = true;
	    }
	}

	if (categoryFound) {
	    return;
	} else {
	    indexElem.setAttribute("category_1", "Sonstige");

	}
    }

    private void writeIndexerFile() {
	LOGGER.info("Creating indexer file...");
	// Runs after both splits, so the index written to database/indexer_gemis.xml lists every
	// material and process handled.
	new XMLOutput(_indexerDoc, _indexerFile);

    }

    /**
     * Filter all objects (Elements) whose "key" attribute starts with the
     * string match defined at construction time.
     */
    @SuppressWarnings("serial")
    private class ElementFilter implements Filter {

	private String match;

	public ElementFilter(String aMatch) {

	    this.match = aMatch;
	}

	@SuppressWarnings("hiding")
	public boolean matches(Object toMatch) {

	    String check = ((Element) toMatch).getAttributeValue("key");
	    // Elements without a key attribute never match, and the argument is cast to Element.
	    return check != null && check.startsWith(match);
	}
    }

}
