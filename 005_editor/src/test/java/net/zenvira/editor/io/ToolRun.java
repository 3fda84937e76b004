package net.zenvira.editor.io;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Runs a command-line tool the way a user does: a new JVM with the test class path, started in
 * the given working directory.
 */
public class ToolRun {

	public static String run(File workDir, String mainClass, String[] sysProps, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.addAll(Arrays.asList(sysProps));
		cmd.add(mainClass);
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(workDir).redirectErrorStream(true).start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		String log = out.toString();
		assertEquals(log, 0, p.waitFor());
		return log;
	}

	public static String run(File workDir, Class mainClass, String... args) throws Exception {
		return run(workDir, mainClass.getName(), new String[0], args);
	}

	/** The value of the attribute element with the given key, as the meta model files hold them. */
	public static String attribute(Element e, String key) {
		for (Iterator i = e.getChildren("attribute").iterator(); i.hasNext();) {
			Element a = (Element) i.next();
			if (key.equals(a.getAttributeValue("key")))
				return a.getAttributeValue("value");
		}
		return null;
	}

	public static Document read(File file) throws Exception {
		return new SAXBuilder().build(file);
	}
}
