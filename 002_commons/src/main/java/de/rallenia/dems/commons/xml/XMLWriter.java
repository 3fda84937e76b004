package de.rallenia.dems.commons.xml;

import de.rallenia.dems.commons.reflect.Property;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializes object trees to XML using a writer mapping.
 */
public class XMLWriter
{
	/** references in the xml */
	private Map references = new HashMap();
	
	/** maintains the currently used refid */
	private int refid = 0;

	/** maps instances to reader/writer elements */
	private IXMLWriterMapping mapping;

	/** already written the xml pi? */
	private boolean xmlPIWritten;
	
	/**
	 * Creates a new instance.
	 */
	public XMLWriter(IXMLWriterMapping mapping)
	{
		this.mapping = mapping;
	}

	/**
	 * Writes the value of a property as an element, including its
	 * attributes, child elements and text.
	 * @param writer target writer
	 * @param parent instance owning the property
	 * @param p property to write
	 * @param space indentation
	 */
	public void serialize(Writer writer, Object parent, Property p, String space) throws IOException, Exception
	{
		// The processing instruction is written once per XMLWriter, on the first call. A reused
		// writer does not repeat it for a second document.
		if (!xmlPIWritten)
		{
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			xmlPIWritten = true;
		}
		
		Object instance = p.propertyValue;

		// Null values produce no element at all.
		if (instance == null) return;
		
		Integer forward = (Integer) references.get(instance); 

		Property[] attrs = mapping.getAttributes(instance);
		Property[] elements = mapping.getElements(instance);
		
		String elemName = mapping.getElementName(parent, p);
		String text = mapping.getText(instance);
		
		// With no child elements and no text, a self-closing tag is written.
		if (elements.length == 0 && text == null)
		{
			writer.write(space + "<" + elemName + serializeAttributes(attrs) + "/>" + "\n");
		}
		else
		{
			writer.write(space + "<" + elemName + serializeAttributes(attrs) + ">" + "\n");

			for (int i = 0; i < elements.length; i++)
			{
				Property eprop = elements[i];
				
				serialize(writer, instance, eprop, space + "  ");
			}

			if (text != null)
			{
				// Text follows the child elements and is indented. The reader trims text, so this
				// indentation does not reach the property.
				writer.write(space + "  " + escape(text) + "\n");
			}
			
			writer.write(space + "</" + elemName + ">" + "\n");
		}
	}

	/**
	 * Add a refid to an instance. This should not be called from outside.
	 * @param instance instance
	 */
	private void reference(Object instance)
	{
		refid++;
		references.put(instance, new Integer(refid));
	}
	
	/**
	 * Serializes a set of attributes into a string buffer.
	 * @param attributes attribute set
	 * @return string
	 */
	protected String serializeAttributes(Property[] attributes)
	{
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < attributes.length; i++)
		{
			Property p = attributes[i];
			String name = p.propertyName;
			Object value = p.propertyValue;

			// Values are converted with String.valueOf. Attribute properties are never null,
			// because getAttributes drops null values.
			buf.append(" " + name + "=\"" + escape(String.valueOf(value)) + "\"");
		}
		
		return buf.toString();
	}

	/**
	 * Escapes XML special characters.
	 * @param in raw text
	 * @return escaped text
	 */
	private static String escape(String in)
	{
		// For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < in.length(); i++)
		{
			char c = in.charAt(i);

			switch (c)
			{
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				default: buf.append(c);
			}
		}

		return buf.toString();
	}
}
