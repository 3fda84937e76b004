package net.zenvira.editor.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Class XML_SAXInput. Represents a SAX-Style inputfile
 *
 */
class XML_SAXInput {

	/** the parsed document. */
	private Document doc;
	
	public static Logger LOGGER = Logger.getLogger(XML_SAXInput.class.getName());
	
	/**
	 * Konstruktor for XML-SAX input fileparsing.
	 * 
	 * @param f
	 *			  input file
	 */
	@SuppressWarnings("deprecation")
	public XML_SAXInput(File f) {
		try {
			// Parse and read errors are only logged. doc then stays null instead of an exception
			// reaching the caller.
			doc =withoutExternalEntities(new SAXBuilder()).build(f);
		} catch (JDOMException e) {
			// parsing or validation of doc failed
			LOGGER.severe("JDOMException in parsing inputfile."+e);
			e.printStackTrace();
		} catch (IOException e) {
			LOGGER.severe("IOException in reading inputfile."+e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Konstruktor for XML-SAX input fileparsing with specific driver-class.
	 * 
	 * @param f
	 *			  input file
	 */
	@SuppressWarnings("deprecation")
	public XML_SAXInput(File f, String driverClass) {
		try {
			// driverClass names the SAX parser class the builder uses instead of the default one.
			doc =withoutExternalEntities(new SAXBuilder(driverClass)).build(f);	
		} catch (JDOMException e) {
			// parsing or validation of doc failed
			LOGGER.severe("JDOMException in parsing inputfile."+e);
			e.printStackTrace();
		} catch (IOException e) {
			LOGGER.severe("IOException in reading inputfile."+e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Konstruktor for XML-SAX input field with an inputstream as argument.
	 * 
	 * @param is
	 * 		InputStream
	 */
	@SuppressWarnings("deprecation")
	public XML_SAXInput(InputStream is)
	{
		try {
			doc = withoutExternalEntities(new SAXBuilder()).build(is);
		} catch (JDOMException e) {
			// parsing or validation of doc failed
			LOGGER.severe("JDOMException in parsing inputstream."+e);
			e.printStackTrace();
		} catch (IOException e) {
			LOGGER.severe("IOException in reading inputstream."+e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Konstruktor for XML-SAX input fileparsing with specific driver-class without validation.
	 * 
	 * @param f
	 *			  input file
	 */
	@SuppressWarnings("deprecation")
	public XML_SAXInput(File f, String driverClass, String validation) {
		try {
			doc =withoutExternalEntities(new SAXBuilder(driverClass)).build(f);
		} catch (JDOMException e) {
			// parsing or validation of doc failed
			LOGGER.severe("JDOMException in parsing inputfile."+e);
			e.printStackTrace();
		} catch (IOException e) {
			LOGGER.severe("IOException in reading inputfile."+e);
			e.printStackTrace();
		}
	}
	
	/** keeps the parser from resolving external entities. */
	private static SAXBuilder withoutExternalEntities(SAXBuilder builder) {
		// Every constructor passes its builder through here, so no parsed document pulls in
		// external entities from files or URLs.
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		return builder;
	}
	
	/**
	 * This is null when parsing in the constructor failed, so callers must check it before reading
	 * the document.
	 */
	public Document getDocument() {
		return doc;
	}

	
}
