package net.zenvira.editor.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import net.zenvira.editor.io.csv.CSVDataSaver;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

public class XMLToCSVConverter {

private static final Logger LOGGER = Logger.getLogger(XMLToCSVConverter.class.getName());
	
	// source directories
	private File _processDir;
	private File _materialDir;
	
	
	private File _processCsvDir;
	private File _materialCsvDir;
	
	private AttribMaterial _attrMat = null;
	private AttribProcess _attrProc = null;
	private OutputProcess _outProc = null;
	private InputProcess[] _inpProc = null;
	
	private String[] RowTitle = null;
	private String[] RowValue = null;
	
	private static final int _TESTLIMIT = 10000; // max number of files to process 

	private XMLToCSVConverter() {
		// process files
		_processDir = new File("database/process_gemis/");
		_processCsvDir = new File("database//process_gemis_csv/");
		// material files
		_materialDir = new File("database/material_gemis/");
		_materialCsvDir = new File("database//material_gemis_csv/");
		
		// get material files and convert them
		convertMaterialFiles(_materialDir);

		// get process files and convert them
		convertProcessFiles(_processDir);
		
	}

	private void writeToCSV(File directory, String fileName)
	{
		// store title row and value row in csv-file
		File saveCSV = new File(directory +"/" +fileName);	
		// Fields are separated by '~'. Each CSV holds exactly the title row followed by the value
		// row.
		CSVDataSaver csvSaver = new CSVDataSaver('~', saveCSV);
		csvSaver.saveDataLine(RowTitle);
		csvSaver.saveDataLine(RowValue);
		csvSaver.closeFile();
	}
	
	private void convertMaterialFiles(File matDir)
	{
	    // get all Material XML-Files
		File[] listOfMatFiles = matDir.listFiles();
		// At most _TESTLIMIT (10000) entries are read, and every entry in the directory is parsed
		// whatever its extension. "a.xml" is written as "a.csv" in the CSV directory.
		for (int i = 0; i < listOfMatFiles.length && i < _TESTLIMIT; i++) {
			XML_SAXInput test = new XML_SAXInput(listOfMatFiles[i]);
			LOGGER.info( i+". converting file "+ listOfMatFiles[i].toString());
			convertMaterialDoc(test.getDocument());
			// replace the file-ending .xml with .csv
			String materialCSV = listOfMatFiles[i].getName().replace(".xml", ".csv");
			// RowTitle and RowValue are shared by all conversions, so each file must be written
			// right after its own document is converted.
			writeToCSV(_materialCsvDir, materialCSV);			
		}
	}
	
	private void convertMaterialDoc (Document doc)
	{
		// get the root element
		Element root = doc.getRootElement();
		
		// create a new Attribute-Object to save the values in
		_attrMat = new AttribMaterial();
		Element matType = null;
		String matName = null;
		String attrName = null;
		List children;
		int kids;

		// get the main material node
		Iterator i = null;
		matType = root.getChild("materialType");
		matName = matType.getAttributeValue("name");
		assignMaterialAttributeValue(_attrMat, "name", matName);
		
		// go through all other childs
		children = matType.getChildren();
		i = children.iterator();
		kids = 1;
		while(i.hasNext())
		{
			Element aChild = (Element)i.next();
			kids++;
			// get the attribute's key and value by name
			String Key = aChild.getAttributeValue("key");
			String attrValue = aChild.getAttributeValue("value");
			if(Key != null && attrValue != null)
			{
				assignMaterialAttributeValue(_attrMat, Key, attrValue);
			}
			
			
		}
		// convert attributes to an array of strings
		convertAttribMaterialToStringArray();
	}
	
	private void assignMaterialAttributeValue(AttribMaterial aMaterialAttr, String fieldString, String fieldValue)
	{
		Field theField = null;
        try {
            // assign name
        	theField = AttribMaterial.class.getField(fieldString);
			aMaterialAttr.setFieldValue(theField, fieldValue);
		} catch (NoSuchFieldException e) {
			System.out.println("No Such Field: " + fieldString);
		} catch (Exception e) {
			System.out.println("Exception assigning Material attribute"+ fieldString);
		}
	}
	
	private void convertAttribMaterialToStringArray()
	{
		// define storage places
		int arraySize = AttribMaterial.class.getDeclaredFields().length;
		
		RowTitle = new String[arraySize];
		RowValue = new String[arraySize];
		
		// get stored values from AttribMaterial
		for(int i=0; i< arraySize; i++)
		{
			// Title and value at index i come from the same declared field, so the two rows stay
			// aligned. If reading a field fails, its title is written with a null value.
			RowTitle[i] = AttribMaterial.class.getDeclaredFields()[i].getName();
			
			try {
				RowValue[i] = (String)AttribMaterial.class.getDeclaredFields()[i].get(_attrMat);
			} catch (IllegalAccessException e) {
				System.out.println("Illegal Access Exception");
			} catch (IllegalArgumentException e) {
				System.out.println("Illegal Argument Exception");
			}
			
		}		
	}

