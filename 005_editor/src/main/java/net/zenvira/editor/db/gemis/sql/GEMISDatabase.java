/*
 * Opens the GEMIS database through a ConnectionProvider built from the given URL and JDBC driver.
 * It registers which row class belongs to which table name and installs that mapping. After that
 * it creates one table object per table, each bound to this database. The table objects are kept
 * in final fields, and the getters hand out those same instances.
 */
package net.zenvira.editor.db.gemis.sql;

import de.rallenia.dems.commons.sql.ConnectionProvider;
import de.rallenia.dems.commons.sql.Database;
import de.rallenia.dems.commons.sql.SQLMapping;

import java.sql.Driver;

/**
 * Wrapper for the different tables in the database.
 * Contains an instance for each single table. Each table
 * provides a set of methods to access the tables'
 * rows.
 */
public class GEMISDatabase extends Database {
  
  /**
   * Each field is assigned exactly once in the constructor, so every getter returns the same
   * object for the life of this database.
   */
  private final GEMISProzesseTable _processTable;
  private final GEMISProdukteTable _productTable;
  private final GEMISHilfsinputTable _hilfsinputTable;
  private final GEMISDirektemissionenTable _direktemissionenTable;
  private final GEMISGesamtemissionenTable _gesamtemissionenTable;
  private final GEMISReferenzenTable _referenzenTable;
  private final GEMISMaterialTable _materialTable;
  private final GEMISMixerTable _mixerTable;
  private final GEMISOrtsbezuegeTable _ortsbezuegeTable;

  public GEMISDatabase(String url, Driver driver) {
    super(new ConnectionProvider(url, driver));
    // Links each row class to its table name. The string is passed exactly as written, so it must
    // match the table name in the database.
    SQLMapping mapping = new SQLMapping();
    // Loads the row class on first use and caches it in the static field. A later GEMISDatabase
    // reuses the cached class.
    mapping.setTableName(prozesseRowClass == null ? (prozesseRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISProzesseRow")) : prozesseRowClass, "prozesse");
    mapping.setTableName(produkteRowClass == null ? (produkteRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISProdukteRow")) : produkteRowClass, "produkte");
    mapping.setTableName(direktemissionenRowClass == null ? (direktemissionenRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISDirektemissionenRow")) : direktemissionenRowClass, "direktemissionen");
    mapping.setTableName(gesamtemissionenRowClass == null ? (gesamtemissionenRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISGesamtemissionenRow")) : gesamtemissionenRowClass, "gesamtemissionen");
    mapping.setTableName(hilfsinputRowClass == null ? (hilfsinputRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISHilfsinputRow")) : hilfsinputRowClass, "hilfsinput");
    mapping.setTableName(referenzenRowClass == null ? (referenzenRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISReferenzenRow")) : referenzenRowClass, "referenzen");
    mapping.setTableName(materialRowClass == null ? (materialRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISMaterialRow")) : materialRowClass, "material");
    mapping.setTableName(mixerRowClass == null ? (mixerRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISMixerRow")) : mixerRowClass, "mixer");
    // The table name contains a non-ASCII character, which is passed to the mapping unchanged.
    mapping.setTableName(ortsbezuegeRowClass == null ? (ortsbezuegeRowClass = loadClass("net.zenvira.editor.db.gemis.sql.GEMISOrtsbezuegeRow")) : ortsbezuegeRowClass, "ortsbezüge");
    // The mapping is installed before any table object is created, so it is in place by the time
    // each table receives this database.
    setMapping(mapping);
    // Every table is given this database, so all of them share its connection provider and
    // mapping.
    _processTable = new GEMISProzesseTable(this);
    _productTable = new GEMISProdukteTable(this);
    _direktemissionenTable = new GEMISDirektemissionenTable(this);
    _gesamtemissionenTable = new GEMISGesamtemissionenTable(this);
    _hilfsinputTable = new GEMISHilfsinputTable(this);
    _mixerTable = new GEMISMixerTable(this);
    _referenzenTable = new GEMISReferenzenTable(this);
    _ortsbezuegeTable = new GEMISOrtsbezuegeTable(this);
    _materialTable = new GEMISMaterialTable(this);
  }

  public GEMISProzesseTable getProcessTable() {
    return _processTable;
  }

  public GEMISProdukteTable getProductTable() {
    return _productTable;
  }

  public GEMISDirektemissionenTable getDirektemissionenTable() {
    return _direktemissionenTable;
  }

  public GEMISGesamtemissionenTable getGesamtemissionenTable() {
    return _gesamtemissionenTable;
  }

  public GEMISMaterialTable getMaterialTable() {
    return _materialTable;
  }

  public GEMISMixerTable getMixerTable() {
    return _mixerTable;
  }

  public GEMISReferenzenTable getReferenzenTable() {
    return _referenzenTable;
  }

  public GEMISHilfsinputTable getHilfsinputTable() {
    return _hilfsinputTable;
  }

  public GEMISOrtsbezuegeTable getOrtsbezuegeTable() {
    return _ortsbezuegeTable;
  }
  
  //
  // Helper functions:
  //
  
  static Class loadClass(String className) {
    // Resolves a class by name with Class.forName. A ClassNotFoundException is rethrown as
    // NoClassDefFoundError, with the original exception kept as its cause.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
  
  /**
   * These caches belong to this class only. GEMISDirektemissionenTable, for instance, keeps its
   * own direktemissionenRowClass field and loads the class separately.
   */
  static Class prozesseRowClass;
  static Class produkteRowClass;
  static Class direktemissionenRowClass;
  static Class gesamtemissionenRowClass;
  static Class hilfsinputRowClass;
  static Class referenzenRowClass;
  static Class materialRowClass;
  static Class mixerRowClass;
  static Class ortsbezuegeRowClass;
  
}
