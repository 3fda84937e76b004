/*
 * Builds an XML index of the material and process XML files under database/material/ and
 * database/process/, and writes it to database/indexer.xml. The private constructor drives the
 * whole run: it creates an empty index document with materialIndex and processIndex sections,
 * reads each directory into its section, then writes the document. For each source file, readFiles
 * takes the name, idguid, comment, engname, engcomment and category attributes from the
 * materialType or process child and copies them onto one index entry. main reads the logging
 * configuration first and then starts the build through the constructor.
 */
package net.zenvira.editor.io;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Class to create an XML file with ALL Files from the Ecoclass Folder which holds all CLASS .xml files
 * Building an XML Index File for DataBase
 */

public class CreateEcoclassIndexer {
    // logging/configuration
    private final static Logger LOGGER =
            Logger.getLogger(CreateEcoclassIndexer.class.getName());

    private File _indexerFile;

    private File _materialDir;

    private File _processDir;

    private Document _indexerDoc;

    /**
     * Reused for both sections: the constructor points it first at materialIndex and then at
     * processIndex before each readFiles call.
     */
    private Element _matProcIndex;

    private FileFilter XMLfilter = new XMLFileFilter();

    private static final Namespace SCHEMA_INSTANCE_NAME_SPACE =
            Namespace.getNamespace("xsi",
                    "http://www.w3.org/2001/XMLSchema-instance");

    private class XMLFileFilter implements FileFilter {
        public boolean accept(File f) {
            // Lowercasing first makes the test ignore case, so Steel.XML is accepted.
            String s = f.getName().toLowerCase();
            return s.endsWith("xml");
        }
    }

    private CreateEcoclassIndexer() {
        _indexerFile = new File("database/indexer.xml");
        _materialDir = new File("database/material/");
        _processDir = new File("database/process/");
        // Must run before the getChild lookups below, since it builds the document and both empty
        // sections they fetch.
        initiateIndexer();
        _matProcIndex =
           _indexerDoc.getRootElement().getChild("materialIndex");
        readFiles(_materialDir, _matProcIndex);
        _matProcIndex =
            _indexerDoc.getRootElement().getChild("processIndex");
        readFiles(_processDir, _matProcIndex);
        // Runs once after both directories are read, so the file holds both complete sections.
        writeIndexer();
    }

    private void writeIndexer() {
        LOGGER.info("Creating indexer file...");
        new XMLOutput(_indexerDoc, _indexerFile);
    }

