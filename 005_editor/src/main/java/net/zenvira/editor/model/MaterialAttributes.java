/*
 * Attribute map for materials that accepts only names listed in one of three static groups:
 * integer, string and double attributes. Every value is still stored and returned as the raw
 * string, without parsing. Adding or reading any other name throws IllegalAttributeNameException,
 * which Material catches and logs. Both addAttribute and getAttributeValue search the groups in
 * the order INTS, STRINGS, DOUBLES.
 */
package net.zenvira.editor.model;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * 
 * Class representing a mapping of attributes from names to values (strings).
 * Only the attribute names listed in this class are accepted.
 * 
 * For more information see also:
 * @see net.zenvira.editor.model.Material
 * @see net.zenvira.editor.model.IMaterial
 * 
 */
public class MaterialAttributes extends AbstractAttributes {
    
    private static Logger LOGGER = Logger.getLogger(MaterialAttributes.class.getName());
        
    /**
     * Listed in the string group, so it is a valid name for both addAttribute and
     * getAttributeValue.
     */
    public static final String JOKER = "joker";
        
    /**
     * The value contains a space and is matched exactly as written.
     */
    public static final String DOUBLE_EXTCOST = "double extcost";
    public static final String BIOGEN = "biogen";
    public static final String ESPECWEIGHT = "especweight";
    public static final String LHV   = "lhv";
    public static final String HHV   = "hhv";
    public static final String H2_C         = "h2_c";
    public static final String CH4_C        = "ch4_c";
    public static final String C2H6_C       = "c2h6_c";
    public static final String C2H4_C       = "c2h4_c";
    public static final String C2H2_C       = "c2h2_c";
    public static final String C3H8_C       = "c3h8_c";
    public static final String C3H6_C       = "c3h6_c";
    public static final String C4HN_C       = "c4hn_c";
    public static final String C4HI_C       = "c4hi_c";
    public static final String C4H8_C       = "c4h8_c";
    public static final String CO_C         = "co_c";
    public static final String CO2_C        = "co2_c";
    public static final String N2_C         = "n2_c";
    public static final String H2S_C        = "h2s_c";
    public static final String C_CONT       = "c_cont";
    public static final String H_CONT       = "h_cont";
    public static final String N_CONT       = "n_cont";
    public static final String O_CONT       = "o_cont";
    public static final String S_CONT       = "s_cont";
    public static final String CL_CONT      = "cl_cont";
    public static final String F_CONT       = "f_cont";
    public static final String W_CONT       = "w_cont";
    public static final String A_CONT       = "a_cont";    
    
    /**
     * CO2EQUIV is checked as a double attribute; the other constants in this group are checked as
     * integer attributes.
     */
    public static final String CO2EQUIV = "co2equiv";
    public static final String GRESIDUAL = "qresidual";
    public static final String QACCIDNT  = "qaccidnt";
    public static final String QMICRO = "qmicro";
    public static final String GLANDUSE = "qlanduse";
    
    // valid attribute names, grouped by the type of their values
    private static final String[] STRINGS = new String[] {
            "name", "engname", "color", "idguid", "lastchange", "comment", "engcomment", "author",  
            JOKER, "category_1", "category_2", "category_3", "category_4", "category_5"            
    };
    
    /**
     * Names whose values are meant to be decimal numbers; they are still kept as unparsed strings.
     */
    private static final String[] DOUBLES = new String[] {
            DOUBLE_EXTCOST, "varcost", BIOGEN, ESPECWEIGHT, LHV, HHV, 
            H2_C, CH4_C, C2H6_C, C2H4_C, C2H2_C, C3H8_C, C3H6_C,
            C4HN_C, C4HI_C, C4H8_C, CO_C, CO2_C, N2_C, H2S_C,
            C_CONT, H_CONT, N_CONT, O_CONT, S_CONT, CL_CONT, F_CONT, W_CONT, A_CONT,
            CO2EQUIV
    };
    
    /**
     * Integer-valued names, checked first by both addAttribute and getAttributeValue.
     */
    private static final String[] INTS = new String[] {
            "langid", GRESIDUAL, QACCIDNT, QMICRO, GLANDUSE
    };
    
    /**
     * Creates its own HashMap directly, while the sized constructor leaves that setup to the
     * superclass.
     */
    public MaterialAttributes() {
        this.attributes = new HashMap();
    }

    public MaterialAttributes(int size) {
        super(size);
    }
    
    /**
     * Being final, this check cannot be overridden; for a valid name, the new value replaces any
     * earlier one.
     */
    public final void addAttribute(String name, String value) throws IllegalAttributeNameException {
             
        // All three branches store the value the same way; the group only decides whether the name
        // is accepted.
        if (attributeNamesContainAttributeName(INTS, name)) {
            this.attributes.put(name,value);
            return;
        }
        if (attributeNamesContainAttributeName(STRINGS, name)) {
            this.attributes.put(name, value);
            return;
        }
        if (attributeNamesContainAttributeName(DOUBLES, name)) {
            this.attributes.put(name, value);
            return;
        }
        
        // An unknown name throws before anything is stored, so the map is left unchanged.
        String errmsg = "Adding attribute with name \"" + name + "\" not allowed!"; 
        throw new IllegalAttributeNameException(errmsg);
    }
    
    /**
     * A valid name that was never added returns null, while an unknown name throws, so callers can
     * tell 'absent' from 'not allowed' only by the exception.
     */
    public final String getAttributeValue(String name) throws IllegalAttributeNameException {
        
        if (attributeNamesContainAttributeName(INTS, name)) {
            return (String)this.attributes.get(name);
        }
        if (attributeNamesContainAttributeName(STRINGS, name)) {
            return (String)this.attributes.get(name);
        }
        if (attributeNamesContainAttributeName(DOUBLES, name)) {
            return (String)this.attributes.get(name);
        }

        String errmsg = "Attribute with name \"" + name + "\" not found."; 
        throw new IllegalAttributeNameException(errmsg);        
    }
    
    public String toString() {
        return "[MaterialAttributes = " + this.attributes.toString() + "]";
    }
    
}
