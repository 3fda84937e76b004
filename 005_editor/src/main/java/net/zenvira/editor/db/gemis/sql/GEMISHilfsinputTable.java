package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.Table;

import java.sql.SQLException;

/**
 * The interface for the table hilfsinput within
 * the database. For each row, there is one GEMISHilfsinputRow
 * entry. To access the GEMISHilfsinputTable entries within
 * the database, use the findXxx
 * methods.
 */
public class GEMISHilfsinputTable extends Table {
  
  public GEMISHilfsinputTable(Database db) {
    // Loads and caches the row class on first construction, then passes it to Table along with the
    // database.
    super(db, hilfsinputRowClass == null ? (hilfsinputRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISHilfsinputRow")) : hilfsinputRowClass);
  }
  
  /**
   * Returns all entries in table hilfsinput.
   */
  public GEMISHilfsinputRow[] findAll() throws SQLException {
    // The cast succeeds only if selectAll returns an array whose element type is
    // GEMISHilfsinputRow.
    return (GEMISHilfsinputRow[]) super.selectAll();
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
  
  static Class hilfsinputRowClass;
  
}
