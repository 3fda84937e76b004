/*
 * Ties a Table to GEMISProdukteRow, loading that class by name on first construction and reusing
 * it afterwards. findAll hands back every row, cast from the inherited selectAll result.
 */
package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

public class GEMISProdukteTable extends Table {

    /**
     * Stays null until the first constructor call; each later instance reuses the stored Class
     * instead of calling Class.forName again.
     */
    static java.lang.Class produkteRowClass;

    // constructor
    public GEMISProdukteTable(Database db) {
        super(db,
              produkteRowClass == null ?
              (produkteRowClass = classForName("net.zenvira.editor.db.gemis.sql.GEMISProdukteRow")) :
              produkteRowClass);
    }

    public GEMISProdukteRow[] findAll()
            throws SQLException {
        return (GEMISProdukteRow[]) super.selectAll();
    }

    static Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
