/*
 * Static entry points for reading and writing XML through mapping objects. Each read overload
 * narrows its input: URL or File to InputStream, stream to Reader, Reader to a namespace-aware,
 * non-validating SAX parser with external entities turned off. Every path ends in a parse driven
 * by XMLReaderContentHandler, and the root it built is returned. Writes narrow File to
 * OutputStream to Writer, then hand the object, wrapped in a Property, to XMLWriter. Null
 * arguments fail with IllegalArgumentException before any stream is opened.
 */
package de.rallenia.dems.commons.xml;

import de.rallenia.dems.commons.reflect.Property;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class XMLIO {
	public static Object read(final URL url, final IXMLReaderMapping mapping) throws Exception {
		if(url == null){
			throw new IllegalArgumentException("url may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		// The stream opened here is closed by read(InputStream).
		return read(url.openStream(), mapping);
	}

	public static Object read(final File file, final IXMLReaderMapping mapping) throws Exception {
		if(file == null){
			throw new IllegalArgumentException("file may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		try {
			// read(InputStream) closes its reader, and with it this stream, in a finally block, so
			// the stream is closed even when parsing fails.
			final InputStream stream = new FileInputStream(file);
			Object object = read(stream, mapping);
			stream.close();
			return object;
		} catch (IOException ioException) {
			// Only an IOException is wrapped here; parse errors and mapping exceptions pass
			// through unwrapped.
			throw new Exception(ioException);
		}
	}

	public static Object read(final InputStream stream, final IXMLReaderMapping mapping) throws Exception {
		if(stream == null){
			throw new IllegalArgumentException("stream may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		// No charset is given, so bytes are decoded with the platform default, whatever encoding
		// the XML declaration names.
		final Reader reader = new InputStreamReader(stream);
		try {
			return read(reader, mapping);
		} finally {
			reader.close();
		}
	}

	public static Object read(final Reader reader, final IXMLReaderMapping mapping) throws Exception {
		if(reader == null){
			throw new IllegalArgumentException("reader may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		final SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		saxParserFactory.setNamespaceAware(true);
		saxParserFactory.setValidating(false);
		// do not resolve external entities
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// If the platform's parser does not recognise either feature, setFeature throws and
		// nothing is parsed.
		return read(reader, mapping, saxParserFactory.newSAXParser());
	}

	public static Object read(final Reader reader, final IXMLReaderMapping mapping, final SAXParser saxParser) throws Exception {
		if(reader == null){
			throw new IllegalArgumentException("reader may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		// A new handler per call holds the mapping and the tree being built; getRoot is read only
		// after parse returns.
		final XMLReaderContentHandler contentHandler = new XMLReaderContentHandler(mapping);
		saxParser.parse(new InputSource(reader), contentHandler);
		return contentHandler.getRoot();
	}

	public static void write(final Writer writer, Object object, final IXMLWriterMapping mapping) throws Exception {
		if(writer == null){
			throw new IllegalArgumentException("writer may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		// A fresh XMLWriter per call; serialization starts at the root with a null parent
		// argument.
		final XMLWriter xmlWriter = new XMLWriter(mapping);
		xmlWriter.serialize(writer, null, new Property(null, object), "");
	}

	public static void write(final File file, Object object, final IXMLWriterMapping mapping) throws Exception {
		if(file == null){
			throw new IllegalArgumentException("file may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		final OutputStream stream = new FileOutputStream(file);
		try {
			write(stream, object, mapping);
		} finally {
			// On success the writer's close has already closed this stream; a second close has no
			// further effect.
			stream.close();
		}
	}

	public static void write(final OutputStream stream, Object object, final IXMLWriterMapping mapping) throws Exception {
		if(stream == null){
			throw new IllegalArgumentException("stream may not be null");
		}
		if(mapping == null){
			throw new IllegalArgumentException("mapping may not be null");
		}
		final Writer writer = new OutputStreamWriter(stream);
		write(writer, object, mapping);
		// Closing flushes the characters the encoder still buffers and also closes the underlying
		// stream.
		writer.close();
	}
}
