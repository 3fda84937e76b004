/*
 * Material whose data is a MaterialAttributes map. Adds and lookups go through that map, and a
 * name it rejects is logged and swallowed, so getAttribute returns null instead of throwing.
 * accepts decides which materials may be connected: equal names, one fixed name pair, or a shared
 * leading segment. Copies are made by serializing the whole object to memory and reading it back.
 */
package net.zenvira.editor.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * 
 * Material described by a set of attributes (see MaterialAttributes).
 * Material class implements IMaterial and is Serializable, which is
 * used to create deep copies.
 *
 */
public class Material implements IMaterial, Serializable {
    
    private static Logger LOGGER = Logger.getLogger(Material.class.getName()); 
    private MaterialAttributes attributes;

    public Material() {
        this.attributes = new MaterialAttributes(0);
    }   
    
    public Material(int attrMapSize) {
        this.attributes = new MaterialAttributes(attrMapSize);
    }

    public Material(MaterialAttributes attributes) {
        this.attributes = attributes;
    }

    public MaterialAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(MaterialAttributes attributes) {
        this.attributes = attributes;
    }

    public void addAttribute(String attrname, String valstr) {
        try {
            attributes.addAttribute(attrname,valstr);
        }
        catch (IllegalAttributeNameException ex) {
            LOGGER.severe("IllegalAttributeNameException in addAttribute(String name, String valstr): " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public String getAttribute(String attrname) {
        String attrValue = null;
        try {
            attrValue = attributes.getAttributeValue(attrname);
        }
        catch (IllegalAttributeNameException ex) {
            LOGGER.severe("IllegalAttributeNameException in getAttribute(String name): " + ex.getMessage());
            ex.printStackTrace();
        }
        // Null both for a rejected name and for a valid name that was never added.
        return attrValue;
    }

    public boolean accepts(IMaterial mat) {

        // Both names come from the name attribute, so each material needs one for the comparisons
        // below.
        String name1 = this.getAttribute("name");
        String name2 = mat.getAttribute("name");
        
        if (name1.equals(name2)) return true;
        // This pair matches only in one direction: a material named Pkm accepts the other name,
        // not the reverse.
        if (name1.equals("Pkm") && name2.equals("Personentransport-Dienstleistung")) return true;
        // Argument order matters: this name must start with the other name's first dash-separated
        // segment, e.g. other 'Steel-rolled' gives 'Steel', which this name 'Steel' starts with.
        if (namesBeginWithSameString(name2, name1)) return true;

        return false;
    }
    
    
    /**
     * Tests if bName begins with the part of aName before the first "-"
     * and both names either contain "2-Takt" or both do not.
     * @return true if names begin with the same String
     */
    private boolean namesBeginWithSameString(String aName, String bName) {
        // StringTokenizer skips empty tokens, so '-abc' yields 'abc', and an empty name yields no
        // token and returns false.
        StringTokenizer tokenizer = new StringTokenizer(aName, "-");
        String newName;
        if (tokenizer.hasMoreTokens()) {
            newName = tokenizer.nextToken();
            if (bName.startsWith(newName)) {
                // Both names must agree on containing '2-Takt': 'Motor-2-Takt' against 'Motor'
                // gives false even though the prefix matches.
                if (((bName.indexOf("2-Takt") == -1) && (aName.indexOf("2-Takt") == -1)) ||
                        (bName.indexOf("2-Takt") != -1) && (aName.indexOf("2-Takt") != -1)) {
                    return true;
                }
            }
        }
        return false;
    }    
    
    
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (getClass() != obj.getClass()) return false;
        // The superclass is Object, so super.equals is an identity test.
        if (!super.equals(obj)) return false;
        return equals((Material)obj);
    }

    protected boolean equals(Material mat) {
        return true;
    }
    
    public Material newInstance() {
        return (Material)this.clone();
    }
    
    public Object clone() {
        Object cloneObj = null;
        try {
            // Any exception, such as one from a field value that cannot be serialized, is printed,
            // and null is returned.
            cloneObj = deepCopy(this);
        } 
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return cloneObj;
    }
    
    protected static Object deepCopy(Object obj) throws Exception {
        //Make a clone of this instance through serialization to and
        //   from memory.
        ByteArrayOutputStream bufStream = new ByteArrayOutputStream();
        // Every object reachable from obj must be Serializable, otherwise writeObject throws and
        // the exception goes to the caller.
        ObjectOutputStream objStream = new ObjectOutputStream(bufStream);
        objStream.writeObject(obj);
        ByteArrayInputStream inStream = new ByteArrayInputStream(bufStream.toByteArray());
        return new ObjectInputStream(inStream).readObject();
    }
    
    public String toString() {
        return "Material = " + this.attributes;
    }

}
