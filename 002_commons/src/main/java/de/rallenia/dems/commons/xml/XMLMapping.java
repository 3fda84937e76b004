package de.rallenia.dems.commons.xml;

import de.rallenia.dems.commons.reflect.Property;
import de.rallenia.dems.commons.reflect.ReflectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Mapping implementation that maintains in-memory
 * mappings.
 */
public class XMLMapping implements IXMLReaderMapping, IXMLWriterMapping
{
	/** classes to be mapped */
	public Class[] classes;

	/** usage of attributes for primitive types */
	public boolean useAttributesForPrimitiveTypes = true;
	
	/** maps elements to classes */
	private Map _classByElement = new HashMap();

	/** maps classes to elements */
	private Map _elementByClass = new HashMap();

	/** maps class/property -> element */
	private Map _elementByClassProperty = new HashMap();

	/** maps class/property -> attribute */
	private Map _attributeByClassAndProperty = new HashMap();

	/** maps class/attribute -> property */
	private Map _propertyByClassAndAttribute = new HashMap();

	/** maps class -> property */
	private Map _propertyByClass = new HashMap();

	/** maps class -> text property */
	private Map _textPropertyByClass = new HashMap();

	/** maps class/element -> property */
	private Map _propertyByClassAndElement = new HashMap();
	
	/**
	 * Maps a class to a property name.
	 * 
	 * @param clazz class
	 * @param propertyName property name
	 */
	public void mapClassToProperty(Class clazz, String propertyName)
	{
		_propertyByClass.put(clazz, propertyName);
	}
	
	/**
	 * Maps an element to a class.
	 * 
	 * @param element element name
	 * @param clazz class
	 */
	public void mapElementToClass(String element, Class clazz)
	{
		// Both directions are stored so that reading (element to class) and writing (class to
		// element) agree. Mapping the same class to a second element makes writing use the later
		// name, while reading accepts both.
		_classByElement.put(element, clazz);
		_elementByClass.put(clazz, element);
	}

	/**
	 * Maps a class to a text content property.
	 * 
	 * @param clazz class
	 * @param propertyName property name
	 */
	public void mapClassToTextProperty(Class clazz, String propertyName)
	{
		_textPropertyByClass.put(clazz, propertyName);
	}

	/**
	 * Maps type/property to attribute.
	 * @param attributeName attribute name
	 * @param clazz type
	 * @param propertyName property
	 */
	public void mapAttributeNameToClassProperty(String attributeName, Class clazz, String propertyName)
	{
		// Writing looks attributes up by property and reading looks properties up by attribute, so
		// both maps are always filled together with keys from getKey.
		_attributeByClassAndProperty.put(getKey(clazz, propertyName),
			attributeName);

		_propertyByClassAndAttribute.put(getKey(clazz, attributeName),
			propertyName);
	}

	/**
	 * Maps type/property to element.
	 * @param elementName element name
	 * @param clazz type
	 * @param propertyName property
	 */
	public void mapElementNameToClassProperty(String elementName, Class clazz, String propertyName)
	{
		// Same pairing as attributes: writing looks up by property, reading by element name.
		_elementByClassProperty.put(getKey(clazz, propertyName),
			elementName);

		_propertyByClassAndElement.put(getKey(clazz, elementName),
			propertyName);
	}

	/**
	 * Generates a key by type and object.
	 * @param clazz type
	 * @param obj object
	 * @return key
	 */
	protected String getKey(Class clazz, Object obj)
	{
		// Keys are built from the class and the name, for example Foo.class and "x" give "class
		// a.b.Foo:x". A null class gives "nullx", a null name gives "class a.b.Foo:", and both
		// null give "null".
		String res = "null";
		
		if (clazz != null)
		{
			res = clazz.toString() + ":";
		}
		
		if (obj != null)
		{
			res += obj.toString();
		}

		return res;
	}
	
	/**
	 * Returns a mapped attribute name.
	 * @param clazz type
	 * @param propertyName property name
	 * @return attribute name
	 */
	protected String getAttributeName(Class clazz, String propertyName)
	{
		return (String) _attributeByClassAndProperty.get(getKey(clazz, propertyName));
	}

	/**
	 * Returns a mapped property name.
	 * @param clazz type
	 * @param attribute attribute name
	 * @return property name
	 */
	protected String getPropertyByClassAndAttributeName(Class clazz, String attribute)
	{
		return (String) _propertyByClassAndAttribute.get(getKey(clazz, attribute));
	}
	
	/**
	 * Returns a mapped property name, falling back to the property
	 * mapped for the element's class.
	 * @param clazzInstance type of the target instance
	 * @param clazzProp type of the element value
	 * @param element element name
	 * @return property name
	 */
	protected String getPropertyByClassAndElementName(Class clazzInstance, Class clazzProp, String element)
	{
		// An explicit element mapping for the target class wins. Otherwise the property mapped for
		// the value's class is used, whatever the element is called.
		String prop = (String) _propertyByClassAndElement.get(getKey(clazzInstance, element));

		if (prop == null)
		{
			prop = (String) _propertyByClass.get(clazzProp);
		}

		return prop;
	}

