/*
 * A material built either from a name or from a GEMIS product database row. For a row,
 * setAttributes reads every declared field by reflection and copies non-empty, non-zero values
 * into Attributes. Along the way the GUID is turned into text and the comment fields are converted
 * from RTF. Acceptance of other materials is delegated to the MaterialCatalog. newInstance returns
 * a shallow clone, and the logger is named through a class looked up by name.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.commons.xml.ConvertText;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.logging.Logger;

import net.zenvira.editor.db.gemis.GEMISExtractRTF;
import net.zenvira.editor.db.gemis.GUIDConvert;
import net.zenvira.editor.db.gemis.sql.GEMISProdukteRow;
import net.zenvira.editor.model.Attributes;

public class Material implements IMaterial, Cloneable
{
    private static Logger LOGGER = Logger.getLogger((Material.materialClass == null ? materialClass = loadClass("net.zenvira.editor.db.gemis.dbhelp.Material") : Material.materialClass).getName());
    /**
     * The source row; it stays null when the name-based constructor is used, so getIDGuid and
     * setAttributes then dereference null.
     */
    private	GEMISProdukteRow _material;
    private String _shortName;
    private String _name;
    private String _category;
    private String _description;
    /**
     * Starts light grey; nothing in this class sets a colour from the row.
     */
    private Color _color = Color.LIGHT_GRAY;
    private boolean _abstractType;
    private Attributes _attributes = new Attributes();
    private int _attribLength;
    private MaterialCatalog _catalog;
        
    public Material(String name, String shortName, MaterialCatalog catalog)
    {
        _catalog = catalog;
    	setName(name);
    	setShortName(name);
    }
    
    public Material(GEMISProdukteRow material, MaterialCatalog catalog)
    {
        _material = material;
        _catalog = catalog;
    	setName(_material.name);
    	setCategory("");
    	// The field count is taken once here, from the same class whose fields setAttributes later
    	// indexes, so the loop bound matches that array's length.
    	_attribLength = _material.getClass().getDeclaredFields().length;
    }
    
    public void setAttributes() throws Exception
    {
    	// Reflection returns fields in no guaranteed order, but the order only affects the
    	// sequence of setValue calls.
    	Field[] field = _material.getClass().getDeclaredFields();
    	String attribName = "";
    	String attribValue = "";
    	ConvertText conv = new ConvertText();
    	
        for(int i = 0;i<_attribLength;i++) 
        {
        	attribName = field[i].getName();
        	if (attribName != "color" && attribName != "bindata" && attribName != "name")
        	{
        		// A null field becomes "", which the final filter rejects, so null fields never
        		// produce an attribute.
        		if (_material.getFieldValue(field[i]) == null)
        			attribValue = "";
        		else
        		{
        		    // For the byte-array GUID, toString gives no readable content, so that value
        		    // is replaced just below with the GUIDConvert form.
        		    attribValue = _material.getFieldValue(field[i]).toString();
        	        
                    //Sonderfall GUID
        	        if (attribName == "idguid")
                        attribValue = GUIDConvert.toString(_material.idguid);

                    //Sonderfall RTF-Kommentare entfernen
    			    if (attribName == "comment")
    			    {
    				    attribValue = GEMISExtractRTF.convertRTFAscii(_material.comment);
    			    }
    			    if (attribName == "engcomment")
    			    {
    				    attribValue = GEMISExtractRTF.convertRTFAscii(_material.engcomment);
    			    }

                    //RTF-Code decodieren; text columns come XML-escaped from Table already, the comments not
    		        attribValue = conv.rtfToText(attribValue);
    		        if (attribName == "comment" || attribName == "engcomment")
    		            attribValue = conv.stringToXML(attribValue);
        		} 

    		    // The values "", "0" and "0.0" are not stored, so a numeric field holding 0.0
    		    // leaves no attribute, while "0.00" would still be stored.
    		    if (    (!attribValue.equals("")) && (!attribValue.equals("0"))
    			     && (!attribValue.equals("0.0")) )
                        _attributes.setValue(attribName, attribValue);
    		}
        }
    }
    
    /**
     * Writes straight into the attributes without the empty and zero filtering that setAttributes
     * applies.
     */
    public void setSingleAttribute(String name, String value)
    {
        _attributes.setValue(name, value);    
    }
    
    public Attributes getAttributes()
    {
        return _attributes;
    }
    
    public void setDescription(String description)
    {
        _description = description;
    }
    
    public String getDescription()
    {
        return _description;
    }
    
    public void setCategory(String category)
    {
        _category = category;
    }
    
    public String getCategory()
    {
        return _category;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public void setName(String name)
    {
        _name = name;
    }
    
    public void setShortName(String shortName)
    {
        _shortName = shortName;
    }
    
    public String getShortName()
    {
        return _shortName;
    }
    
    public void setColor(Color color)
    {
        _color = color;
    }
    
    public Color getColor()
    {
        return _color;
    }
    
    public byte[] getIDGuid()
    {
        // Hands out the row's own array, so changes made through it change the row.
        return _material.idguid;
    }
    
    public boolean accepts(IMaterial material)
    {
        return _catalog.accepts(this, material);
    }
    
    /**
     * Material does not override clone, so Object.clone makes a shallow copy. The copy shares the
     * row, the catalog and the same Attributes object, so setValue on the copy's attributes also
     * changes the original.
     */
    public Material newInstance()
    {
        try
        {
            return (Material)clone();
        }
        catch (CloneNotSupportedException cnse)
        {
            cnse.printStackTrace();
            throw new RuntimeException(cnse);
        }
    }
    
    public String toString()
    {
        return "Material = [name = " + _name + 
               ", category = " + _category +
               ", color = " + _color.toString() +
               "]";
    }
    
	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so it can run inside the LOGGER
	 * initialiser.
	 */
	static Class loadClass(java.lang.String className)
	{
		try
			{
			return Class.forName(className);
			}
		catch(ClassNotFoundException exception)
			{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exception);
			}
	}

	static Class materialClass;
}
