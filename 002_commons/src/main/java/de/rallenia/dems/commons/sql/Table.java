package de.rallenia.dems.commons.sql;

import de.rallenia.dems.commons.reflect.ReflectUtils;
import de.rallenia.dems.commons.xml.ConvertText;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Abstract base class for table connectors.
 */
public abstract class Table {
  /**
   * The name of the table.
   */
  private final String _table;
  /**
   * The bean class.
   */
  private final Class _clazz;
  /**
   * The reference to the used database.
   */
  private final Database _database;
  /**
   * Mapping from the property name to the corresponding class.
   */
  private final Map _properties;
  /**
   * The SQL select expression.
   */
  private final String _sqlSelect;
  /**
   * The SQL insert expression.
   */
  private final String _sqlInsert;
  /**
   * The SQL update expression.
   */
  private final String _sqlUpdate;
  /**
   * The SQL delete expression.
   */
  private final String _sqlDelete;
  /**
   * The SQL create table expression.
   */
  private final String _sqlCreate;
  /**
   * The SQL drop table expression.
   */
  private final String _sqlDrop;
  /**
   * The primary key.
   */
  private final String _primaryKey;

  /**
   * Creates the table connector.
   * @param database The reference to the used database.
   * @param clazz The bean class.
   */
  protected Table(Database database, Class clazz) {
    _properties = new HashMap();
    _database = database;
    _clazz = clazz;
    _table = database.getMapping().getTableName(_clazz);

    // Collect the properties that are both readable and writable.
    String[] readWriteProperties = ReflectUtils.getPropertyNames(_clazz,
      true, true);
    for (int i = 0; i < readWriteProperties.length; i++) {
      String name;
      boolean readable;
      boolean writable;
      Class type;

      // Any reflection failure aborts construction with an unchecked exception.
      try {
        name = readWriteProperties[i];
        readable = ReflectUtils.isReadableProperty(_clazz, name);
        writable = ReflectUtils.isWritableProperty(_clazz, name);
        type = ReflectUtils.getPropertyType(_clazz, name);
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }

      // A property failing either check is left out of every generated statement.
      if (readable && writable)
        _properties.put(name, type);
    }

    // Create insert expression.
    String set = null;
    // The SET list follows the key order of _properties, and getPropertyValues walks the same key
    // set, so the n-th "?" receives the n-th value. _properties must not change after
    // construction, or INSERT and UPDATE would bind values to the wrong columns.
    for (Iterator i = _properties.keySet().iterator(); i.hasNext();) {
      String property = (String) i.next();
      String column = _database.getMapping().getColumnName(_clazz,
        property);

      if (set == null)
        set = new StringBuffer().append(column)
          .append("=?").toString();
      else
        set = new StringBuffer().append(set).append(", ").append(column)
          .append("=?").toString();
    }
    // Example: properties mapped to columns A and B give "INSERT INTO t SET A=?, B=?", in key-set
    // order. UPDATE reuses this SET list with no WHERE clause, so every caller of _sqlUpdate
    // appends one.
    _sqlInsert = new StringBuffer().append("INSERT INTO ").append(_table)
      .append(" SET ").append(set).toString();

    // Create select expression.
    _sqlSelect = new StringBuffer().append("SELECT * FROM ").append(_table)
      .toString();

    // Create delete expression.
    _sqlDelete = new StringBuffer().append("DELETE FROM ").append(_table)
      .toString();

    // Create update expression.
    _sqlUpdate = new StringBuffer().append("UPDATE ").append(_table)
      .append(" SET ").append(set).toString();

    // Get primary key.
    _primaryKey = _database.getMapping().getPrimaryKey(_clazz);

    // Create CREATE TABLE expression.
    String props = null;
    for (Iterator i = _properties.keySet().iterator(); i.hasNext();) {
      String property = (String) i.next();
      Class type = (Class) _properties.get(property);
      String column = _database.getMapping().getColumnName(_clazz,
        property);
      String columnType = _database.getMapping().getColumnType(_clazz,
        property, type);

      if (props == null)
        props = new StringBuffer().append(column).append(" ").append(
          columnType).toString();
      else
        props = new StringBuffer().append(props).append(", ").append(
          column).append(" ").append(columnType).toString();

      // The PRIMARY KEY marker is added only when the mapped column name equals the result of
      // getPrimaryKey, so the mapping must return the key as a column name. Example: columns ID
      // and NAME with key ID give "CREATE TABLE t (ID <type> PRIMARY KEY, NAME <type>)".
      if (column.equals(_primaryKey))
        props = new StringBuffer().append(props).append(" PRIMARY KEY")
          .toString();
    }
    _sqlCreate = new StringBuffer().append("CREATE TABLE ").append(_table)
      .append(" (").append(props).append(")").toString();

    // Create DROP TABLE expression.
    _sqlDrop = new StringBuffer().append("DROP TABLE ").append(_table)
      .toString();
  }

