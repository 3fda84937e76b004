package net.zenvira.editor.lca;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import de.rallenia.dems.commons.reflect.Property;

/**
 * An in-memory table. The rows are objects of one row class, its columns are
 * the public fields of that class. Selections return arrays of the row class.
 */
public class Table {

	private final Class _rowClass;

	private final List _rows = new ArrayList();

	/**
	 * Creates an empty table.
	 * 
	 * @param rowClass the class of the rows
	 */
	public Table(Class rowClass) {
		_rowClass = rowClass;
	}

	/**
	 * Adds a row; a row already in the table is not added again.
	 */
	protected void insert(Object row) {
		if (!_rows.contains(row)) _rows.add(row);
	}

	protected Object[] selectAll() {
		return _rows.toArray((Object[]) Array.newInstance(_rowClass, _rows.size()));
	}

	/**
	 * @return the distinct values of a column in the order of their first rows
	 */
	protected Object[] selectColumn(String column, Class type) {
		List values = new ArrayList();
		for (int i = 0; i < _rows.size(); i++) {
			Object value = getValue(_rows.get(i), column);
			if (!values.contains(value)) values.add(value);
		}
		return values.toArray((Object[]) Array.newInstance(type, values.size()));
	}

	/**
	 * @return the rows whose named columns all equal the given values
	 */
	protected Object[] selectAllWhereEqual(Property[] conditions) {
		List result = new ArrayList();
		for (int i = 0; i < _rows.size(); i++) {
			Object row = _rows.get(i);
			boolean equal = true;
			for (int j = 0; equal && j < conditions.length; j++) {
				Object value = getValue(row, conditions[j].propertyName);
				Object wanted = conditions[j].propertyValue;
				equal = (value == null) ? wanted == null : value.equals(wanted);
			}
			if (equal) result.add(row);
		}
		return result.toArray((Object[]) Array.newInstance(_rowClass, result.size()));
	}

	protected Object[] selectAllWhereEqual(String column, Object value) {
		return selectAllWhereEqual(new Property[] { new Property(column, value) });
	}

	private Object getValue(Object row, String column) {
		try {
			return _rowClass.getField(column).get(row);
		} catch (Exception e) {
			throw new IllegalArgumentException("no column " + column + " in " + _rowClass.getName());
		}
	}
}
