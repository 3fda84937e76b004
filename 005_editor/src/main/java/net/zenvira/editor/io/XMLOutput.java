package net.zenvira.editor.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.output.EscapeStrategy;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This class manages output from ZENVIRA to xml-file or stream
 */
class XMLOutput
{
    public static Logger LOGGER = Logger.getLogger(XMLOutput.class.getName());

    /**
     * Creates a new XMLOutput(Document doc, File file)-object that writes the document to an xml-file
     * @param doc The document which has to be written.
     * @param file The file the Document will be written to.
     */
    public XMLOutput(Document doc, File file)
    {
       try
       {
           printDocument(doc, file);
       }
       catch (IOException e)
       {
           LOGGER.severe("IOException in writing outputfile."+e);
           e.printStackTrace();
       }
    }

    /**
     * Creates a new XMLOutput(Document doc, OutputStream stream)-object that writes the document to a stream
     * @param doc The document which has to be written.
     * @param stream The OutputStream the Document will be written to.
     */
    public XMLOutput(Document doc, OutputStream stream)
    {
       try
       {
           printDocument(doc, stream);
       }
       catch (IOException e)
       {
           LOGGER.severe("IOException in writing outputstream."+e);
           e.printStackTrace();
       }
    }

    /**
     * Writes the Document doc to the File file.
     *
     * @param doc The document which has to be written.
     * @param file The file the Document will be written to.
     */
    private void printDocument(Document doc, File file) throws IOException
    {
        // The stream is closed by the overload below, and here as well if writing fails.
        OutputStream newStream = new FileOutputStream(file);
        try
        {
            printDocument(doc, newStream);
        }
        finally
        {
            newStream.close();
        }
    }

    /**
     * Writes the Document doc to the OutputStream stream.
     *
     * @param doc The document which has to be written.
     * @param stream The OutputStream the Document will be written to.
     */
    private void printDocument(Document doc, OutputStream stream) throws IOException
    {
        XMLOutputter outputter;
        Format format = Format.getPrettyFormat();
        // Pretty-printed output, with every non-ASCII character written as a character reference
        // instead of a raw byte.
        format.setEscapeStrategy(new EntityEscapeStrategy());
        outputter = new XMLOutputter(format);

        outputter.output(doc, stream);
        // This also closes a stream handed to the stream constructor, so the caller cannot write
        // to it afterwards.
        stream.close();
    }
    /**
     * This class is used to escape all non-ASCII characters in the xml output.
     */
    private class EntityEscapeStrategy implements EscapeStrategy
    {
        public boolean shouldEscape(char ch)
        {
            // 0x7F is the last ASCII code, so any char above it is escaped, for example 'ä'
            // (0xE4).
            if (ch > 0x7f)
                return true;
            return false;
        }
    }
}
