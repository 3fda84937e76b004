/*
 * A named attribute with a fixed name and a changeable string value and description. A static
 * table supplies three cost and labour attributes, each starting at "0.0".
 */
package net.zenvira.editor.db.gemis.dbhelp;

public class Attribute
{
    private final String _name;
    private String _value;
    private String _description;
    
    /**
     * The same array and the same Attribute instances are returned on every call, so a setValue on
     * one of them is seen by every later caller of getStandardAttributes.
     */
    private static final Attribute[] STANDARD_ATTRIBUTES = {
        new Attribute("Variable Costs", "0.0", "Variable Costs per Process Unit employed in Euro"),
        new Attribute("Fixed Costs", "0.0", "Fixed Costs per Year in Euro"),
        new Attribute("Manhours", "0.0", "Manhours per Process Unit employed")
    };
    
    public Attribute(String name, String value, String description)
    {
        _name = name;
        _value = value;
        _description = description;
    }
    
    public String getName()
    {
        return _name;
    }
    
    public String getValue()
    {
        return _value;
    }
    
    public void setValue(String value)
    {
        _value = value;
    }
    
    public String getDescription()
    {
        return _description;
    }
    
    public void setDescription(String description)
    {
        _description = description;
    }
    
    public static Attribute[] getStandardAttributes()
    {   
        return STANDARD_ATTRIBUTES;
    }
}
