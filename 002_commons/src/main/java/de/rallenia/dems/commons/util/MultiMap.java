package de.rallenia.dems.commons.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A map in which a key holds any number of values, kept in the order they were added.
 */
public class MultiMap {
	private final Map _map = new LinkedHashMap();

	public void add(Object key, Object value) {
		List values = (List) _map.get(key);
		if (values == null) {
			values = new ArrayList();
			_map.put(key, values);
		}
		values.add(value);
	}

	/**
	 * Returns the values of key, an empty array for an unknown key.
	 */
	public Object[] get(Object key) {
		List values = (List) _map.get(key);
		return values == null ? new Object[0] : values.toArray();
	}

	public Set keySet() {
		return _map.keySet();
	}
}
