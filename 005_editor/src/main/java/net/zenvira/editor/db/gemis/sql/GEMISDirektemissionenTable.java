package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

/**
 * The interface for the table direktemissionen within
 * the database. For each row, there is one GEMISDirektemissionenRow
 * entry. To access the GEMISDirektemissionenTable entries within
 * the database, use the findXxx
 * methods.
 */
public class GEMISDirektemissionenTable extends Table {
  
  /**
   * Loads and caches the row class on first construction, then passes it to Table along with the
   * database.
   */
  public GEMISDirektemissionenTable(Database db) {
    super(db, direktemissionenRowClass == null ? (direktemissionenRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISDirektemissionenRow")) : direktemissionenRowClass);
  }
  
  /**
   * Returns all entries in table direktemissionen.
   */
  public GEMISDirektemissionenRow[] findAll() throws SQLException {
    // The cast succeeds only if selectAll returns an array created with GEMISDirektemissionenRow
    // as its element type. Otherwise it throws ClassCastException.
    return (GEMISDirektemissionenRow[]) super.selectAll();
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
  
  static Class direktemissionenRowClass;
  
}