  /**
   * Creates the table.
   */
  public void create() throws SQLException {
    execute(_sqlCreate, new Object[] { }, false);
  }

  /**
   * Checks whether the table exists.
   * @return True if the table exists.
   */
  public boolean exists() throws SQLException {
    String catalog = null; // catalogue (can be null)
    String schemaPattern = null; // schema name pattern (can be null)
    String tableNamePattern = _table; // table name pattern
    String[] types = null; // list of table types to include (null = all)
    Connection connection = _database.getConnection();
    try {
    DatabaseMetaData metaData = connection.getMetaData();
    // The table name is passed as a JDBC name pattern, so "_" and "%" inside it act as wildcards
    // and a similarly named table can also yield a row. Only the presence of a first row is
    // checked.
    ResultSet tables = metaData.getTables(catalog, schemaPattern,
      tableNamePattern, types);
    try {
    if (tables.next()) {
      return true;
    } else {
      return false;
    }
    } finally {
      tables.close();
    }
    } finally {
      connection.close();
    }
  }

  /**
   * Drops the table.
   */
  public void dropTable() throws SQLException {
    execute(_sqlDrop, new Object[] { }, false);
  }

  /**
   * Inserts a bean into the table.
   * @param bean The bean.
   */
  protected void insert(Object bean) throws SQLException {
    Object[] values = getPropertyValues(bean);
    execute(_sqlInsert, values, false);
  }

  /**
   * Updates the bean with the corresponding primary key.
   * @param bean The bean.
   * @param key The primary key property name.
   * @param value The primary key value.
   */
  protected void update(Object bean, String key, String value)
    throws SQLException {
    Object[] propertyValues = getPropertyValues(bean);
    // The key value fills the parameter of the where statement.
    Object[] values = new Object[propertyValues.length + 1];
    System.arraycopy(propertyValues, 0, values, 0, propertyValues.length);
    // The key value goes last because where(key) appends the final "?" after the SET list. key is
    // a property name, which where translates to its mapped column.
    values[propertyValues.length] = value;
    execute(new StringBuffer().append(_sqlUpdate).append(where(key))
      .toString(), values, false);
  }

  /**
   * Selects all rows.
   * @return All rows.
   */
  protected Object[] selectAll() throws SQLException {
    Object[] values = { };
    return execute(_sqlSelect, values, true);
  }

  /**
   * Selects all rows matching the where statement.
   * @param whereProperty The where property name.
   * @param whereValue The where property value.
   * @return All rows.
   */
  protected Object[] selectAll(String whereProperty, Object whereValue)
    throws SQLException {
    Object[] values = { whereValue };
    return execute(new StringBuffer().append(_sqlSelect).append(where(
      whereProperty)).toString(), values, true);
  }

  /**
   * Selects all rows matching the where statement.
   * @param whereProperty1 The where property 1 name.
   * @param whereValue1 The where property 1 value.
   * @param whereProperty2 The where property 2 name.
   * @param whereValue2 The where property 2 value.
   * @return All rows.
   */
  protected Object[] selectAll(String whereProperty1,
      Object whereValue1, String whereProperty2, Object whereValue2)
      throws SQLException {
    Object[] values = { whereValue1, whereValue2 };
    return execute(new StringBuffer().append(_sqlSelect).append(where(
      whereProperty1, whereProperty2)).toString(), values, true);
  }

  /**
   * Selects all rows matching the where statement.
   * @param whereProperty The where property name.
   * @param whereValue The where property value.
   * @return All rows.
   */
  protected Object[] selectAll(String whereProperty, int whereValue)
    throws SQLException {
    Object[] values = { new Integer(whereValue) };
    return execute(new StringBuffer().append(_sqlSelect).append(where(
      whereProperty)).toString(), values, true);
  }

