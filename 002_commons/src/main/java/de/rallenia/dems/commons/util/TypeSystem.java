package de.rallenia.dems.commons.util;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A subtype relation between arbitrary objects (types). accepts(a, b) is true when b is a or a
 * direct or indirect subtype of a. Types are kept in definition order; returned arrays have the
 * element class given to the constructor as their component type.
 */
public class TypeSystem {
	private final Class _elementType;

	/** type -> direct subtypes (List), in definition order */
	private final Map _subtypes = new LinkedHashMap();

	/** type -> direct supertypes (List) */
	private final Map _supertypes = new LinkedHashMap();

	public TypeSystem(Class elementType) {
		_elementType = elementType;
	}

	public void defineType(Object type) {
		if (!_subtypes.containsKey(type)) {
			_subtypes.put(type, new ArrayList());
			_supertypes.put(type, new ArrayList());
		}
	}

	public void undefineType(Object type) {
		List subs = (List) _subtypes.remove(type);
		List supers = (List) _supertypes.remove(type);
		if (subs == null) {
			return;
		}
		for (Iterator i = subs.iterator(); i.hasNext();) {
			List l = (List) _supertypes.get(i.next());
			if (l != null) l.remove(type);
		}
		for (Iterator i = supers.iterator(); i.hasNext();) {
			List l = (List) _subtypes.get(i.next());
			if (l != null) l.remove(type);
		}
	}

	/**
	 * Makes sub a direct subtype of supertype; both must have been defined.
	 */
	public void defineSubtypeOf(Object supertype, Object sub) {
		List subs = getList(_subtypes, supertype);
		List supers = getList(_supertypes, sub);
		if (!subs.contains(sub)) {
			subs.add(sub);
			supers.add(supertype);
		}
	}

	public void undefineSubtypeOf(Object supertype, Object sub) {
		getList(_subtypes, supertype).remove(sub);
		getList(_supertypes, sub).remove(supertype);
	}

	/**
	 * True if b equals a or is a (transitive) subtype of a; false if either is not defined.
	 */
	public boolean accepts(Object a, Object b) {
		if (!_subtypes.containsKey(a) || !_subtypes.containsKey(b)) {
			return false;
		}
		List todo = new ArrayList();
		Set seen = new HashSet();
		todo.add(a);
		while (!todo.isEmpty()) {
			Object t = todo.remove(todo.size() - 1);
			if (t.equals(b)) {
				return true;
			}
			if (seen.add(t)) {
				todo.addAll((List) _subtypes.get(t));
			}
		}
		return false;
	}

	public Object[] getTypes() {
		return toArray(_subtypes.keySet());
	}

	public Object[] getDirectSubtypesOf(Object type) {
		return toArray(getList(_subtypes, type));
	}

	public Object[] getDirectSupertypesOf(Object type) {
		return toArray(getList(_supertypes, type));
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (Iterator i = _subtypes.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			sb.append(e.getKey()).append(" > ").append(e.getValue()).append('\n');
		}
		return sb.toString();
	}

	private List getList(Map map, Object type) {
		List l = (List) map.get(type);
		if (l == null) {
			throw new IllegalArgumentException("type not defined: " + type);
		}
		return l;
	}

	private Object[] toArray(java.util.Collection c) {
		return c.toArray((Object[]) Array.newInstance(_elementType, c.size()));
	}
}
