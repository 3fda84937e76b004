/*
 * Holds one record in public fields and shows it by name. Unlike the other row classes, its
 * lastchange field is a Date, and it has no getFieldValue.
 */
package net.zenvira.editor.db.gemis.sql;

import java.util.Date;

public class GEMISOrtsbezuegeRow {
    public byte[]  idguid;
    public String  name;
    public String  engname;
    public Date lastchange;
    public byte[]  sibbling;
    public byte[]  child;
    public byte[]  parent;
    public int countrycode;
    public int kindlocation;
    public int languange;

public String toString() {
    return name;
}

}
