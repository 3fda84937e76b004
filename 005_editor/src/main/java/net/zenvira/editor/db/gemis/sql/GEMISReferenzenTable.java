/*
 * Ties a Table to GEMISReferenzenRow, loading that class by name only on first construction and
 * caching it statically for later instances. findAll returns all rows, cast from the inherited
 * selectAll result.
 */
package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

public class GEMISReferenzenTable extends Table {

    static java.lang.Class referenzenRowClass;

    // constructor
    public GEMISReferenzenTable(Database db) {
        super(db,
              referenzenRowClass == null ?
              (referenzenRowClass = classForName("net.zenvira.editor.db.gemis.sql.GEMISReferenzenRow")) :
              referenzenRowClass);
    }

    public GEMISReferenzenRow[] findAll()
            throws SQLException {
        // The cast requires selectAll to return a GEMISReferenzenRow[] at runtime; any other array
        // type throws ClassCastException.
        return (GEMISReferenzenRow[]) super.selectAll();
    }

    static Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
