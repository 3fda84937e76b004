/*
 * Holds a unit process's attributes as a map from attribute name to string value, and accepts only
 * names found in three fixed private lists: INTS, STRINGS and DOUBLES. addAttribute and
 * getAttributeValue check a name against those lists in the same order. Each throws
 * IllegalAttributeNameException when the inherited attributeNamesContainAttributeName check fails
 * for all three. Every value is stored and returned as a String, whichever list its name is in;
 * the lists group names by kind, but nothing here converts or range-checks a value. The public
 * constants are the keys callers should pass, and only their string values are matched and stored,
 * never the field names.
 */
package net.zenvira.editor.model;

import java.util.HashMap;
import java.util.logging.Logger;

/**
 * The attributes of a {@link net.zenvira.editor.model.UnitProcess}.
 */
public class UnitProcessAttributes extends AbstractAttributes {
    private static Logger LOGGER = Logger.getLogger(UnitProcessAttributes.class.getName());

    // all possible attributes of a unit process :
    public static final String ETA = "eta";
    /**
     * These keys, together with ETA and GESEMISS_PRODUNIT below, are listed in STRINGS, so
     * addAttribute accepts them and keeps their values as the given text.
     */
    public static final String POWER = "power";
    public static final String ANNUAL_H = "annual_h";
    public static final String LIFETIME = "lifetime";
    public static final String INVEST = "invest";
    public static final String FIXEDCOST = "fixedcost";
    public static final String ISPERCENT = "ispercent";
    public static final String LANDUSE = "landuse";
    public static final String FUEL = "fuel";
    public static final String BEZUGO2 = "bezugo2";
    public static final String ABGASO2 = "abgaso2";
    public static final String RAWNOX = "rawnox";
    public static final String RAWPARTIC = "rawpartic";
    /**
     * Lookups match the string value, so this attribute lives under "rawco"; a caller passing
     * "rwwco" reaches the throw in addAttribute.
     */
    public static final String RWWCO = "rawco";
    public static final String RAWCH4 = "rawch4";
    /**
     * The key actually stored and matched is "rawnmvoc", the string value.
     */
    public static final String RAWMVOC = "rawnmvoc";
    public static final String RAWN2O = "rawn2o";
    public static final String IC_SO2 = "ic_so2";
    public static final String IC_NOX = "ic_nox";
    public static final String IC_HCL = "ic_hcl";
    public static final String IC_HF = "ic_hf";
    public static final String IC_PART = "ic_part";
    public static final String IC_CO = "ic_co";
    public static final String IC_CH4 = "ic_ch4";
    public static final String IC_NMV = "ic_nmv";
    public static final String IC_N2O = "ic_n2o";
    public static final String IC_CO2 = "ic_co2";
    public static final String STOECH = "stoech";
    public static final String TLOSS = "tloss";
    public static final String TLENGTH = "tlength";
    public static final String TSYSTEM = "tsystem";
    public static final String TDEMAND = "tdemand";
    public static final String TFUEL = "tfuel";
    public static final String TFUELDEMAND = "tfueldemand";
    public static final String TONNAGE = "tonnage";
    public static final String DISSHARE = "disshare";
    public static final String FILTER_1 = "filter1";
    public static final String FILTER_2 = "filter2";
    public static final String FILTER_3 = "filter3";   
    /**
     * This key shares the gesemiss_ prefix with the keys further down but is listed in STRINGS,
     * not DOUBLES; since every value is stored as text, the choice of list changes nothing in this
     * class.
     */
    public static final String GESEMISS_PRODUNIT = "gesemiss_produnit";

