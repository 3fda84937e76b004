package net.zenvira.editor.db.gemis.sql;

import java.lang.reflect.Field;

/**
 * Instances of this class represent a single
 * row in the hilfsinput table.
 */
public class GEMISHilfsinputRow {
  
  /**
   * Unlike the emission rows, this class has no getFieldValue, and isenergy is held as an int.
   */
  public byte[] idguid;
  public String name;
  public String engname;
  public String lastchange;
  public int isenergy;
  public byte[] inputguid;
  public String linkinput;
  public String inputvalue;
  public byte[] tguid;
  public String tsystem;
  public String tlength;
  
  public String toString() {
    return name;
  }
  
  public Object getFieldValue(Field field) throws Exception {
    return field.get(this);
  }

}
