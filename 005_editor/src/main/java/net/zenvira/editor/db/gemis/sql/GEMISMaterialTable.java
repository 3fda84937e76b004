/*
 * Ties a Table to the GEMISMaterialRow class and returns all rows as a typed array. The row class
 * is looked up by name once and then reused.
 */
package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

public class GEMISMaterialTable extends Table {

static Class materialRowClass;

// constructor
public GEMISMaterialTable(Database db) {
    super(db,
          materialRowClass == null ?
          (materialRowClass = classForName("net.zenvira.editor.db.gemis.sql.GEMISMaterialRow")) :
          materialRowClass);
}

public GEMISMaterialRow[] findAll() throws SQLException {
    return (GEMISMaterialRow[])super.selectAll();
}

static Class classForName(String s) {
    try {
        return Class.forName(s);
    } catch (ClassNotFoundException ex) {
        // Turns the checked lookup failure into an unchecked error and keeps it as the cause, so
        // the constructor needs no throws clause.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
}
}
