package net.zenvira.editor.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.jar.JarFile;
import java.util.logging.Logger;

import net.zenvira.editor.model.Material;
import net.zenvira.editor.model.MaterialTemplate;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.model.UnitProcessTemplate;

import org.jdom.Element;

/**
 * Creates the Datebase Object which acts as an unique instance
 * for accessing database objects
 */
public class DataBase {
    private final static Logger LOGGER = Logger.getLogger(DataBase.class.getName());
    /**
     * Each DataBase instance parses the indexer from the jar when it is constructed.
     * INDEXER_FILE_PATH is a compile-time constant, so its later declaration does not leave it
     * unset here.
     */
    private final Indexer indexer = new Indexer(INDEXER_FILE_PATH);
    private static DataBase dbInstance;
    /**
     * Opened once when the class is initialised, relative to the working directory. If opening
     * fails it stays null and only a log line records it. All entry lookups here and in
     * MaterialBuilder read from this jar.
     */
    final static JarFile jarDatabase = openJarDatabase("database.jar");

    /**
     * These prefixes name entries inside database.jar as well as directories on disk, so each
     * keeps its trailing slash, e.g. "database/material/".
     */
    static final String DATA_BASE_PATH = "database/";       
    static final String DATA_BASE_PROCESS_PATH = DATA_BASE_PATH + "process/";
    static final String GEMIS_PROCESS_PATH = DATA_BASE_PATH + "process_gemis/";
    static final String DATA_BASE_MATERIAL_PATH = DATA_BASE_PATH + "material/";
    static final String GEMIS_MATERIAL_PATH = DATA_BASE_PATH + "material_gemis/";
        
    public static final String INDEXER_FILE_PATH =
        DATA_BASE_PATH + "indexer.xml";
    /**
     * used by ExtractGEMISIndexer.java to conveniently register
     * for which files the information are to be read
     */    
    public static final String GEMIS_INDEXER_FILE_PATH =
        DATA_BASE_PATH + "indexer_gemis.xml";
    
    /**
     * Constructor DataBase.The constructor is
     * private to ensure singleton pattern
     */
    private DataBase() {
    }

    /**
     * Returns Instance of database object
     *
     * @return    The Instance value
     */
    public static DataBase getInstance() {
        // Created on the first call; every later call returns the same object together with its
        // already parsed indexer.
        if (dbInstance == null)
            dbInstance = new DataBase();
        return dbInstance;
    }

    /**
     * Instance of Indexer Object, holding several Lists which
     * aid in retrieving information about Material and Processes
     *
     * @return    The Indexer value
     */
    private Indexer getIndexer() {
        return indexer;
    }

    /**
     * Returns null instead of throwing, so class initialisation still completes when the jar
     * cannot be opened.
     */
    private static JarFile openJarDatabase( String jarFile ) {
        JarFile result = null;
        try {
            result = new JarFile(jarFile);
        }
        catch ( IOException e ) {
            LOGGER.severe("Error opening database.jar");
        }
        return result;
    }
    /**
     * Retrieves a Unit Process according tow given id number
     *
     * @param  id  id number of Unitprocess
     * @return     complete loaded UnitProcess Object
     */
    public static UnitProcess getUnitProcessByID(String id) {
        return UnitProcessBuilder.getProcessByID(id);
    }

    /**
     * Retrieves an UnitProcess according to given name
     *
     * @param  name  name of requested process
     * @return     complete loaded UnitProcess Object
     */
    public static UnitProcess getUnitProcessByName(String name) {
        return UnitProcessBuilder.getProcessByName(name);
    }

    /**
     * saves a unitProcess
     *
     * @param  id  id of unitProcess
     */
    public static void storeProcessByID(String id, UnitProcess up) {
        UnitProcessSerializer.storeUnitProcessByID(id, up);
    }

    /**
     * Retrieves a Material Object according to given id number
     *
     * @param  id  id number of requested material
     * @return  complelty loaded Material Obect
     */
    public static Material getMaterialByID(String id) {
    	return MaterialBuilder.getMaterialByID(id);
    }

    /**
     * Retrieves an Material Object according to given name
     *
     * @param  name  name of requested process
     * @return     complete loaded material Object
     */
    public static Material getMaterialByName(String name) {
        return MaterialBuilder.getMaterialByName(name);
    }

