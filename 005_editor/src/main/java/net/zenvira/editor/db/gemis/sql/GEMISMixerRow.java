/*
 * Holds one mixer record in public fields. toString shows the record by its name, and
 * getFieldValue reads any of these fields through reflection.
 */
package net.zenvira.editor.db.gemis.sql;

import java.lang.reflect.Field;

public class GEMISMixerRow {
    public byte[]  idguid;
    public String  name;
    public String  engname;
    public String  lastchange;
    public byte[] inputguid;
    public String  linkinput;
    public String  inputvalue;
    public byte[]  tguid;
    public String  tsystem;
    public String  tlength;

public GEMISMixerRow() {
}

public String toString() {
    return name;
}

public Object getFieldValue(Field field) throws Exception {
    return field.get(this);
}

}
