/*
 * Ties a Table to GEMISMixerRow. The first construction loads that class by name and stores it in
 * a static field for every later instance. findAll casts the inherited selectAll result to a
 * GEMISMixerRow array.
 */
package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

public class GEMISMixerTable extends Table {

static Class mixerRowClass;

// constructor
public GEMISMixerTable(Database db) {
    super(db,
          mixerRowClass == null ?
          (mixerRowClass = classForName("net.zenvira.editor.db.gemis.sql.GEMISMixerRow")) :
          mixerRowClass);
}

public GEMISMixerRow[] findAll() throws SQLException {
    return (GEMISMixerRow[])super.selectAll();
}

static Class classForName(String s) {
    try {
        return Class.forName(s);
    } catch (ClassNotFoundException ex) {
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
}
}