    /**
     * Keys from here to DIREMISS_KSASUMME form the diremiss_ part of DOUBLES, which follows the
     * literal "varcost". Their values are still kept as the caller's strings, so parsing to a
     * number is left to whoever reads getAttributeValue.
     */
    public static final String DIREMISS_SO2_AEQUIVALENT = "diremiss_so2_aequivalent";
    public static final String DIREMISS_CO2_AEQUIVALENT = "diremiss_co2_aequivalent";
    public static final String DIREMISS_TOPP_AEQUIVALENT = "diremiss_topp_aequivalent";
    public static final String DIREMISS_SO2 = "diremiss_so2";
    public static final String DIREMISS_NOX = "diremiss_nox";
    public static final String DIREMISS_HCL = "diremiss_hcl";
    public static final String DIREMISS_HF = "diremiss_hf";
    public static final String DIREMISS_STAUB = "diremiss_staub";
    public static final String DIREMISS_CO = "diremiss_co";
    public static final String DIREMISS_NMVOC = "diremiss_nmvoc";
    public static final String DIREMISS_H2S = "diremiss_h2s";
    public static final String DIREMISS_NH3 = "diremiss_nh3";
    public static final String DIREMISS_CO2 = "diremiss_co2";
    public static final String DIREMISS_CH4 = "diremiss_ch4";
    public static final String DIREMISS_N2O = "diremiss_n2o";
    public static final String DIREMISS_HFC_23 = "diremiss_hfc_23";
    public static final String DIREMISS_HFC_32 = "diremiss_hfc_32";
    public static final String DIREMISS_HFC_43_10MEE = "diremiss_hfc_43_10mee";
    public static final String DIREMISS_HFC_125 = "diremiss_hfc_125";
    public static final String DIREMISS_HFC_134 = "diremiss_hfc_134";
    public static final String DIREMISS_HFC_134A = "diremiss_hfc_134a";
    public static final String DIREMISS_HFC_152A = "diremiss_hfc_152a";
    public static final String DIREMISS_HFC_143 = "diremiss_hfc_143";
    public static final String DIREMISS_HFC_143A = "diremiss_hfc_143a";
    public static final String DIREMISS_HFC_227 = "diremiss_hfc_227";
    public static final String DIREMISS_HFC_236 = "diremiss_hfc_236";
    public static final String DIREMISS_HFC_245 = "diremiss_hfc_245";
    public static final String DIREMISS_SF6 = "diremiss_sf6";
    /**
     * The PERFLOUR field names store under perfluor spellings, e.g. DIREMISS_PERFLOURMETHAN is
     * "diremiss_perfluormethan", so pass the constant rather than a string built from the field
     * name.
     */
    public static final String DIREMISS_PERFLOURMETHAN = "diremiss_perfluormethan";
    public static final String DIREMISS_PERFLOURAETHAN = "diremiss_perfluoraethan";
    public static final String DIREMISS_PERFLOURCYCLOBUTAN = "diremiss_perfluorcyclobutan";
    public static final String DIREMISS_PERFLOURHEXAN = "diremiss_perfluorhexan";
    public static final String DIREMISS_PERFLOURPROPAN = "diremiss_perfluorpropan";
    public static final String DIREMISS_PERFLOURBUTAN = "diremiss_perfluorbutan";
    public static final String DIREMISS_PERFLOURPENTAN = "diremiss_perfluorpentan";
    public static final String DIREMISS_ASCHE = "diremiss_asche";
    public static final String DIREMISS_REA_RESTSTOFF = "diremiss_rea_reststoff";
    public static final String DIREMISS_KLAERSCHLAMM = "diremiss_klaerschlamm";
    public static final String DIREMISS_PRODUKTIONSABFALL = "diremiss_produktionsabfall";
    public static final String DIREMISS_ABRAUM = "diremiss_abraum";
    /**
     * DIREMISS_P through DIREMISS_ANORG__SALZE have no gesemiss_ counterpart, so a name such as
     * "gesemiss_p" is in no list and addAttribute throws for it.
     */
    public static final String DIREMISS_P = "diremiss_p";
    public static final String DIREMISS_N = "diremiss_n";
    public static final String DIREMISS_AOX = "diremiss_aox";
    public static final String DIREMISS_CSB = "diremiss_csb";
    public static final String DIREMISS_BSB5 = "diremiss_bsb5";
    public static final String DIREMISS_ANORG__SALZE = "diremiss_anorg__salze";
    public static final String DIREMISS_KEANICHTERNEUERBAR = "diremiss_keanichterneuerbar";
    public static final String DIREMISS_KEAERNEUERBAR = "diremiss_keaerneuerbar";
    public static final String DIREMISS_KEAANDERE = "diremiss_keaandere";
    public static final String DIREMISS_KEASUMME = "diremiss_keasumme";
    public static final String DIREMISS_KEVNICHTERNEUERBAR = "diremiss_kevnichterneuerbar";
    public static final String DIREMISS_KEVERNEUERBAR = "diremiss_keverneuerbar";
    public static final String DIREMISS_KEVANDERE = "diremiss_kevandere";
    public static final String DIREMISS_KEVSUMME = "diremiss_kevsumme";
    public static final String DIREMISS_KSANICHTERNEUERBAR = "diremiss_ksanichterneuerbar";
    public static final String DIREMISS_KSAERNEUERBAR = "diremiss_ksaerneuerbar";
    public static final String DIREMISS_KSAANDERE = "diremiss_ksaandere";
    public static final String DIREMISS_KSASUMME = "diremiss_ksasumme";