    public static void storeMaterialByID(String id, Material m) {
        MaterialSerializer.storeMaterialByID(id, m);
    }

    /**
     * Returns Lists of all UnitProcessTemplates
     *
     * @return    The UnitProcessTemplates List
     */
    public List getUnitProcessTemplates() {
        return indexer.getUnitProcessTemplates();
    }

    /**
     * Returns Lists of all MaterialTemplates
     *
     * @return    The MaterialTemplates List
     */
    public List getMaterialTemplates() {
        return indexer.getMaterialTemplates();
    }

    /**
     * Returns id of material according to given material name string.
     *
     * @param  materialName  name of Material which id is asked for
     * @return   id number of specified Material name
     */
    public static String materialNameToID(String materialName) {
        // Goes through getInstance, so the first name lookup also triggers parsing of the indexer.
        Indexer indexer = DataBase.getInstance().getIndexer();
        String id = null;
        // Returns null when no entry matches. It also returns null, and logs the case, when the
        // scan reaches an entry before a match whose name is absent, or whose name differs and
        // whose engname is absent.
        try {
            id = indexer.materialNameToID( materialName );
        }
        catch ( NullPointerException e ) {
            LOGGER.severe("ID is null");
        }
        return id;

    }

    /**
     * Returns id of UnitProcess according to given material name string.
     *
     * @param  unitprocessName  name of unitprocess which id is asked for
     * @return   id number of specified unitprocess name
     */
    public static String unitProcessNameToID(String unitprocessName) {
        // No NullPointerException is caught here, so an entry lacking name, or lacking engname
        // after a name mismatch, throws to the caller.
        return DataBase.getInstance().getIndexer().unitProcessNameToID( unitprocessName );
    }

    /**
     * Holds the material and process entries of the indexer as the child lists of the parsed JDOM
     * document, in file order.
     */
    private class Indexer {

        private List processList;
        
        private List materialList;

        /**
         * Constructor for the Indexer object
         *
         * @param  indexerName  Name of the file that holds the database content information
         */
        
         public Indexer(String indexerName) {
        	XML_SAXInput xmlInput = null;
        	try {
                // indexerName is a jar entry name rather than a disk path, e.g.
                // "database/indexer.xml".
                InputStream indexerFile = jarDatabase.getInputStream(
                			jarDatabase.getJarEntry(indexerName) );
                xmlInput = new XML_SAXInput(indexerFile);
        	}
        	catch ( Exception e ) {
        		LOGGER.severe("Exception while opening "+indexerName);
        		throw new IllegalStateException("Exception while opening "+indexerName, e);
        	}
           	Element rootElement = xmlInput.getDocument().getRootElement();
           	materialList =
                rootElement.getChild("materialIndex").getChildren("material");
           	processList =
                rootElement.getChild("processIndex").getChildren("process");
        }
        
        /**
         * Creates ArrayList of UnitProcessTemplate-Objects from 
         * indexer list by extracting name, guid, comment, etc.
         * from indexer entries and converting them to UnitProcessTemplate-Objects.
         * Language depends on the default Locale.
         *
         * @return    ArrayList of UnitProcessTemplate Objects
         */
        public final ArrayList getUnitProcessTemplates() {
            ArrayList processTemplateList = new ArrayList();
            Element textNode = null;
            for ( Iterator i = processList.iterator(); i.hasNext(); ) {
                textNode = (Element) i.next();
                String name = textNode.getAttributeValue("name");
                // only the listed GEMIS processes
                if ( name.contains("Netz-el-D-lokal-HH/KV")
                     || name.contains("Netz-el-D-lokal-gr")
                     || name.contains("Netz-el-D-lokal-Heizstrom-mix")
                     || name.contains("Netz-el-D-Bahnstrom")
                   ) {
                    String guid = textNode.getAttributeValue("guid");
                    String comment = textNode.getAttributeValue("comment");
                    String category_1 = textNode.getAttributeValue("category_1");
                    String category_2 = textNode.getAttributeValue("category_2");
                    String category_3 = textNode.getAttributeValue("category_3");
                    String category_4 = textNode.getAttributeValue("category_4");
                    // category_5, and any category the entry lacks, comes back as null from
                    // getAttributeValue.
                    String category_5 = textNode.getAttributeValue("category_5");
                    String engname = textNode.getAttributeValue("engname");
                    String engcomment = textNode.getAttributeValue("engcomment");
                    UnitProcessTemplate proc = null;
                    // Any locale whose language is "en", such as en_GB or en_US, selects engname
                    // and engcomment; every other language uses name and comment.
                    Locale locale = Locale.getDefault();
                    if ( (locale.getLanguage()).equals("en") ) {
                        proc =
                            new UnitProcessTemplate(
                                        engname,
                                        guid,
                                        engcomment,
                                        category_1,
                                        category_2,
                                        category_3,
                                        category_4,
                                        category_5);
                    }
                    else {
                        proc =
                            new UnitProcessTemplate(
                                        name,
                                        guid,
                                        comment,
                                        category_1,
                                        category_2,
                                        category_3,
                                        category_4,
                                        category_5);
                    }
                    processTemplateList.add(proc);
                }
            }
            return processTemplateList;
        }

