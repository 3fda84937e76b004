package net.zenvira.editor.io;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import net.zenvira.editor.model.Material;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Imports and fills the matrial attributes and values into
 * Material Objects.
 */

class MaterialBuilder {
    private static Logger LOGGER =
            Logger.getLogger( MaterialBuilder.class.getName() );

    /**
     * Returns Material Object acording to specified id string
     *
     * @param  id  Id stringof requested material
     * @return     complete Material Object according to id
     */
    static final Material getMaterialByID(String id) {
        XML_SAXInput inputXMLSAX = null;
        // Jar entry name, e.g. id "abc" gives "database/material/abc.xml".
        String path = new StringBuffer()
               .append(DataBase.DATA_BASE_MATERIAL_PATH)
               .append(id)
               .append(".xml")
               .toString();
        try {
        	InputStream materialFile = DataBase.jarDatabase.getInputStream(
        			DataBase.jarDatabase.getJarEntry(path) );
        	inputXMLSAX = new XML_SAXInput(materialFile);
        }
        catch ( Exception e ) {
            MaterialBuilder.LOGGER.severe( 
                "Exception while opening "+path 
            );
            return null;
        }
        /*
         * parsed XML file as JDOM tree
         */
        Document inputTree = inputXMLSAX.getDocument();

        // The material data sits under the root's materialType child, the same child
        // CreateEcoclassIndexer uses to recognise material files.
        return getMaterialByElement(
            inputTree
                .getRootElement()
                .getChild("materialType")     
        );
    }

    /**
     * Returns Material Object acording to material's name
     * (<b>NOTE:</b> This does not provide unique results).
     *
     * @param  name  Name of requested material
     * @return     complete Material Object according to name
     */
    static final  Material getMaterialByName(String name) {
        // The name is resolved through the indexer, so for a repeated name the first matching
        // entry's material is loaded. An unknown name gives a null id, and the entry looked up
        // becomes "database/material/null.xml".
        return  MaterialBuilder.getMaterialByID(
            DataBase.materialNameToID(name) 
        );
    }

    /**
     * Converts E-Elements of Tree Objects into a optimized 
     * Material Object.
     *
     * @param  materialElem  JDOM Element
     * @return    The MaterialByElement value
     */
    static final Material getMaterialByElement( Element materialElem ) {
        Material result = null;
        try {
            List attributes = materialElem.getChildren("attribute");
            if (attributes == null ) {
                result = new Material(2);
            }
            else {
                // Two slots beyond the attribute children, for the color and name added next.
                result = new Material(attributes.size()+2);
            }
            // color and name are added first, in that order, followed by the key/value attributes
            // in document order.
            result.addAttribute("color",materialElem.getAttributeValue("color"));
            result.addAttribute("name",materialElem.getAttributeValue("name"));
            Element attribute = null;
            for(Iterator it = attributes.iterator(); it.hasNext();) {
                attribute = (Element) it.next();
                result.addAttribute(
                    attribute.getAttributeValue("key"),
                    attribute.getAttributeValue("value")
                );
            } 
        }
        catch ( NullPointerException npe ) {
            // If materialElem is null, the method logs the exception and returns null. A
            // NullPointerException raised after construction returns the partly filled Material.
            MaterialBuilder.LOGGER.severe(
                new StringBuffer()
                        .append("NullPointerException in getMaterialByElement(Element materialElem): ")
                        .append(npe.getCause())
                        .toString()
                    );
            npe.printStackTrace();
        }
        return result;
    }
}