    /**
     * Keys from here to GESEMISS_KSASUMME form the gesemiss_ part of DOUBLES and largely match the
     * diremiss_ keys by suffix, e.g. "diremiss_co2" and "gesemiss_co2".
     */
    public static final String GESEMISS_SO2_AEQUIVALENT = "gesemiss_so2_aequivalent";
    public static final String GESEMISS_CO2_AEQUIVALENT = "gesemiss_co2_aequivalent";
    public static final String GESEMISS_TOPP_AEQUIVALENT = "gesemiss_topp_aequivalent";
    public static final String GESEMISS_SO2 = "gesemiss_so2";
    public static final String GESEMISS_NOX = "gesemiss_nox";
    public static final String GESEMISS_HCL = "gesemiss_hcl";
    public static final String GESEMISS_HF = "gesemiss_hf";
    public static final String GESEMISS_STAUB = "gesemiss_staub";
    public static final String GESEMISS_CO = "gesemiss_co";
    public static final String GESEMISS_NMVOC = "gesemiss_nmvoc";
    public static final String GESEMISS_H2S = "gesemiss_h2s";
    public static final String GESEMISS_NH3 = "gesemiss_nh3";
    public static final String GESEMISS_CO2 = "gesemiss_co2";
    public static final String GESEMISS_CH4 = "gesemiss_ch4";
    public static final String GESEMISS_N2O = "gesemiss_n2o";
    public static final String GESEMISS_HFC_23 = "gesemiss_hfc_23";
    public static final String GESEMISS_HFC_32 = "gesemiss_hfc_32";
    public static final String GESEMISS_HFC_43_10MEE = "gesemiss_hfc_43_10mee";
    public static final String GESEMISS_HFC_125 = "gesemiss_hfc_125";
    public static final String GESEMISS_HFC_134 = "gesemiss_hfc_134";
    public static final String GESEMISS_HFC_134A = "gesemiss_hfc_134a";
    public static final String GESEMISS_HFC_152A = "gesemiss_hfc_152a";
    public static final String GESEMISS_HFC_143 = "gesemiss_hfc_143";
    public static final String GESEMISS_HFC_143A = "gesemiss_hfc_143a";
    public static final String GESEMISS_HFC_227 = "gesemiss_hfc_227";
    public static final String GESEMISS_HFC_236 = "gesemiss_hfc_236";
    public static final String GESEMISS_HFC_245 = "gesemiss_hfc_245";
    public static final String GESEMISS_SF6 = "gesemiss_sf6";
    public static final String GESEMISS_PERFLOURMETHAN = "gesemiss_perfluormethan";
    public static final String GESEMISS_PERFLOURAETHAN = "gesemiss_perfluoraethan";
    /**
     * Despite the shorter field name, the key is "gesemiss_perfluorcyclobutan", the same suffix as
     * DIREMISS_PERFLOURCYCLOBUTAN.
     */
    public static final String GESEMISS_FLOURCYCLOBUTAN = "gesemiss_perfluorcyclobutan";
    public static final String GESEMISS_PERFLOURHEXAN = "gesemiss_perfluorhexan";
    public static final String GESEMISS_PERFLOURPROPAN = "gesemiss_perfluorpropan";
    public static final String GESEMISS_PERFLOURBUTAN = "gesemiss_perfluorbutan";
    public static final String GESEMISS_PERFLOURPENTAN = "gesemiss_perfluorpentan";
    public static final String GESEMISS_ASCHE = "gesemiss_asche";
    public static final String GESEMISS_REA_RESTSTOFF = "gesemiss_rea_reststoff";
    public static final String GESEMISS_KLAERSCHLAMM = "gesemiss_klaerschlamm";
    public static final String GESEMISS_PRODUKTIONSABFALL = "gesemiss_produktionsabfall";
    public static final String GESEMISS_ABRAUM = "gesemiss_abraum";   
    public static final String GESEMISS_KEANICHTERNEUERBAR = "gesemiss_keanichterneuerbar";
    public static final String GESEMISS_KEAERNEUERBAR = "gesemiss_keaerneuerbar";
    public static final String GESEMISS_KEAANDERE = "gesemiss_keaandere";
    public static final String GESEMISS_KEASUMME = "gesemiss_keasumme";
    public static final String GESEMISS_KEVNICHTERNEUERBAR = "gesemiss_kevnichterneuerbar";
    public static final String GESEMISS_KEVERNEUERBAR = "gesemiss_keverneuerbar";
    public static final String GESEMISS_KEVANDERE = "gesemiss_kevandere";
    public static final String GESEMISS_KEVSUMME = "gesemiss_kevsumme";
    /**
     * The field name omits KSA, but its key "gesemiss_ksanichterneuerbar" pairs with
     * DIREMISS_KSANICHTERNEUERBAR and sits with the other KSA keys in DOUBLES.
     */
    public static final String GESEMISS_NICHTERNEUERBAR = "gesemiss_ksanichterneuerbar";  //ksa = kumulierter Stoffaufwand
    public static final String GESEMISS_KSAERNEUERBAR = "gesemiss_ksaerneuerbar";
    public static final String GESEMISS_KSAANDERE = "gesemiss_ksaandere";
    public static final String GESEMISS_KSASUMME = "gesemiss_ksasumme";


