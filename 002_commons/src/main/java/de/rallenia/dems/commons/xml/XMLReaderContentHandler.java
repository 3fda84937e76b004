package de.rallenia.dems.commons.xml;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parser content handler for reading the content.
 */
public class XMLReaderContentHandler extends DefaultHandler
{
	private Object _root;

	/** mapper */
	private IXMLReaderMapping _mapping;

	/** element stack */
	private Stack _elementStack = new Stack();

	/** pushed? */
	private Stack _elementPushedStack = new Stack();

	/** text of the current element that created no instance (a String or primitive value) */
	private StringBuffer _valueText = new StringBuffer();
	
	/**
	 * Constructor.
	 * 
	 * @param mapper mapper
	 */
	public XMLReaderContentHandler(IXMLReaderMapping mapper)
	{
		_mapping = mapper;
	}

	/**
	 * Returns the build root.
	 * @return root
	 */
	public Object getRoot() { return _root; }
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
	{
		try
		{
			// The parent is null only for the document element, which must therefore be mapped to
			// a class.
			Object parent = _elementStack.isEmpty() ? null : _elementStack.peek();
			Object instance = _mapping.getElementInstance(parent, namespaceURI, localName);

			if (instance != null)
			{
				// Attributes are applied before the instance is attached to its parent.
				for (int i = 0; i < atts.getLength(); i++)
				{
					String auri = atts.getURI(i);
					String aname = atts.getLocalName(i);
					String aqname = atts.getQName(i);

					_mapping.addAttribute(instance, auri, aname, atts.getValue(i));
				}

				if (!_elementStack.isEmpty())
				{
					Object p = _elementStack.peek();

					if (p != null) _mapping.addElement(p, namespaceURI, localName, instance);
				}

				// The first instance created becomes the root. Later elements never replace it.
				if (_root == null) _root = instance;

				_elementStack.push(instance);
			}
			
			// One flag is pushed for every start tag, including skipped ones, so endElement pops
			// the element stack only when this tag actually pushed an instance.
			_elementPushedStack.push(new Boolean(instance != null));
			_valueText.setLength(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			throw new SAXException(e);
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// SAX may split text into several chunks. Text for an instance is trimmed and passed chunk by
		// chunk, and whitespace-only chunks are dropped.
		String text = new String(ch, start, length);
		String s = text.trim();

		// The text of an element that created no instance, such as a String or primitive property,
		// is collected untrimmed, then trimmed and handed to the parent in endElement.
		if (length > 0 && !((Boolean) _elementPushedStack.peek()).booleanValue())
		{
			_valueText.append(text);
		}
		else if (s.length() > 0)
		{
			if (!_elementStack.isEmpty())
			{
				Object p = _elementStack.peek();

				if (p != null)
				{
					try
					{
						_mapping.addText(p, s);
					}
					catch (Exception e)
					{
						// Text failures abort parsing, like failures in startElement.
						e.printStackTrace();

						throw new SAXException(e);
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (((Boolean) _elementPushedStack.pop()).booleanValue())
		{
			_elementStack.pop();
		}
		else if (_valueText.toString().trim().length() > 0 && !_elementStack.isEmpty())
		{
			try
			{
				_mapping.addElement(_elementStack.peek(), uri, localName, _valueText.toString().trim());
			}
			catch (Exception e)
			{
				throw new SAXException(e);
			}
			_valueText.setLength(0);
		}
	}
}
