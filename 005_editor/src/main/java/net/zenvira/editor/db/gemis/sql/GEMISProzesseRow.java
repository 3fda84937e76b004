/*
 * Holds one process record in public fields. The first fifteen fields repeat the identity,
 * metadata, comment, reference, color and author layout of the product and reference rows. The
 * rest are process values grouped by the inline section comments. toString shows the record by
 * name, and getFieldValue reads any field through reflection.
 */
package net.zenvira.editor.db.gemis.sql;

import java.lang.reflect.Field;

public class GEMISProzesseRow {
    public byte[]  idguid;
    public String  name;
    public String  engname;
    public String  lastchange;
    public String  bindata;
    /**
     * langid is the only int field, so it defaults to 0; every other unset field stays null.
     */
    public int langid;
    /**
     * Both comment fields are raw bytes rather than Strings, so readers must turn them into text
     * themselves.
     */
    public byte[] comment;
    public byte[] engcomment;
    public String  reference1;
    public String  reference2;
    public String  reference3;
    public String  reference4;
    public String  reference5;
    public String  color;
    public String  author;
    /**
     * From here on, every field is a String, so numeric-looking values are not parsed by this
     * class.
     */
    public String  product;
    public String  location;
    public String  procinput;
    public String  isoucre;
    public String  eta;
    public String  power;
    public String  powerfrom;
    public String  powerto;
    public String  annual_h;
    public String  ah_from;
    public String  ah_to;
    public String  lifetime;
    public String  invest;
    public String  fixedcost;
    public String  varcost;
    public String  ispercent;
    public String  landuse;
    // Energieaufwand des Prozesses
    public String  fuel;
    // Bezugsgroessen des Prozesses
    public String  bezugo2;
    public String  abgaso2;
    //Rohemissionen des Prozesses
    public String  rawnox;
    public String  rawpartic;
    public String  rawco;
    public String  rawch4;
    public String  rawnmvoc;
    public String  rawn2o;
    // Immissionen des Prozesses
    public String  ic_so2;
    public String  ic_nox;
    public String  ic_hcl;
    public String  ic_hf;
    public String  ic_part;
    public String  ic_co;
    public String  ic_ch4;
    public String  ic_nmv;
    public String  ic_n2o;
    public String  ic_co2;
    public String  stoech;
    // Fracht
    public String  tloss;
    public String  tlength;
    public String  tsystem;
    public String  tdemand;
    public String  tfuel;
    public String  tfueldemand;
    public String  tonnage;
    public String  disshare;
    /**
     * The three filter fields have no section comment and are Strings like the freight fields
     * above them.
     */
    public String filter1;
    public String filter2;
    public String filter3;

    public GEMISProzesseRow() {
    }
    public String toString() {
        return name;
    }
    /**
     * A Field taken from another row class fails here with IllegalArgumentException, because
     * Field.get checks that this object is an instance of the field's declaring class.
     */
    public Object getFieldValue(Field field)throws Exception {
        return field.get(this);
    }

}