        /**
         * Creates ArrayList of MaterialTemplate-Objects from 
         * indexer list by extracting name, guid, comment, etc.
         * from indexer entries and converting them to MaterialTemplate-Objects.
         * Language depends on the default Locale.
         *
         * @return    ArrayList of MaterialTemplate Objects
         */
        public final ArrayList getMaterialTemplates() {
            ArrayList materialTemplateList = new ArrayList();
            Element element = null;
            // Unlike processes, every material entry becomes a template.
            for ( Iterator i = materialList.iterator(); i.hasNext(); ) {
                element = (Element) i.next();
                String name = element.getAttributeValue("name");
                String guid = element.getAttributeValue("guid");
                String comment = element.getAttributeValue("comment");
                String category_1 = element.getAttributeValue("category_1");
                String category_2 = element.getAttributeValue("category_2");
                String category_3 = element.getAttributeValue("category_3");
                String category_4 = element.getAttributeValue("category_4");
                String category_5 = element.getAttributeValue("category_5");
                String engname = element.getAttributeValue("engname");
                String engcomment = element.getAttributeValue("engcomment");
                MaterialTemplate mat = null;
                Locale locale = Locale.getDefault();
                if ( (locale.getLanguage()).equals("en") ) {
                    mat =
                        new MaterialTemplate(
                                        engname,
                                        guid,
                                        category_1,
                                        category_2,
                                        category_3,
                                        category_4,
                                        category_5,
                                        engcomment);
                }
                else {
                    mat =
                        new MaterialTemplate(
                                        name,
                                        guid,
                                        category_1,
                                        category_2,
                                        category_3,
                                        category_4,
                                        category_5,
                                        comment);
                }
                materialTemplateList.add(mat);
            }
            return materialTemplateList;
        }

        /**
         * Returns string objet holding id number of Material with specified name
         *
         * @param  name name of a material
         * @return  id number of material with specified name
         */
        public final String materialNameToID(String name) throws NullPointerException {
            Element element = null;
            String materialName = null;
            String engMaterialName = null;
            
            ListIterator li = materialList.listIterator();
            while (li.hasNext()) {
                element = (Element) li.next();
                materialName = element.getAttributeValue("name");
                engMaterialName = element.getAttributeValue("engname");
                // The name is compared before engname. The first entry in file order matching
                // either one wins, so a repeated name always resolves to the earliest guid.
                if ( materialName.equals(name) ) {
                    return element.getAttributeValue("guid");
                }
                else if ( name.equals(engMaterialName) ) {
                   return element.getAttributeValue("guid");
                }
            }  
            return null;
        }

        /**
         * Returns string objet holding id number of UnitProcess with specified name
         *
         * @param  name name of a process
         * @return  id number of process with specified name
         */
        public final String unitProcessNameToID(String name) {
            Element element = null;
            String procName = null;
            String procEngName = null;
            
            ListIterator li = processList.listIterator();
            while (li.hasNext()) {
                element = (Element) li.next();
                procName = element.getAttributeValue("name");
                procEngName = element.getAttributeValue("engname");
                if ( procName.equals(name) ) {
                    return element.getAttributeValue("guid");
                }
                else if ( name.equals(procEngName) ) {
                   return element.getAttributeValue("guid");
                }
            }  
            return null;
        }
    }
}
