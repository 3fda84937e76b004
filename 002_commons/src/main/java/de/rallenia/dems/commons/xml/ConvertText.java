/*
 * Scans a text file line by line, keeps each line that contains any of several field words, and
 * prints each kept line followed by its converted form. Conversion happens in two steps:
 * stringToXML escapes XML special characters and turns characters above 127 into numeric
 * references, then rtfToText replaces a line holding RTF markup with its plain text. The
 * RTFEditorKit and Document fields are replaced on every RTF conversion, so one instance keeps
 * only the last parsed document.
 */
package de.rallenia.dems.commons.xml;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public class ConvertText {
	private static Logger LOGGER = Logger.getLogger(ConvertText.class.getName());

	private RTFEditorKit rtf;
	private Document doc;
	/**
	 * Static, so the name of the last file opened is shared by every instance.
	 */
	private static String _filename;

	public void openXMLFile(String filename) {

		_filename = filename;
		Vector<String> matchingLines = new Vector<String>();
		Vector<String> convertedLines = new Vector<String>();

		try (BufferedReader fr = new BufferedReader(new FileReader(_filename))) {

			String line;

			while ((line = fr.readLine()) != null) {

				// A line containing "engcomment" or "engname" already matches "comment" or "name",
				// so the match is a plain substring test anywhere in the line, tags and values
				// alike.
				if (line.indexOf("comment") != -1
						|| line.indexOf("engcomment") != -1
						|| line.indexOf("name") != -1
						|| line.indexOf("engname") != -1
						|| line.indexOf("reference") != -1
						|| line.indexOf("author") != -1
						|| line.indexOf("joker") != -1) {
					matchingLines.add(line);
				}

			}

		} catch (FileNotFoundException e) {
			System.out.println("File '" + _filename + "' not found.");
		} catch (IOException e) {
			System.out.println("IO exception while loading file '" + _filename
					+ "'.");

		}

		// Runs even when reading failed, and then prints only the lines read before the failure,
		// if any.
		for (int i = 0; i < matchingLines.size(); i++) {
			String unwanted = stringToXML(matchingLines.get(i));
			String wanted = rtfToText(unwanted);
			convertedLines.add(wanted);
			System.out.println(matchingLines.get(i) + "\n" + "--> "
					+ convertedLines.get(i));
		}

	}

	public String stringToXML(String unXML) {
		String asciitext = "";
		String text = "";
		try {

			for (int i = 0; i < unXML.length(); i++) {
				char c = unXML.charAt(i);
				if (c == '\"') {
					text = "&quot;";
				} else if (c == '\'') {
					text = "&apos;";
				} else if (c == '>') {
					text = "&gt;";
				} else if (c == '&' && (i + 1 >= unXML.length() || unXML.charAt(i + 1) != '#')) {
					// Reached only when the next character is not '#', so an existing numeric
					// reference such as "&#228;" passes through unchanged rather than becoming
					// "&amp;#228;".
					text = "&amp;";
				} else if (c == '<') {
					text = "&lt;";
				} else if (c > 127) {

					// Characters above 127 become decimal references, 'ä' (228) giving "&#228;". A
					// character outside the BMP gives two references, one per UTF-16 unit.
					text = "&#" + Integer.toString(c) + ";";
				} else {
					// Any other character is copied as is, so "a<b" becomes "a&lt;b".
					text = text + c;
				}
				asciitext = asciitext + text;
				text = "";
			}

		} catch (Exception e) {
			System.out.println(unXML);
			e.printStackTrace();
		}
		return asciitext;
	}

	public String rtfToText(String unRtf) {
		String text = "";
		String rtfConverted = unRtf;
		// Only a line that contains \rtf1 is parsed; any other line is only trimmed.
		if (unRtf.indexOf("\\rtf1") != -1) {
			this.rtf = new RTFEditorKit();
			String test = "";
			this.doc = rtf.createDefaultDocument();

			try {
				StringReader sr = new StringReader(unRtf);

				rtf.read(sr, doc, 0);

				test = doc.getText(0, doc.getLength());

			} catch (FileNotFoundException e) {
				System.out.println("File not found");
			} catch (IOException e) {
				System.out.println("I/O error");
			} catch (BadLocationException e) {
			}
			// If reading failed, test is still empty, so the method returns "" for that line.
			rtfConverted = test;
		}
		return rtfConverted.trim();

	}

}
