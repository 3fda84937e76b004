package net.zenvira.editor.db.gemis.sql;

import java.util.Date;

/**
 * Instances of this class represent a single
 * row in the material table.
 */
public class GEMISMaterialRow {
  
  public byte[] idguid;
  public String name;
  public String engname;
  /**
   * Here lastchange is a Date, unlike the String lastchange of the other row classes.
   */
  public Date lastchange;
  public byte[] inputguid;
  public String linkinput;
  public String inputvalue;
  public byte[] tguid;
  public String tsystem;
  public String tlength;
  
  public String toString() {
    return name;
  }

}
