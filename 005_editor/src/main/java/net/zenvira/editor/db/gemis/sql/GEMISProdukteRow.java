/*
 * Holds one product record in public fields. These hold identity and metadata, comments as byte
 * arrays, references, author and color, then a long run of values kept as Strings and four int
 * fields. toString shows the record by name, and getFieldValue reads any field through reflection.
 */
package net.zenvira.editor.db.gemis.sql;

import java.lang.reflect.Field;

public class GEMISProdukteRow {
    public byte[]  idguid;
    public String  name;
    public String  engname;
    public String  lastchange;
    public String  bindata;
    public int langid;
    /**
     * comment and engcomment are held as raw bytes, unlike the String fields around them.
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
    public String  extcost;
    public String  varcost;
    public String  biogen;
    public String  especweight;
    public String  lhv;
    public String  hhv;
    public String  h2_c;
    public String  ch4_c;
    public String  c2h6_c;
    public String  c2h4_c;
    public String  c2h2_c;
    public String  c3h8_c;
    public String  c3h6_c;
    public String  c4hn_c;
    public String  c4hi_c;
    public String  c4h8_c;
    public String  co_c;
    public String  co2_c;
    public String  n2_c;
    public String  h2s_c;
    public String  c_cont;
    public String  h_cont;
    public String  n_cont;
    public String  o_cont;
    public String  s_cont;
    public String  cl_cont;
    public String  f_cont;
    public String  w_cont;
    public String  a_cont;
    public String  co2equiv;
    public String  joker;
    /**
     * These four ints default to 0, while unset String fields stay null.
     */
    public int qresidual;
    public int qaccidnt;
    public int qmicro;
    public int qlanduse;

    public GEMISProdukteRow() {
    }

    /**
     * Returns null if name was never assigned.
     */
    public String toString() {
        return name;
    }
    /**
     * Field.get throws IllegalArgumentException for a field that this class does not declare or
     * inherit, and IllegalAccessException if it cannot access the field. Both pass out through the
     * broad throws clause.
     */
    public Object getFieldValue(Field field)throws Exception {
        return field.get(this);
    }

}