  /**
   * Selects a row.
   * @param whereProperty The where property name.
   * @param whereValue The where property value.
   * @return The selected row.
   */
  protected Object select(String whereProperty, String whereValue)
    throws SQLException {
    Object[] values = { whereValue };
    Object[] rows = execute(new StringBuffer().append(_sqlSelect).append(
      where(whereProperty)).toString(), values, true);
    // Only the first matching row is returned and further matches are dropped. The result is null
    // when nothing matches.
    return ((rows.length == 0) ? null : rows[0]);
  }

  /**
   * Selects a row.
   * @param whereProperty The where property name.
   * @param whereValue The where property value.
   * @return The selected row.
   */
  protected Object select(String whereProperty, int whereValue)
    throws SQLException {
    // The int is converted to a String and bound with setString. selectAll(String, int) and
    // delete(String, int) instead bind an Integer with setInt.
    return select(whereProperty, String.valueOf(whereValue));
  }

  /**
   * Deletes a row.
   * @param whereProperty The where property name.
   * @param whereValue The where property value.
   */
  protected void delete(String whereProperty, String whereValue)
    throws SQLException {
    Object[] values = { whereValue };
    execute(new StringBuffer().append(_sqlDelete).append(where(
      whereProperty)).toString(), values, false);
  }

  /**
   * Deletes a row.
   * @param whereProperty The where property name.
   * @param whereValue The where property value.
   */
  protected void delete(String whereProperty, int whereValue)
    throws SQLException {
    Object[] values = { new Integer(whereValue) };
    execute(new StringBuffer().append(_sqlDelete).append(where(
      whereProperty)).toString(), values, false);
  }