    /** attribute names for strings */
    private static final String[] STRINGS = {"name", "engname", "color", "idguid", "lastchange", "comment", "engcomment", "author",
            "category_1", "category_2", "category_3", "category_4", "category_5", ETA,
            POWER, ANNUAL_H, LIFETIME, INVEST, FIXEDCOST, ISPERCENT, LANDUSE, FUEL, BEZUGO2, ABGASO2,
            RAWNOX, RAWPARTIC, RWWCO, RAWCH4, RAWMVOC, RAWN2O,
            IC_SO2, IC_NOX, IC_HCL, IC_HF, IC_PART, IC_CO, IC_CH4, IC_NMV, IC_N2O, IC_CO2,
            STOECH, TLOSS, TLENGTH, TSYSTEM, TDEMAND, TFUEL, TFUELDEMAND, TONNAGE, DISSHARE, FILTER_1, FILTER_2, FILTER_3, GESEMISS_PRODUNIT};


    /** attribute names for doubles */
    private static final String[] DOUBLES = {"varcost", DIREMISS_SO2_AEQUIVALENT, DIREMISS_CO2_AEQUIVALENT, DIREMISS_TOPP_AEQUIVALENT, DIREMISS_SO2, DIREMISS_NOX, DIREMISS_HCL, 
            DIREMISS_HF, DIREMISS_STAUB, DIREMISS_CO, DIREMISS_NMVOC, DIREMISS_H2S, DIREMISS_NH3, DIREMISS_CO2, DIREMISS_CH4, DIREMISS_N2O,
            DIREMISS_HFC_23, DIREMISS_HFC_32, DIREMISS_HFC_43_10MEE, DIREMISS_HFC_125, DIREMISS_HFC_134, DIREMISS_HFC_134A, DIREMISS_HFC_152A,
            DIREMISS_HFC_143, DIREMISS_HFC_143A, DIREMISS_HFC_227, DIREMISS_HFC_236, DIREMISS_HFC_245, DIREMISS_SF6, DIREMISS_PERFLOURMETHAN,
            DIREMISS_PERFLOURAETHAN, DIREMISS_PERFLOURCYCLOBUTAN, DIREMISS_PERFLOURHEXAN, DIREMISS_PERFLOURPROPAN, DIREMISS_PERFLOURBUTAN,
            DIREMISS_PERFLOURPENTAN, DIREMISS_ASCHE, DIREMISS_REA_RESTSTOFF, DIREMISS_KLAERSCHLAMM, DIREMISS_PRODUKTIONSABFALL,
            DIREMISS_ABRAUM, DIREMISS_P, DIREMISS_N, DIREMISS_AOX, DIREMISS_CSB, DIREMISS_BSB5, DIREMISS_ANORG__SALZE, DIREMISS_KEANICHTERNEUERBAR,
            DIREMISS_KEAERNEUERBAR, DIREMISS_KEAANDERE, DIREMISS_KEASUMME, DIREMISS_KEVNICHTERNEUERBAR, DIREMISS_KEVERNEUERBAR, DIREMISS_KEVANDERE,
            DIREMISS_KEVSUMME, DIREMISS_KSANICHTERNEUERBAR, DIREMISS_KSAERNEUERBAR, DIREMISS_KSAANDERE, DIREMISS_KSASUMME,

            GESEMISS_SO2_AEQUIVALENT, GESEMISS_CO2_AEQUIVALENT, GESEMISS_TOPP_AEQUIVALENT, GESEMISS_SO2, GESEMISS_NOX, GESEMISS_HCL, GESEMISS_HF,
            GESEMISS_STAUB, GESEMISS_CO, GESEMISS_NMVOC, GESEMISS_H2S, GESEMISS_NH3, GESEMISS_CO2, GESEMISS_CH4, GESEMISS_N2O, GESEMISS_HFC_23,
            GESEMISS_HFC_32, GESEMISS_HFC_43_10MEE, GESEMISS_HFC_125, GESEMISS_HFC_134, GESEMISS_HFC_134A, GESEMISS_HFC_152A, GESEMISS_HFC_143,
            GESEMISS_HFC_143A, GESEMISS_HFC_227, GESEMISS_HFC_236, GESEMISS_HFC_245, GESEMISS_SF6, GESEMISS_PERFLOURMETHAN, GESEMISS_PERFLOURAETHAN,
            GESEMISS_FLOURCYCLOBUTAN, GESEMISS_PERFLOURHEXAN, GESEMISS_PERFLOURPROPAN, GESEMISS_PERFLOURBUTAN, GESEMISS_PERFLOURPENTAN, GESEMISS_ASCHE,
            GESEMISS_REA_RESTSTOFF, GESEMISS_KLAERSCHLAMM, GESEMISS_PRODUKTIONSABFALL, GESEMISS_ABRAUM, GESEMISS_KEANICHTERNEUERBAR, GESEMISS_KEAERNEUERBAR,
            GESEMISS_KEAANDERE, GESEMISS_KEASUMME, GESEMISS_KEVNICHTERNEUERBAR, GESEMISS_KEVERNEUERBAR, GESEMISS_KEVANDERE, GESEMISS_KEVSUMME, 
            GESEMISS_NICHTERNEUERBAR, GESEMISS_KSAERNEUERBAR, GESEMISS_KSAANDERE, GESEMISS_KSASUMME};