    private void readFiles(File filespath, Element e) {
        // listFiles returns null when the directory is missing or unreadable, so both directories
        // must exist.
        File files[] = filespath.listFiles(XMLfilter);
        // read Material Docs and transfer needed information to indexer File
        for (int i = 0; i < files.length; i++) {
            XML_SAXInput inputXMLSAX = new XML_SAXInput(files[i]);
            LOGGER.info(i + ". converting file " + files[i].toString());
            Element rootElem = inputXMLSAX.getDocument().getRootElement();
            Element matProc = null;
            String guid = null;
            String comment = "";
            String engname = null;
            String engcomment = "";
            Element xmlElem = null;
            // materials have a "materialType" child
            if ((rootElem.getChild("materialType"))!=null) {
                matProc = rootElem.getChild("materialType");
                // indexer entry to set attributes and values on
                xmlElem = new Element("material");
             }
            // processes have a "process" child
            else if ( (rootElem.getChild("process"))!=null) {
                matProc = rootElem.getChild("process");
                // indexer entry to set attributes and values on
                xmlElem = new Element("process");
            }
            System.out.println("IndexerElement: "+xmlElem.toString());
            // Max. Number of Category Elements hard coded!!!
            Attribute attr[] = new Attribute[5];
            // number of category attributes found
            int j = 0;
            
            // get name and get attributes for selected category
            String name = matProc.getAttributeValue("name");
            // Every attribute child goes through all key tests; any key containing category, such
            // as category_1, is collected in order into attr, which has five slots, while j counts
            // them.
            for ( Iterator attribItr = matProc.getChildren("attribute").iterator();
                    attribItr.hasNext(); ) {
                Element attrElem = (Element) attribItr.next();
                String s = attrElem.getAttributeValue("key");
                if ( s.contains("category") ) {
                    attr[j] = new Attribute( s, attrElem.getAttributeValue("value") );
                    System.out.println(new Integer(j).toString()+": "+attr[j]);
                    j++;
                }
                // A later child with the same key overwrites an earlier one.
                if ( s.equals("idguid") ) {
                    guid = attrElem.getAttributeValue("value");
                }
                if ( s.equals("comment") ) {
                    comment = attrElem.getAttributeValue("value");
                }
                if ( s.equals("engname") ) {
                    engname = attrElem.getAttributeValue("value");
                }
                if ( s.equals("engcomment") ) {
                    engcomment = attrElem.getAttributeValue("value");
                }
            }
            // Only an entry named Material gets the fixed fallback guid; any other entry without
            // idguid is written with no guid attribute.
            if ( ( guid == null) && name.equals("Material") ) {
                guid = "{00000000-0000-0000-0000-000000000000}";
            }
            System.out.println(name + ", " + guid + ", " + comment );
            xmlElem.setAttribute("name", name);
            // guid, and engname further down, are set only when found, while comment and
            // engcomment default to empty strings and so are always written.
            if (guid != null)
                xmlElem.setAttribute("guid", guid);
            xmlElem.setAttribute("comment", comment);
            // Example: keys category_1 and category_2 give j = 2 and both are copied unchanged;
            // with no category key, category_1 is set to Sonstige, so every entry carries at least
            // one category attribute.
            if ( j > 0 ) {
                for ( int k=0; k<j; k++ ) {
                    System.out.println(new Integer(k).toString() + ": " + attr[k]);
                    xmlElem.setAttribute( attr[k] );
                }
            }
            else {
                // default category
                xmlElem.setAttribute( "category_1", "Sonstige" );
            }
            if (engname != null)
                xmlElem.setAttribute("engname", engname);
            xmlElem.setAttribute("engcomment", engcomment);
            e.addContent(xmlElem);
        }

    }

    private void initiateIndexer() {
        Element rootAttr = new Element("index");
        rootAttr.addNamespaceDeclaration(SCHEMA_INSTANCE_NAME_SPACE);

        Attribute xsiLocAttribute =
            new Attribute("noNamespaceSchemaLocation",
                    "indexer.xsd",
                    SCHEMA_INSTANCE_NAME_SPACE);

        rootAttr.setAttribute(xsiLocAttribute);
        // Both sections exist even when a directory holds no XML files.
        rootAttr.addContent(new Element("materialIndex"));
        rootAttr.addContent(new Element("processIndex"));

        _indexerDoc = new Document(rootAttr);
        LOGGER.info(new StringBuffer()
                .append("_indexerDoc = ")
                .append(_indexerDoc)
                .toString());
    }

    private static void setupLogger() {
        // setup logging
        LogManager lm = LogManager.getLogManager();
        // Read the config file using the FileInputStream
        FileInputStream in = null;
        // A missing or unreadable properties file only prints a message and the program keeps
        // running.
        try {
            System.out.println(
                    new StringBuffer()
                    .append("LogManager = ")
                    .append(lm.toString())
                    .toString()
            );
            in = new FileInputStream ("../net.zenvira.editor.product/log/logging.properties");
            lm.readConfiguration(in);
        } catch (FileNotFoundException  fnfe ) {
            System.out.println( "File 'logging.properties' not found!" );
        } catch (IOException ioe ) {
            System.out.println( "IO exception while loading file 'logging.properties'!" );
        } finally {
            // in stays null when opening failed, so close is attempted only on an opened stream.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeEx) {
                    // nothing more to do
                }
            }
        }
        LOGGER.exiting("XMLToCSVConverter", "main");
        LOGGER.info("Logging with JDK!");
    }

    /**
     *  The main program, builds the indexer file
     *
     * @param  args  The command line arguments
     */
    public static void main(String[] args) {
        // Runs before setupLogger, so it uses the logging configuration in effect before
        // logging.properties is read.
        LOGGER.info("");
        setupLogger();
        new CreateEcoclassIndexer();
    }

}
