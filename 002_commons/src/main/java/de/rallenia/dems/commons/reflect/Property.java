package de.rallenia.dems.commons.reflect;

/**
 * A property name together with its value, e.g. one readable bean property or one item of an
 * array property. The name may be null (the root object of an XML document).
 */
public class Property {
	public final String propertyName;
	public final Object propertyValue;

	public Property(String propertyName, Object propertyValue) {
		this.propertyName = propertyName;
		this.propertyValue = propertyValue;
	}

	public String toString() {
		return propertyName + "=" + propertyValue;
	}
}
