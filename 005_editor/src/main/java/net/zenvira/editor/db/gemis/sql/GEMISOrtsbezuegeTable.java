/*
 * Ties a Table to GEMISOrtsbezuegeRow and loads that class by name only once, caching it in a
 * static field shared by all instances.
 */
package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

public class GEMISOrtsbezuegeTable extends Table {

static Class ortsbezuegeRowClass;

// constructor
public GEMISOrtsbezuegeTable(Database db) {
    super(db,
          ortsbezuegeRowClass == null ?
          (ortsbezuegeRowClass = classForName("net.zenvira.editor.db.gemis.sql.GEMISOrtsbezuegeRow")) :
          ortsbezuegeRowClass);
}

public GEMISOrtsbezuegeRow[] findAll() throws SQLException {
    // The cast only works if selectAll returns an array whose runtime type is
    // GEMISOrtsbezuegeRow[]; any other array type throws ClassCastException.
    return (GEMISOrtsbezuegeRow[])super.selectAll();
}

static Class classForName(String s) {
    try {
        return Class.forName(s);
    } catch (ClassNotFoundException ex) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
}
}
