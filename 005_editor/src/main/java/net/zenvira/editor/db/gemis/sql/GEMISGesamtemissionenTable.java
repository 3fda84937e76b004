package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

/**
 * The interface for the table gesamtemissionen within
 * the database. For each row, there is one GEMISGesamtemissionenRow
 * entry. To access the GEMISGesamtemissionenTable entries within
 * the database, use the findXxx
 * methods.
 */
public class GEMISGesamtemissionenTable extends Table {
  
  /**
   * Loads and caches the row class on first construction, then passes it to Table along with the
   * database.
   */
  public GEMISGesamtemissionenTable(Database db) {
    super(db, gesamtemissionenRowClass == null ? (gesamtemissionenRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISGesamtemissionenRow")) : gesamtemissionenRowClass);
  }
  
  /**
   * Returns all entries in table gesamtemissionen.
   */
  public GEMISGesamtemissionenRow[] findAll() throws SQLException {
    // The cast succeeds only if selectAll returns an array created with GEMISGesamtemissionenRow
    // as its element type. Otherwise it throws ClassCastException.
    return (GEMISGesamtemissionenRow[]) super.selectAll();
  }
  
  //
  // Helper functions:
  //
  
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
  
  static Class gesamtemissionenRowClass;
  
}