	/**
	 * Retrieves a class mapped to an element.
	 * @param element element name
	 * @return class
	 */
	protected Class getClassByElementName(String element)
	{
		return (Class) _classByElement.get(element);
	}

	/**
	 * Retrieves the text property name for a class.
	 * @param clazz class
	 * @return text property name
	 */
	protected String getTextPropertyByClass(Class clazz)
	{
		return (String) _textPropertyByClass.get(clazz);
	}
	
	/**
	 * @see de.rallenia.dems.commons.xml.IXMLReaderMapping#addAttribute(java.lang.Object, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void addAttribute(Object targetObject, String namespaceURI, String localName, String value) throws Exception
	{
		// qname drops the namespace, so attributes with the same local name in different
		// namespaces reach the same property.
		String qname = qname(namespaceURI, localName);
		
		String propName = getPropertyByClassAndAttributeName(
			targetObject.getClass(), qname);

		if (propName == null)
		{
			// An unmapped attribute goes to the property named like its local name.
			propName = localName;
		}
		
		ReflectUtils.addPropertyValue(targetObject, propName, value);
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLReaderMapping#addElement(java.lang.Object, java.lang.String, java.lang.String, java.lang.Object)
	 */
	public void addElement(Object targetObject, String namespaceURI, String localName, Object element) throws Exception
	{
		String qname = qname(namespaceURI, localName);

		// The element must be non-null; the content handler only calls this with a created
		// instance.
		String propName = getPropertyByClassAndElementName(
			targetObject.getClass(), element.getClass(), qname);

		if (propName == null)
		{
			propName = localName;
		}
		
		ReflectUtils.addPropertyValue(targetObject, propName, element);
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLReaderMapping#getElementInstance(java.lang.Object, java.lang.String, java.lang.String)
	 */
	public Object getElementInstance(Object parent, String namespaceURI, String localName) throws Exception
	{
		String qname = qname(namespaceURI, localName);

		Class clazz = getClassByElementName(qname);

		if (clazz != null)
		{
			// A mapped class needs a no-argument constructor, because newInstance is used.
			return clazz.newInstance();
		}
		else
		{
			// For an unmapped element, the type of the parent property named by the local name
			// decides the class. An unmapped document element has no parent and fails.
			if (parent != null)
			{
				Class propClass = ReflectUtils.getPropertyType(parent.getClass(), localName);
				
				// For an array property, the component type is used, so each child element creates
				// one array entry.
				if (!propClass.isArray())
				{
					if (propClass.isPrimitive() || String.class.equals(propClass) || ReflectUtils.isPrimitive(propClass))
					{
						// Primitive and String properties get no instance. Returning null tells
						// the content handler to hand the element's text to the parent instead.
						clazz = null;
					}
					else
					{
						clazz = propClass;
					}
				} else if (!String.class.equals(propClass.getComponentType())) clazz = propClass.getComponentType();
			}
			else
			{
				throw new IllegalStateException("no element instance could be created for element " + qname);
			}
		}
		
		if (clazz != null)
		{
			return clazz.newInstance();
		}
		else
		{
			return null;
		}
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLWriterMapping#getAttributes(java.lang.Object)
	 */
	public Property[] getAttributes(Object instance) throws Exception
	{
		// A String or primitive value (an array item) is written as text only.
		if (ReflectUtils.isPrimitive(instance.getClass())) return new Property[0];

		String[] props = ReflectUtils.findPropertyNames(instance.getClass(), ReflectUtils.READABLE);

		List attrs = new ArrayList();
		
		for (int i = 0; i < props.length; i++)
		{
			String prop = props[i];
			Object value = ReflectUtils.getPropertyValue(instance, prop);
			Property p = new Property(prop, value);

			// Only non-null, non-text values that ReflectUtils counts as primitive become
			// attributes, and only while useAttributesForPrimitiveTypes is set.
			if (isAttribute(instance.getClass(), p)) attrs.add(p);
		}

		return (Property[]) attrs.toArray(new Property[attrs.size()]);
	}

	/**
	 * Determines if a property is a text property.
	 * 
	 * @param instanceClass instance class
	 * @param p property
	 * @return b
	 */
	protected boolean isTextProperty(Class instanceClass, Property p)
	{
		String pString = getTextPropertyByClass(instanceClass);

		if (pString != null && pString.equals(p.propertyName))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Determines if a property is an attribute.
	 * 
	 * @param instanceClass instance class
	 * @param p property
	 * @return b
	 */
	protected boolean isAttribute(Class instanceClass, Property p)
	{
		// The text property and null values are excluded from both attributes and elements. Every
		// other property is written exactly once, as an attribute or as an element.
		if (isTextProperty(instanceClass, p)) return false;
		
		if (p.propertyValue == null) return false;

		if (useAttributesForPrimitiveTypes)
		{
			return ReflectUtils.isPrimitive(p.propertyValue.getClass());
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Determines if a property is element.
	 * @param instanceClass instance class
	 * @param p property
	 * @return b
	 */
	protected boolean isElement(Class instanceClass, Property p)
	{
		if (isTextProperty(instanceClass, p)) return false;

		if (p.propertyValue == null) return false;
		
		if (useAttributesForPrimitiveTypes)
		{
			return !ReflectUtils.isPrimitive(p.propertyValue.getClass());
		}
		else
		{
			// With the flag cleared, every non-null, non-text property becomes an element.
			return true;
		}
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLWriterMapping#getAttributeName(de.rallenia.dems.commons.reflect.Property)
	 */
	public String getAttributeName(Property p)
	{
		String attr = getAttributeName(p.propertyValue.getClass(), p.propertyName);

		if (attr == null)
		{
			attr = p.propertyName;
		}
		
		return attr;
	}
	
	/**
	 * @see de.rallenia.dems.commons.xml.IXMLWriterMapping#getAttributeValue(de.rallenia.dems.commons.reflect.Property)
	 */
	public String getAttributeValue(Property p)
	{
		return String.valueOf(p.propertyValue);
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLWriterMapping#getElements(java.lang.Object)
	 */
	public Property[] getElements(Object instance) throws Exception
	{
		if (ReflectUtils.isPrimitive(instance.getClass())) return new Property[0];

		String[] props = ReflectUtils.findPropertyNames(instance.getClass(), ReflectUtils.READABLE);

		List elements = new ArrayList();
		
		for (int i = 0; i < props.length; i++)
		{
			String prop = props[i];
			Object value = ReflectUtils.getPropertyValue(instance, prop);
			Property p = new Property(prop, value);

			if (isElement(instance.getClass(), p))
			{
				// Collections and object arrays are flattened. Each item becomes its own Property
				// under the same name, so the writer repeats the element once per item, and an
				// empty collection writes nothing.
				if (Collection.class.isAssignableFrom(value.getClass()))
				{
					Collection c = (Collection) value;
					
					for (Iterator it = c.iterator(); it.hasNext();)
					{
						Property ep = new Property(prop, it.next());
						elements.add(ep);
					}
				}
				else
				{
					if (value.getClass().isArray())
					{
						// Primitive arrays are not written; the skip is only reported on the
						// console.
						if (value.getClass().getComponentType().isPrimitive())
						{
							System.out.println("ignoring primitive type array " + prop + " of " + instance);
						}
						else
						{
							Object[] ca = (Object[]) value;

							for (int j = 0; j < ca.length; j++)
							{
								Object elem = ca[j];
								Property ep = new Property(prop, elem);

								elements.add(ep);
							}
						}
					}
					else
					{
						elements.add(p);
					}
				}
			}
		}

		return (Property[]) elements.toArray(new Property[elements.size()]);
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLWriterMapping#getElementName(Object, de.rallenia.dems.commons.reflect.Property)
	 */
	public String getElementName(Object instance, Property p) throws Exception
	{
		// Name precedence is: the mapping for the owning class and property, then the element
		// mapped to the value's class, then the property name, then the short class name. The
		// owning instance is null for the top-level call, so the first step is skipped there.
		String elem = null;
		
		if (instance != null) elem = (String) _elementByClassProperty.get(getKey(instance.getClass(), p.propertyName));
		if (elem == null) elem = (String) _elementByClass.get(p.propertyValue.getClass());

		if (elem == null && p.propertyName != null) elem = p.propertyName;
		
		if (elem == null)
		{
			String name = p.propertyValue.getClass().getName();

			// lastIndexOf gives -1 when there is no package, so the whole name is kept. For
			// example, a.b.FooBar becomes "fooBar".
			elem = name.substring(name.lastIndexOf('.') + 1);
			elem = uncapitalize(elem);
		}

		return elem;
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLWriterMapping#getText(java.lang.Object)
	 */
	public String getText(Object instance) throws Exception
	{
		if (ReflectUtils.isPrimitive(instance.getClass())) return String.valueOf(instance);

		String propName = getTextPropertyByClass(instance.getClass());
		
		if (propName != null)
		{
			// The mapped text property must hold a String, because the value is cast.
			return (String) ReflectUtils.getPropertyValue(instance, propName);
		}
		else
		{
			return null;
		}
	}

	/**
	 * @see de.rallenia.dems.commons.xml.IXMLReaderMapping#addText(java.lang.Object, java.lang.String)
	 */
	public void addText(Object instance, String txt) throws Exception
	{
		String propName = getTextPropertyByClass(instance.getClass());

		if (propName != null)
		{
			ReflectUtils.addPropertyValue(instance, propName, txt);
		}
	}

	protected static String uncapitalize(String in)
	{
		// An empty input returns an empty string instead of failing on charAt.
		return in.length() > 0 ? Character.toLowerCase(in.charAt(0)) + in.substring(1) : "";
	}
	
	protected void log(String msg)
	{
		System.out.println(msg);
	}
	
	/**
	 * Builds the qualified name; namespaces are currently ignored.
	 */
	public static String qname(String namespaceURI, String localName)
	{
		// The namespace URI is ignored, so every mapping key uses the local name only.
		return localName;
	}
}
