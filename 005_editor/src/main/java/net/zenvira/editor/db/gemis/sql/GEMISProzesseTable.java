/*
 * Ties a Table to GEMISProzesseRow and returns every row as a typed array. The row class is
 * resolved by name on first construction and held in a static field for later instances.
 */
package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

public class GEMISProzesseTable extends Table {

    static java.lang.Class prozesseRowClass;

    // constructor
    public GEMISProzesseTable(Database db) {
        super(db,
              prozesseRowClass == null ?
              (prozesseRowClass = classForName("net.zenvira.editor.db.gemis.sql.GEMISProzesseRow")) :
              prozesseRowClass);
    }

    public GEMISProzesseRow[] findAll()
            throws SQLException {
        // Succeeds only when selectAll yields an array whose runtime type is GEMISProzesseRow[];
        // otherwise the cast throws ClassCastException.
        return (GEMISProzesseRow[]) super.selectAll();
    }

    static Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rewraps ClassNotFoundException as an unchecked NoClassDefFoundError that keeps the
            // original as its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
