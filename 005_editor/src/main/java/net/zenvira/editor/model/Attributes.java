package net.zenvira.editor.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Each Attribute-Consumer is a container for attributes.
 * 
 */
public class Attributes {

	/** The collection of attribute keys and corresponding values. */
	private Map _attributes;

	/** Creates a new set of attributes for a single process. */
	public Attributes() {
		// Each key maps to an Attribute whose name equals that key, because setValue is the only
		// method that stores entries.
		_attributes = new HashMap();
	}

	/**
	 * Gets the corresponding attribute for the parameter.
	 * 
	 * @param key
	 *            The key that is checked for existence in the attribute container.
	 * @return Attribute that corresponds to the given key, or null if no
	 *         attribute corresponds to the given key.
	 */
	public Attribute getAttribute(final String key) {
		return (Attribute) _attributes.get(key);
	}

	/**
	 * Gets the value of the Attribute that corresponds to the passes key in the attributes container.
	 * 
	 * @param key
	 *            The key that is checked for existence in the attribute container.
	 * @return Value that corresponds to the given key, or 0.0 when no such
	 *         attribute exists.
	 */
	public String getValue(final String key) {
		Attribute attribute = getAttribute(key);
		// A missing key reads as "0.0", not null, so scale and add can always parse it. Use hasKey
		// to tell a missing key from a stored zero.
		return attribute == null ? "0.0" : attribute.getValue();
	}

	/**
	 * Sets an attribute to the specified value.
	 * 
	 * @param key
	 *            The attribute key.
	 * @param value
	 *            The value to be set.
	 */
	public void setValue(final String key, final String value) {
		// This always stores a fresh Attribute, so any earlier description of this key is replaced
		// by "".
		_attributes.put(key, new Attribute(key, value, ""));
	}

	/**
	 * Returns all of this attribute keys in an array.
	 * 
	 * @return All of this attribute keys.
	 */
	public String[] getKeys() {
		Collection keys = _attributes.keySet();
		// Array order follows HashMap iteration, not insertion order.
		return (String[]) keys.toArray(new String[keys.size()]);
	}

	/**
	 * Checks, if this attribute container contains an attribute with the
	 * specified name.
	 * 
	 * @param key
	 *            The key to be checked.
	 * @return True, if the specified key exists in this container.
	 */
	public boolean hasKey(final String key) {
		return _attributes.keySet().contains(key);
	}

	/**
	 * Scales all values of these attributes by the specified factor.
	 * 
	 * @param factor The factor...
	 */
	public void scale(final double factor) {
		// The loop runs over a key snapshot while the values are replaced.
		String[] keys = getKeys();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			// Every value must parse as a double; otherwise NumberFormatException stops the loop
			// and leaves earlier keys already scaled. Example: "2.5" with factor 4 becomes "10.0".
			setValue(key, Double.toString(Double.parseDouble(getValue(key))
					* factor));
		}
	}

	/**
	 * Adds the values of the specified attributes to the values of this
	 * attribute, for every key that both contain.
	 * 
	 * @param attributes The attributes which shall be added to this object.
	 */
	public void add(Attributes attributes) {
		String[] keys = getKeys();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			// Keys only in the other container are ignored. Example: {a=1.0} plus {a=2.0, b=5.0}
			// gives {a=3.0}.
			if (attributes.hasKey(key)) {
				setValue(key, Double.toString(Double.parseDouble(getValue(key))
						+ Double.parseDouble(attributes.getValue(key))));
			}
		}
	}

	/**
	 * Sets this attribute container to the contents of the specified attribute.
	 * Means, that this attribute contains all keys and all values of the given attribute.
	 * 
	 * @param attributes The attribute container which shall be taken over by this container.
	 */
	public void set(Attributes attributes) {
		// Clearing first drops keys the source lacks. The keys are read after clearing, so passing
		// this container itself leaves it empty.
		_attributes.clear();
		
		String[] keys = attributes.getKeys();
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			// Only values are copied; each copied attribute gets an empty description.
			setValue(key, attributes.getValue(key));
		}
	}
	
}
