/*
 * Holds the values of one row of the table that GEMISDatabase maps this class to, one public field
 * per column. toString returns the name column. getFieldValue reads any of the fields through
 * reflection.
 */
package net.zenvira.editor.db.gemis.sql;

import java.lang.reflect.Field;

/**
 * Instances of this class represent a single
 * row in the direktemissionen table.
 */
public class GEMISDirektemissionenRow {
  
  /**
   * The identifier is a byte array, so two rows with the same bytes are still different objects
   * under == and equals.
   */
  public byte[] idguid;
  public String name;
  public String engname;
  /**
   * Here lastchange is kept as text, whereas GEMISMaterialRow holds it as a Date.
   */
  public String lastchange;
  public String product;
  public String produnit;
  /**
   * SO2-Äqivalent
   * 
   */
  public double so2_aequivalent;
  /**
   * CO2-Äqivalent
   * 
   */
  public double co2_aequivalent;
  /**
   * TOPP-Äqivalent
   * 
   */
  public double topp_aequivalent;
  /**
   * Numeric columns are primitive doubles. A field that is never assigned stays 0.0, which cannot
   * be told apart from a stored zero.
   */
  public double so2;
  public double nox;
  public double hcl;
  public double hf;
  /**
   * Staub (PM10)
   * 
   */
  public double staub;
  public double co;
  public double nmvoc;
  public double h2s;
  public double nh3;
  public double co2;
  public double ch4;
  public double n2o;
  public double hfc_23;
  public double hfc_32;
  /**
   * HFC-43-10mee
   * 
   */
  public double hfc_43_10mee;
  public double hfc_125;
  public double hfc_134;
  public double hfc_134a;
  public double hfc_152a;
  public double hfc_143;
  public double hfc_143a;
  public double hfc_227;
  public double hfc_236;
  public double hfc_245;
  public double sf6;
  public double perfluormethan;
  public double perfluoraethan;
  public double perfluorcyclobutan;
  public double perfluorhexan;
  public double perfluorpropan;
  public double perfluorbutan;
  public double perfluorpentan;
  public double asche;
  /**
   * REA-Reststoffe
   * 
   */
  public double rea_reststoff;
  public double klaerschlamm;
  public double produktionsabfall;
  public double abraum;
  public double p;
  public double n;
  public double aox;
  public double csb;
  /**
   * BSB5
   * 
   */
  public double bsb5;
  /**
   * Anorgan Salze
   * 
   */
  public double anorg__salze;
  public double keanichterneuerbar;
  public double keaerneuerbar;
  public double keaandere;
  public double keasumme;
  public double kevnichterneuerbar;
  public double keverneuerbar;
  public double kevandere;
  public double kevsumme;
  public double ksanichterneuerbar;
  public double ksaerneuerbar;
  public double ksaandere;
  public double ksasumme;
  
  /**
   * Returns the name field as it is, so a row with no name gives null.
   */
  public String toString() {
    return name;
  }
  
  /**
   * For a double field, the value comes back boxed, for example 0.5 as a Double. A Field taken
   * from another class, such as GEMISGesamtemissionenRow, makes Field.get throw
   * IllegalArgumentException even when the field names are the same.
   */
  public Object getFieldValue(Field field) throws Exception {
    return field.get(this);
  }

}