    /** names for integer attributes */
    private static final String[] INTS = {"langid"};

    /** public initialization of the unit process attributes */
    public UnitProcessAttributes() {
        // Starts from an empty HashMap created with initial capacity 0, which grows as entries are
        // put. Until something is added, reading any valid name returns null.
        attributes = new HashMap(0);
    }

    /**
     * public initialization of the unit process attributes with the given
     * <code>size</code>.
     */
    public UnitProcessAttributes(int size) {
        // Leaves creation of the attribute map to AbstractAttributes with the given size; nothing
        // else is set up here.
        super(size);
    }


    /**
     * Add the <code>name</code> and <code>value</code> of the attribute to this object.
     *
     * @exception IllegalAttributeNameException is thrown in case the attribute
     *            name is not a valid name of this object.
     */
    public final void addAttribute(String name, String value)
            throws IllegalAttributeNameException {
        // The lists are searched in the order INTS, STRINGS, DOUBLES, and every branch does the
        // same put, so the order only decides which list is tried first. Values are stored
        // unchanged with no parsing, so "langid" with value "abc" is accepted. Example: "varcost"
        // misses INTS and STRINGS, matches DOUBLES and is stored; "rwwco" matches none and reaches
        // the throw.
        if (attributeNamesContainAttributeName(INTS, name)) {
            // By Map.put semantics, adding a name a second time replaces its earlier value instead
            // of adding another entry.
            attributes.put(name, value);
            return;
        }
        if (attributeNamesContainAttributeName(STRINGS, name)) {
            attributes.put(name, value);
            return;
        }
        if (attributeNamesContainAttributeName(DOUBLES, name)) {
            attributes.put(name, value);
            return;
        }
        // Nothing has been stored for a rejected name, so the map is unchanged when this is
        // thrown.
        throw new IllegalAttributeNameException("Adding attribute with name \"" + name + "\" not allowed!");
    }


    /**
     * Return the value of the attribute with the given <code>name</code>.
     *
     * @exception IllegalAttributeNameException thrown in case there is no
     *            attribute with the given <code>name</code> contained in this object.
     */
    public final String getAttributeValue(String name)
            throws IllegalAttributeNameException {

        // Uses the same lists and order as addAttribute, so any name it accepts can be read back
        // here.
        if (attributeNamesContainAttributeName(INTS, name)) {
            // A listed name that was never added gives null rather than an exception. The cast
            // holds for entries put by addAttribute, which stores only String values.
            return (String) attributes.get(name);
        }
        if (attributeNamesContainAttributeName(STRINGS, name)) {
            return (String) attributes.get(name);
        }
        if (attributeNamesContainAttributeName(DOUBLES, name)) {
            return (String) attributes.get(name);
        }
        // Only a name outside all three lists gets here; a listed but unset name returns null
        // above.
        throw new IllegalAttributeNameException("Attribute with name \"" + name + "\" not found.");
    }


    public String toString() {
        // Relies on the map's own toString; with the HashMap from the no-argument constructor, an
        // instance holding only name=Boiler prints "[UnitProcessAttributes = {name=Boiler}]".
        return "[UnitProcessAttributes = " + attributes + "]";
    }

}
