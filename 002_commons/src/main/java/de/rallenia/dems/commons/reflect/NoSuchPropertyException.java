package de.rallenia.dems.commons.reflect;

/**
 * Thrown when a class has no property (getter, setter, adder or public field) of a given name.
 */
public class NoSuchPropertyException extends Exception {

	public NoSuchPropertyException(Class clazz, String propertyName) {
		super("class " + (clazz == null ? null : clazz.getName()) + " has no property " + propertyName);
	}
}
