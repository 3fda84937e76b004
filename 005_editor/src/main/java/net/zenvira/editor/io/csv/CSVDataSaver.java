package net.zenvira.editor.io.csv;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.logging.Logger;

/**
 * Writes rows of values to a text file, one line per row, the values joined by the separator
 * without quoting (CSVToXMLConverter splits the lines again). A null value is written empty.
 * Errors are logged, not thrown.
 */
public class CSVDataSaver {

	private static final Logger LOGGER = Logger.getLogger(CSVDataSaver.class.getName());

	private char _separator;
	private File _file;
	private PrintWriter _out;

	/**
	 * Creates or overwrites the file.
	 */
	public CSVDataSaver(char separator, File file) {
		_separator = separator;
		_file = file;
		try {
			_out = new PrintWriter(new FileWriter(file));
		} catch (IOException e) {
			LOGGER.severe("Cannot write file " + file + ": " + e.getMessage());
		}
	}

	public void saveDataLine(String[] values) {
		if (_out == null) return;
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) line.append(_separator);
			if (values[i] != null) line.append(values[i]);
		}
		_out.print(line.toString());
		_out.print('\n');
	}

	public void closeFile() {
		if (_out == null) return;
		_out.close();
		if (_out.checkError()) {
			LOGGER.severe("Error writing file " + _file);
		}
	}
}