	private void convertProcessFiles(File processDir)
	{
	    // get all Process XML-Files
		File[] listOfProcFiles = processDir.listFiles();
		for (int i = 0; i < listOfProcFiles.length && i < _TESTLIMIT; i++) {
			XML_SAXInput test = new XML_SAXInput(listOfProcFiles[i]);
			LOGGER.info( i+". converting file "+ listOfProcFiles[i].toString());
			convertProcessDoc(test.getDocument());
			// replace the file-ending .xml with .csv
			String processCSV = listOfProcFiles[i].getName().replace(".xml", ".csv");
			writeToCSV(_processCsvDir, processCSV);
		}
	}
	
	private void convertProcessDoc (Document doc)
	{
		// get the root element
		Element root = doc.getRootElement();
		
		// create a new Attribute-Object to save the values in
		_attrProc = new AttribProcess();
		_outProc = null;
		Vector<InputProcess> inputProc = new Vector<InputProcess>();
		Element proc = null;
		String procName = null;
		String attrName = null;
		List children;

		// get the main process node
		Iterator i = null;
		proc = root.getChild("process");
		procName = proc.getAttributeValue("name");
		assignValuesToClassFields(_attrProc, "name", procName);
		
		// go through all other childs
		children = proc.getChildren();
		i = children.iterator();
		while(i.hasNext())
		{
			Element aChild = (Element)i.next();
			// Children other than input, output and attribute are ignored.
			if(aChild.getName().equals("input"))
			{
				// loop over attributes
				List inputAttr = aChild.getAttributes();
				Iterator in = inputAttr.iterator();
				InputProcess anInputProc = new InputProcess();
				while(in.hasNext())
				{
					String attrValue = null;
					String keyVal = null;
					Attribute anAttr = (Attribute)in.next();
					String Key = anAttr.getName();

					attrValue = anAttr.getValue();
					if(attrValue != null)
					{
						assignValuesToClassFields(anInputProc, Key, attrValue);
					}
				}
				inputProc.add(anInputProc);
			}

			if(aChild.getName().equals("output"))
			{
				// loop over attributes
				List outputAttr = aChild.getAttributes();
				Iterator in = outputAttr.iterator();
				// Each output element starts a new object, so only the last output element of a
				// document ends up in the row.
				_outProc = new OutputProcess();
				while(in.hasNext())
				{
					String attrValue = null;
					String keyVal = null;
					Attribute anAttr = (Attribute)in.next();
					String Key = anAttr.getName();

					attrValue = anAttr.getValue();
					if(attrValue != null)
					{
						assignValuesToClassFields(_outProc, Key, attrValue);
					}
				}
			}
			
			// now we get all the important attributes				
			if(aChild.getName().equals("attribute"))
			{
				String attrValue = null;
				String keyVal = null;
				
				// get the important attributes
				String Key = aChild.getAttributeValue("key");
				attrValue = aChild.getAttributeValue("value");

				if(attrValue != null)
				{
					// write it to the process-attribute class
					assignValuesToClassFields(_attrProc, Key, attrValue);	
				}
				
			}	
		}
		
		// get all the input processes out into an array of 
		// InputProcess-elements 
		_inpProc = new InputProcess[inputProc.size()];
		// Inputs keep document order. Index j becomes the k in the "input_k_" column prefix.
		for(int j=0; j < inputProc.size(); j++)
		{
			_inpProc[j] =  inputProc.get(j);
		}
		
		// convert these elements to a String-Array
		convertProcessToStringArray();
	}

	/**
	 * assign values of the main (Process, output, input, etc.) XML-Tags to the respecting
	 * Class field
	 * @param aProcAttr object that stores the data
	 * @param fieldString is a String that has the field name
	 * @param fieldValue is the value
	 */
	private void assignValuesToClassFields(Object aProcAttr, String fieldString, String fieldValue)
	{
		String className = aProcAttr.getClass().getName();
		try{
			// distinguish between different classes for field assignment
			if(className.contains("AttribProcess"))
			{
				AttribProcess attrProc = (AttribProcess)aProcAttr;
				Field theField = attrProc.getClass().getField(fieldString);
				attrProc.setFieldValue(theField, fieldValue);
			}

			if(className.contains("InputProcess"))
			{
				InputProcess attrProc = (InputProcess)aProcAttr;
				Field theField = attrProc.getClass().getField(fieldString);
				attrProc.setFieldValue(theField, fieldValue);
			}
			
			if(className.contains("OutputProcess"))
			{
				OutputProcess attrProc = (OutputProcess)aProcAttr;
				Field theField = attrProc.getClass().getField(fieldString);
				attrProc.setFieldValue(theField, fieldValue);
			}
			
			
		} catch (Exception e) {
			LOGGER.info("Exception when assigning " + className + " to Class: "+
					e.getCause() + ", " + e.getMessage());
		}
	}
	
