package de.rallenia.dems.commons.sql;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps bean classes to SQL tables: a table name per class (default: the simple class name), a
 * column per property named like the property, and a column type from the property's Java type.
 */
public class SQLMapping {
	private final Map _tableByClass = new HashMap();

	public void setTableName(Class clazz, String tableName) {
		_tableByClass.put(clazz, tableName);
	}

	public String getTableName(Class clazz) {
		String name = (String) _tableByClass.get(clazz);
		if (name == null) {
			name = clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1);
		}
		return name;
	}

	public String getColumnName(Class clazz, String property) {
		return property;
	}

	/**
	 * No primary keys are mapped; null means the table has none.
	 */
	public String getPrimaryKey(Class clazz) {
		return null;
	}

	/**
	 * Returns the SQL column type for a property of the given Java type, for the types Table binds
	 * and reads.
	 */
	public String getColumnType(Class clazz, String property, Class type) {
		if (type == String.class) return "LONGVARCHAR";
		if (type == byte[].class) return "LONGVARBINARY";
		if (type == byte.class || type == Byte.class) return "TINYINT";
		if (type == short.class || type == Short.class) return "SMALLINT";
		if (type == int.class || type == Integer.class) return "INTEGER";
		if (type == long.class || type == Long.class) return "BIGINT";
		if (type == float.class || type == Float.class) return "REAL";
		if (type == double.class || type == Double.class) return "DOUBLE";
		if (type == boolean.class || type == Boolean.class) return "BOOLEAN";
		if (java.util.Date.class.isAssignableFrom(type)) return "DATE";
		throw new IllegalArgumentException("no column type for " + type.getName() + " " + clazz.getName() + "." + property);
	}
}
