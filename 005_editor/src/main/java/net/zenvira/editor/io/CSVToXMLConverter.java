/*
 * Converts every CSV file in a fixed database directory into an XML process model in a sibling
 * directory. main configures logging, then the private constructor sets both directories and runs
 * convertModDBFiles. For each file, readCSVFile fills _rowTitle and _rowValues from the first two
 * lines, and writeXMLFile then builds the XML tree from them. Those arrays are instance state
 * shared between the two calls and are overwritten by the next file.
 */
package net.zenvira.editor.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class CSVToXMLConverter {

	private static final Logger LOGGER = Logger.getLogger(CSVToXMLConverter.class.getName());
	
	private File      _modCSVDir;
	private File      _modXMLDir;
    private AttribProcess _attrProc = null;
    
    /**
     * Column titles and cell values of the current file, index-aligned; both null after a failed
     * read.
     */
    private String[] _rowTitle = null;
    private String[] _rowValues = null;
    
	// limit number of files to be converted, test only
    private static final int _TESTLIMIT = 10000;
    
	// Pseudo Schema namespace for attaching schema-Information
	private static final Namespace SCHEMA_INSTANCE_NAME_SPACE = 
		org.jdom.Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

	/**
	 * Paths are relative to the working directory, so the program must start where database is
	 * reachable; construction performs the whole conversion.
	 */
	private CSVToXMLConverter() {		
		_modCSVDir = new File("database//ecoclass_proc_csv/");
		_modXMLDir = new File("database//ecoclass_proc_xml/");
		convertModDBFiles();
	}

	// convert modified DB-Files from csv to xml
	private void convertModDBFiles() {

		String name="";
		String namex="";
		String namen="";
		// listFiles returns null when the directory is missing or not a directory, which ends the
		// run with a message.
		File[] dirlist = _modCSVDir.listFiles();
		if (dirlist == null) {
			System.out.println("Directory "+_modCSVDir+" not found!");
			return;
		}
		for(int i=0; (i<dirlist.length)&&(i<_TESTLIMIT); i++) {
			namen = dirlist[i].getName();
			// replace swaps every ".csv" occurrence, so plant.csv becomes plant.xml; a name
			// without it keeps its name in the XML directory.
			namex = namen.replace(".csv", ".xml");
			name = new StringBuffer(_modCSVDir.toString()).append("/").
				append(namen).toString();
			namex= new StringBuffer(_modXMLDir.toString()).append("/").
				append(namex).toString();
			readCSVFile(name);
			// readCSVFile nulls _rowTitle on failure, so a file with fewer than two lines produces
			// no XML.
			if (_rowTitle != null) {
				writeXMLFile(namex);
			}
		}
	}

	private void writeXMLFile(String name) {
		
	    int inIndex; // Index for Array of Inputs
	    LOGGER.info(new StringBuffer("Writing XML file "+name).toString());
		Document doc = new Document();
		File xmlFile = new File(name);

		Element metaModel = new Element("metaModel");
		metaModel.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);
		metaModel.setAttribute(new Attribute("noNamespaceSchemaLocation", 
				"../metamodel.xsd", SCHEMA_INSTANCE_NAME_SPACE));

		Element process = new Element("process");
		process.setAttribute("color", "204,230,255");  // Farblich bläulich hinterlegen
		
		Element attribute;
		Element input;
		Element output = null;
		Element bounds;
		
		Vector<Element> inputVec = new Vector<Element>();
		
		for (int i = 0; i < _rowTitle.length; i++) {
			String key = _rowTitle[i];
			String value = _rowValues[i];
			// Empty, "0" and "n.a." cells and every reference column are dropped, so a zero value
			// never reaches the XML.
			if (!(value.equals("") 
					|| value.equals("0") 
					|| value.equals("n.a.")
					|| key.startsWith("reference"))) {
				if (key.equals("name")){
					process.setAttribute("name", value);
				} else if (key.contains("output_")){ 
					if (output == null){ // output generieren
						output = new Element("output");
					}
					// For key output_unit, stop is 6, so the attribute is unit; all output_
					// columns collect on one output element.
					int len = key.length();
					int stop = key.indexOf('_');
					output.setAttribute(key.substring(stop+1, len), value);
				} else if (key.contains("input_")){	// input generieren
					
					// For input_2_amount the parts are input, 2 and amount: the vector is padded
					// with nulls up to index 2 and that element gets attribute amount. A
					// non-numeric middle part makes new Integer throw NumberFormatException.
					String[] inputKeyParts = key.split("_");
					
					inIndex = new Integer(inputKeyParts[1]);
					if (inIndex>=inputVec.size() ) {
						input = new Element("input");
						for(int imax=inputVec.size(); imax <= inIndex; imax++){
							inputVec.add(null);
						}
					} else {
						input = inputVec.elementAt(inIndex);
						if (input == null) {
							input = new Element("input");
						}
					}
					
					input.setAttribute(inputKeyParts[2], value);
					inputVec.set(inIndex, input);
				} else { 
					attribute = new Element("attribute"); // attribute generieren
					attribute.setAttribute("key", key);
					attribute.setAttribute("value", value);
					process.addContent(attribute);
				}
			}
		}
		
		// Removing null gaps packs inputs in index order, so columns for inputs 1 and 3 only give
		// inSize 2.
		while (inputVec.remove(null)) {
		}
		int inSize = inputVec.size();
		
		bounds = new Element("bounds");
		bounds.setAttribute("width", "216");
		// Height grows by 24 per input: three inputs give 24*3+40 = 112.
		bounds.setAttribute("height", 
				new Integer(24*inSize+40).toString());
		bounds.setAttribute("y", "0");
		bounds.setAttribute("x", "0");
		
		// Attributes were added during the loop, so process children end up as attributes, inputs,
		// output, then bounds.
		for(int i=0; i<inSize; i++) {
			input = inputVec.get(i);
			process.addContent(input);
		}
		
		if (output != null) {
			process.addContent(output);
		}
		process.addContent(bounds);
		metaModel.addContent(process);
		doc.addContent(metaModel);
		new XMLOutput(doc, xmlFile);
	}

	private void readCSVFile(String csvModFileName) {
        
	    LOGGER.info(new StringBuffer("Reading CSV file "+
	            csvModFileName).toString());
		_attrProc = new AttribProcess();
	    BufferedReader modBufReader;
	    String line1 = null; // Title row
	    String line2 = null; // Value row
	    
	    // open the file
	    try {  
	        modBufReader = new BufferedReader(new FileReader(csvModFileName));
	        line1 = modBufReader.readLine(); // line 1 Title row 
	        line2 = modBufReader.readLine(); 
	        modBufReader.close();
	    } 
		catch (FileNotFoundException e)
	    {System.out.println("File "+csvModFileName+" not found!");}
	    catch (IOException e) 
	    {System.out.println("IO exception while loading file "
	    		+csvModFileName+" !");}
	    
	    // change the table columns into Array
		if (line1 == null || line2 == null) {
			_rowTitle = null;
			_rowValues = null;
			return;
		}
		// The -1 limit keeps trailing empty cells, so "a~b~" yields three entries and titles and
		// values stay aligned.
		_rowTitle = line1.split("~", -1);
		_rowValues = line2.split("~", -1);
	}

	// assign Process Attributes by fieldName
	 private void assignProcessAttributeValue(AttribProcess p, String fieldName, String Value) {
	    try {
	      // getField finds only public fields by exact, case-sensitive name.
	      Field f = AttribProcess.class.getField(fieldName);
	      p.setFieldValue(f, Value);
	    } catch (NoSuchFieldException e1) {
	      System.out.println("No Such Field: "+fieldName);
	    } catch (Exception e2) {
	      System.out.println("Exception assigning Material attribute"+fieldName);
	    }
	  }

	 private static void setupLogger() {
			LogManager lm = LogManager.getLogManager();
			try {
				System.out.println("LogManager = "+lm.toString());
				// Relative to the working directory; if missing, logging keeps its previous
				// configuration and a message is printed.
				FileInputStream in = new FileInputStream
						("../net.zenvira.editor.product/log/logging.properties");
				try {
					lm.readConfiguration(in);
				} finally {
					in.close();
				}
			} catch (FileNotFoundException e) {
				System.out.println("File 'logging.properties' not found!");
			} catch (IOException e) {
				System.out.println("IO exception while loading file 'logging.properties'!");
			}
			LOGGER.exiting("XMLToCSVConverter","main");
			LOGGER.info("Logging with JDK!");
		}

	public static void main(String args[]) {
		
		LOGGER.info("convert modified CSV database to XML");
		// Runs after the first info message, so only later messages follow the loaded
		// logging.properties.
		setupLogger();

		new CSVToXMLConverter();

	}

}