	private void convertProcessToStringArray()
	{
		// define storage places
		int attrSize = 0;
		int inpFieldSize = 0;
		int inpSize = 0;
		int inputArraySize = 0;
		int outFieldSize = 0;
		int arraySize;
		if(_attrProc != null) attrSize = AttribProcess.class.getDeclaredFields().length;
		if(_inpProc != null)
		{
			inpFieldSize = InputProcess.class.getDeclaredFields().length;; 		// number of input fields
			inpSize = _inpProc.length;  	// number of input objects
			inputArraySize = inpSize*inpFieldSize;
		}
		// While _outProc is null, outFieldSize stays 0 and no output columns are produced.
		if(_outProc != null) outFieldSize = OutputProcess.class.getDeclaredFields().length;
		// One cell per process field, per output field and per field of every input. For example,
		// 5 attribute fields, 3 output fields and two inputs of 4 fields give 5 + 3 + 2*4 = 16
		// cells.
		arraySize = attrSize + inputArraySize + outFieldSize;
		
		RowTitle = new String[arraySize];
		RowValue = new String[arraySize];
		
		// get stored values from AttribProcess
		for(int i=0; i< attrSize; i++)
		{
			RowTitle[i] = AttribProcess.class.getDeclaredFields()[i].getName();
			
			try {
				RowValue[i] = (String)AttribProcess.class.getDeclaredFields()[i].get(_attrProc);
			} catch (IllegalAccessException e) {
				System.out.println("Illegal Access Exception");
			} catch (IllegalArgumentException e) {
				System.out.println("Illegal Argument Exception");
			}
			
		}

		// get stored values from OutputProcess
		for(int j=0; j< outFieldSize; j++)
		{
			RowTitle[attrSize + j] = "output_" +OutputProcess.class.getDeclaredFields()[j].getName();
			
			try {
				RowValue[attrSize + j] = (String)OutputProcess.class.getDeclaredFields()[j].get(_outProc);
			} catch (IllegalAccessException e) {
				System.out.println("Illegal Access Exception");
			} catch (IllegalArgumentException e) {
				System.out.println("Illegal Argument Exception");
			}
			
		}
		
		// get stored values from InputProcess
		for(int k=0; k< inpSize; k++)
		{
			for(int j=0; j< inpFieldSize; j++)
			{
				// Columns are laid out as process attributes, then output fields, then each
				// input's fields in turn. With 5 attribute, 3 output and 4 input fields, input 1
				// field 2 lands at 5 + 3 + 1*4 + 2 = 14.
				int x = attrSize + outFieldSize + k*inpFieldSize + j;
				RowTitle[x] = "input_" +(new Integer(k)).toString() +
				"_" + InputProcess.class.getDeclaredFields()[j].getName();
				
				try {
					// read from Input Process which is an array now
					RowValue[x] = (String)InputProcess.class.getDeclaredFields()[j].get(_inpProc[k]);
				} catch (IllegalAccessException e) {
					System.out.println("Illegal Access Exception");
				} catch (IllegalArgumentException e) {
					System.out.println("Illegal Argument Exception");
				}
			}
		}
		
	}
	

	/**
	 * setup of a default logger that would be used to log in
	 * the console.
	 * 
	 * it loads the initial properties from given file (log/logging.properties)
	 */
	private static void setupLogger() 
	{
		LogManager lm = LogManager.getLogManager();
		try {
			System.out.println("LogManager = " + lm.toString());
			// The path is relative to the working directory. If the file is missing, only a
			// message is printed and the default logging setup stays.
			FileInputStream in = new FileInputStream("../net.zenvira.editor.product/log/logging.properties");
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
		LOGGER.exiting("XMLToCSVConverter", "main");
	
		LOGGER.info("Logging with JDK!");
	}
	
	/**
	 * Convert xml-files into csv-files; directories are defined in
	 * XMLToCSVConverter constructor
	 */
	public static void main(String[] args) 
	{
		LOGGER.info("convert XML database to CSV");
		
		// This runs after the first log message, so that message still uses the default
		// configuration.
		setupLogger();
		new XMLToCSVConverter();
	}



}