  /**
   * Executes the SQL expression.
   * @param sql The SQL expression.
   * @param values The columne values.
   * @param select If this expression is a select expression.
   * @return The selected rows or an empty array.
   */
  private Object[] execute(String sql, Object[] values, boolean select)
    throws SQLException {
    String arguments = null;
    for (int i = 0; i < values.length; i++) {
      if (arguments == null)
        arguments = new StringBuffer().append("'").append(values[i])
          .append("'").toString();
      else
        arguments = new StringBuffer().append(arguments).append(", '")
          .append(values[i]).append("'").toString();
    }
    // With no values, arguments stays null and the log reads e.g. "DROP TABLE t (null)". With the
    // values 5 and x it reads "... ('5', 'x')".
    log(new StringBuffer().append(sql).append(" (").append(arguments)
      .append(")").toString());

    List rows = new ArrayList();
    Connection connection = null;
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try {
      connection = _database.getConnection();
      statement = connection.prepareStatement(sql);
      for (int i = 0; i < values.length; i++) {
        Object value = values[i];

        // JDBC parameter indices start at 1.
        int number = (i + 1);
        // A null value is bound as SQL NULL; otherwise its runtime class selects the setter.
        if (value == null) {
          statement.setNull(number, Types.NULL);
          continue;
        }
        Class type = values[i].getClass();
        if (type.isArray()
          && byte.class.equals(type.getComponentType()))
          statement.setBytes(number, (byte[]) value);
        else if (((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).equals(type))
          statement.setString(number, (String) value);
        else if (((byteClass == null) ? (byteClass = classForName("java.lang.Byte")) : byteClass).equals(type))
          statement.setByte(number, ((Byte) value).byteValue());
        else if (((shortClass == null) ? (shortClass = classForName("java.lang.Short")) : shortClass).equals(type))
          statement.setShort(number, ((Short) value).shortValue());
        else if (((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass).equals(type))
          statement.setInt(number, ((Integer) value).intValue());
        else if (((longClass == null) ? (longClass = classForName("java.lang.Long")) : longClass).equals(type))
          statement.setLong(number, ((Long) value).longValue());
        else if (((booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass).equals(type))
          statement.setBoolean(number, ((Boolean) value).booleanValue());
        else if (((floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass).equals(type))
          statement.setFloat(number, ((Float) value).floatValue());
        else if (((doubleClass == null) ? (doubleClass = classForName("java.lang.Double")) : doubleClass).equals(type))
          statement.setDouble(number, ((Double) value).doubleValue());
        else if (((sqlDateClass == null) ? (sqlDateClass = classForName("java.sql.Date")) : sqlDateClass).equals(type))
          statement.setDate(number, (Date) value);
      }

      if (select) {
        // Select query.
        resultSet = statement.executeQuery();
        if (resultSet != null)
          while (resultSet.next())
            rows.add(readRow(resultSet));
      } else {
        // Other queries.
        statement.execute();
      }
    } finally {
      // Resources close in reverse order of opening. Close failures are swallowed so they cannot
      // replace an exception already leaving the try block.
      if (resultSet != null) {
        try {
          resultSet.close();
        } catch (SQLException ex) {
        }
        resultSet = null;
      }

      if (statement != null) {
        try {
          statement.close();
        } catch (SQLException ex) {
        }
        statement = null;
      }

      // Every call gets its connection from _database and closes it here, so no connection is held
      // between calls.
      if (connection != null) {
        try {
          connection.close();
        } catch (SQLException ex) {
        }
        connection = null;
      }
    }

    // The array's component type is the bean class, so callers can cast the result to that array
    // type. Statements other than selects return an empty array of that type.
    return rows.toArray((Object[]) Array.newInstance(
      _clazz, rows.size()));
  }

  /**
   * Creates the where statement.
   * @param property The where property name.
   * @return The where statement.
   */
  private String where(String property) {
    String column = _database.getMapping().getColumnName(_clazz, property);
    // Example: property name mapped to column NAME gives " WHERE NAME=?". The leading space lets
    // it be appended directly to the base statement.
    return new StringBuffer().append(" WHERE ").append(column).append("=?")
      .toString();
  }

  /**
   * Creates the where statement.
   * @param property1 The where property name 1.
   * @param property2 The where property name 2.
   * @return The where statement.
   */
  private String where(String property1, String property2) {
    String column1 = _database.getMapping().getColumnName(_clazz,
      property1);
    String column2 = _database.getMapping().getColumnName(_clazz,
      property2);
    // Values must be supplied in the same order as the properties, property1 first.
    return new StringBuffer().append(" WHERE ").append(column1).append(
      "=? AND ").append(column2).append("=?").toString();
  }


  /**
   * Gets the property values of the bean and transforms it to SQL values.
   * @param bean The bean.
   * @return The SQL property values.
   */
  private Object[] getPropertyValues(Object bean) throws SQLException {
    Collection properties = _properties.keySet();
    // The values come out in the same key-set order that built the SET list, which keeps each
    // value lined up with its "?".
    Object[] values = new Object[properties.size()];

    int index = 0;
    for (Iterator i = properties.iterator(); i.hasNext();) {
      String property = (String) i.next();
      Class type = (Class) _properties.get(property);

      try {
        values[index] = ReflectUtils.getPropertyValue(bean, property);
        index++;
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    }

    return values;
  }

  /**
   * Reads the next SQL row from the result set and creates the corresponding
   * bean with the properties filled.
   * @param resultSet The result set.
   * @return The bean.
   */
  private Object readRow(ResultSet resultSet) throws SQLException {
    Object bean;
    try {
      // The bean class needs an accessible no-argument constructor, or the row read fails with an
      // unchecked exception.
      bean = _clazz.newInstance();
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
    ResultSetMetaData tableInfo = resultSet.getMetaData();

    // Columns are fetched by their mapped names, so extra columns returned by SELECT * are
    // ignored.
    for (Iterator j = _properties.keySet().iterator(); j.hasNext();) {
      String property = (String) j.next();
      Class type = (Class) _properties.get(property);
      String column = _database.getMapping().getColumnName(_clazz,
        property);

      Object value = null;
      // Both primitive and wrapper property types are read. An SQL NULL in a numeric or boolean
      // column arrives as 0 or false, because the JDBC getters return those values for NULL.
      if (type.isArray() && byte.class.equals(type.getComponentType())) {
        value = resultSet.getBytes(column);
      } else if (((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass).equals(type)) {

        ConvertText ct = new ConvertText();
        try {
          // A NULL string column leaves value null rather than passing it to the converter.
          String tmpStr = resultSet.getString(column);
          if (tmpStr != null)
            value = ct.stringToXML(tmpStr);
        } catch (Exception e) {
          // A read failure is only printed. The property is then set to null and reading continues
          // with the next property.
          System.out.println("Error when reading String for column "
            + _table
            + "."
            + column
            + " of type "
            + tableInfo.getColumnTypeName(resultSet
            .findColumn(column)));
          e.printStackTrace();
        }
      } else if (byte.class.equals(type)
        || ((byteClass == null) ? (byteClass = classForName("java.lang.Byte")) : byteClass).equals(type)) {
        try {
          value = new Byte(resultSet.getByte(column));
        } catch (Exception e) {
          System.out.println("Error when reading byte for column "
            + _table
            + "."
            + column
            + " of type "
            + tableInfo.getColumnTypeName(resultSet
            .findColumn(column)));
          e.printStackTrace();
        }
      } else if (short.class.equals(type)
        || ((shortClass == null) ? (shortClass = classForName("java.lang.Short")) : shortClass).equals(type)) {
        try {
          value = new Short(resultSet.getShort(column));
        } catch (Exception e) {
          System.out.println("trying to short for column " + _table
            + "." + column + " of type "
            + tableInfo.getColumnTypeName(resultSet
            .findColumn(column)));
          e.printStackTrace();
        }
      } else if (int.class.equals(type)
        || ((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass).equals(type)) {
        try {
          value = new Integer(resultSet.getInt(column));
        } catch (Exception e) {
          System.out.println("Error when reading int for column " + _table
            + "." + column + " of type "
            + tableInfo.getColumnTypeName(resultSet
            .findColumn(column)));
          e.printStackTrace();
        }
      } else if (long.class.equals(type)
        || ((longClass == null) ? (longClass = classForName("java.lang.Long")) : longClass).equals(type)) {
        try {
          value = new Long(resultSet.getLong(column));
        } catch (Exception e) {
          System.out.println("Error when reading long for column " + _table
            + "." + column + " of type "
            + tableInfo.getColumnTypeName(resultSet
            .findColumn(column)));
          e.printStackTrace();
        }
      } else if (float.class.equals(type)
        || ((floatClass == null) ? (floatClass = classForName("java.lang.Float")) : floatClass).equals(type)) {
        try {
          value = new Float(resultSet.getFloat(column));
        } catch (Exception e) {
          System.out
            .println("Error when reading float for column "
              + _table
              + "."
              + column
              + " of type "
              + tableInfo.getColumnTypeName(resultSet
              .findColumn(column)));
          e.printStackTrace();
        }
      } else if (double.class.equals(type)
        || ((doubleClass == null) ? (doubleClass = classForName("java.lang.Double")) : doubleClass).equals(type)) {
        try {
          value = new Double(resultSet.getDouble(column));
        } catch (Exception e) {
          System.out
            .println("Error when reading double for column "
              + _table
              + "."
              + column
              + " of type "
              + tableInfo.getColumnTypeName(resultSet
              .findColumn(column)));
          e.printStackTrace();
        }
      } else if (boolean.class.equals(type)
        || ((booleanClass == null) ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass).equals(type)) {
        try {
          value = new Boolean(resultSet.getBoolean(column));
        } catch (Exception e) {
          System.out
            .println("Error when reading boolean for column "
              + _table
              + "."
              + column
              + " of type "
              + tableInfo.getColumnTypeName(resultSet
              .findColumn(column)));
          e.printStackTrace();
        }
      } else if (((sqlDateClass == null) ? (sqlDateClass = classForName("java.sql.Date")) : sqlDateClass).equals(type)) {
        try {
          value = resultSet.getDate(column);
        } catch (Exception e) {
          System.out.println("Error when reading Date for column "
            + _table
            + "."
            + column
            + " of type "
            + tableInfo.getColumnTypeName(resultSet
            .findColumn(column)));
          e.printStackTrace();
        }
      }

      // This runs for every mapped property, including types that match no branch above, which
      // receive null. Setter failures abort the whole row with an unchecked exception.
      try {
        ReflectUtils.setPropertyValue(bean, property, value);
      } catch (Exception ex) {
        throw new RuntimeException(ex);
      }
    }

    return bean;
  }

  /**
   * Can be overriden for logging purpose.
   * @param text The SQL expression.
   */
  public void log(String text) {

  }

  /**
   * Loads the class with the given name.
   *
   * @param className The fully qualified class name.
   * @return The loaded class.
   */
  static Class classForName(final String className) {
    try {
      return Class.forName(className);
    } catch (final ClassNotFoundException ex) {
      // Wrapping ClassNotFoundException in NoClassDefFoundError keeps the cause and spares callers
      // a checked exception.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
    }
  }
  
  /**
   * These caches start null and are filled on first use by the type checks. They are
   * unsynchronized, so a concurrent first use only repeats the lookup.
   */
  static Class byteClass;
  static Class stringClass;
  static Class shortClass;
  static Class integerClass;
  static Class floatClass;
  static Class doubleClass;
  static Class sqlDateClass;
  static Class longClass;
  static Class booleanClass;
}
