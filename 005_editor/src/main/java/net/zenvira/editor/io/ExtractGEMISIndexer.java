/*
 * Reads the GEMIS index file at DataBase.GEMIS_INDEXER_FILE_PATH and writes one text list per
 * section, material.txt and process.txt, under the database directory. For each section,
 * convertDoc collects the name and guid attributes of every entry in the matching materialIndex or
 * processIndex element into parallel arrays and a name-to-guid TreeMap, and writeToText then
 * prints the map one entry per line. The arrays and map are instance state shared between these
 * two steps, so convertDoc must run before writeToText and the state must be cleared between the
 * two sections.
 */
package net.zenvira.editor.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

public class ExtractGEMISIndexer {

    // logging/configuration
    private final static Logger LOGGER =
            Logger.getLogger(ExtractGEMISIndexer.class.getName());

    private File _indexerFile;
        
    private String[] _guid = null;
    
    private String[] _name = null;
    
    /**
     * Sorted by name, so the output lists are alphabetical by name; if two entries share a name,
     * the guid of the later one replaces the earlier.
     */
    private TreeMap _nameGuidMap = new TreeMap();
    	
	private ExtractGEMISIndexer() {
		_indexerFile = new File(DataBase.GEMIS_INDEXER_FILE_PATH);
		extractIndexer(_indexerFile, "material");
        // clear temporal _guid and _name entries
        _guid = null;
        _name = null;
        // Without this clear the process list would also contain every material entry, because
        // convertDoc only adds to the map.
        _nameGuidMap.clear();
		extractIndexer(_indexerFile, "process");
	}

	private void extractIndexer(File indexerFile, String category) {
        XML_SAXInput inputXMLSAX = new XML_SAXInput(indexerFile);
        LOGGER.info(
            new StringBuffer()
                .append("converting file ")
                .append(indexerFile.toString())
                .append(" for category ")
                .append(category)
                .toString());
    	convertDoc(inputXMLSAX.getDocument(), category);
        // The category doubles as the output name, giving material.txt or process.txt.
        writeToText( new String( category+".txt" ) );
	}
		
	private void convertDoc(Document document, String category ) {
        Element root = document.getRootElement();
        List values = null;
        // Example: category process looks up the processIndex child of the root; every child of
        // that element is taken, whatever its tag.
        Element categoryElement = root.getChild( category+"Index" );
        values = categoryElement.getChildren();
        // put attribute values in from of a name, guid String
        _name = new String[values.size()];
        _guid = new String[values.size()];
        int i=0;
        for ( Iterator vi = values.iterator(); vi.hasNext(); ) {
            Element obj = (Element) vi.next();
            for ( Iterator vai = obj.getAttributes().iterator(); vai.hasNext(); ) {
            	Attribute att = (Attribute) vai.next();
                if ( att.getName().equals("name") ) {
                	_name[i] = att.getValue();
                }
                if ( att.getName().equals("guid") ) {
                	_guid[i] = att.getValue();
                }
            }
            // Each entry needs a name attribute, since a TreeMap with natural ordering rejects a
            // null key; a missing guid is stored as null.
            _nameGuidMap.put( _name[i], _guid[i] );
            i++;
        }
	}

    private void writeToText( String fileName ) {
        //  Setup the text writer
        BufferedWriter out;
        Set keySet = _nameGuidMap.keySet();
        try {
            out =
                new BufferedWriter( new FileWriter( 
                        new StringBuffer().append(DataBase.DATA_BASE_PATH)
                        .append("/")
                        .append( fileName )
                        .toString() 
                    ));
            for (Iterator ksi = keySet.iterator(); ksi.hasNext(); ) {
                String key = (String)ksi.next();
                // Each line is the name, three spaces, then the guid; a null guid is appended as
                // the text null.
                out.write( new StringBuffer().append(key).append("   ").append((String)_nameGuidMap.get(key)).toString() );
                out.newLine();
            }
            out.close();

        } catch (FileNotFoundException  fnfe ) {
            System.out.println(
                new StringBuffer()
                    .append("File not found: ")
                    .append(DataBase.DATA_BASE_PATH)
                    .append("/")
                    .append(fileName)
                    .toString()
                );
        } catch (IOException ioe ) {
            System.out.println(
                new StringBuffer()
                    .append("IO exception while writing ")
                    .append(DataBase.DATA_BASE_PATH)
                    .append("/")
                    .append(fileName)
                    .append("!")
                    .toString()
                );
        }

    }
    
    private static void setupLogger() {
        // setup logging
        LogManager lm = LogManager.getLogManager();
        // Read the config file using the FileInputStream
        try {
            System.out.println(
                    new StringBuffer()
                    .append("LogManager = ")
                    .append(lm.toString())
                    .toString()
            );
            FileInputStream in = new FileInputStream ("../net.zenvira.editor.product/log/logging.properties");
            // The inner finally closes the stream whether or not reading succeeds, and an
            // IOException from close lands in the outer catch.
            try {
                lm.readConfiguration(in);
            } finally {
                in.close();
            }
        } catch (FileNotFoundException  fnfe ) {
            System.out.println( "File 'logging.properties' not found!" );
        } catch (IOException ioe ) {
            System.out.println( "IO exception while loading file 'logging.properties'!" );
        }
        LOGGER.exiting("XMLToCSVConverter", "main");
        LOGGER.info("Logging with JDK!");
    }

    /**
     *  The main program, writes the name/guid lists of the GEMIS indexer
     *
     * @param  args  The command line arguments
     */
    public static void main(String[] args) {
        LOGGER.info("convert XML database to CSV");
        setupLogger();
        new ExtractGEMISIndexer();
    }
}
