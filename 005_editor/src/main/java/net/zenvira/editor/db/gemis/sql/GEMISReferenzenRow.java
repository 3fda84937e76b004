/*
 * Holds one reference record in public fields: identity, names, change value, data, language id,
 * byte-array comments, five references, color and author. toString shows the record by name, and
 * getFieldValue reads any field through reflection.
 */
package net.zenvira.editor.db.gemis.sql;

import java.lang.reflect.Field;

public class GEMISReferenzenRow {
    public byte[]  idguid;
    public String  name;
    public String  engname;
    public String  lastchange;
    public String  bindata;
    public int langid;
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
 * The no-argument constructor is public and assigns nothing, so every field starts null or 0.
 */
public GEMISReferenzenRow() {
}

public String toString() {
    return name;
}

public Object getFieldValue(Field field) throws Exception {
    return field.get(this);
}

}
