/*
 * Tests Unzip against a zip built on the fly, with one entry holding the UTF-8 text "hello". The
 * first test has main unpack the zip, including its sub-directory, into the given target. The
 * second gives main one argument and expects a usage line on stdout. The third expects unzip to
 * throw an IOException for an entry whose path climbs out of the target, and to leave no file
 * beside it.
 */
package de.rallenia.dems.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import junit.framework.TestCase;

public class UnzipTest extends TestCase {

	/**
	 * The archive is always named a.zip inside dir, so each test makes its own temp directory to
	 * keep archives apart.
	 */
	private File zip(File dir, String entry) throws IOException {
		File zip = new File(dir, "a.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry(entry));
		out.write("hello".getBytes("UTF-8"));
		out.close();
		return zip;
	}

	public void testMainUnpacks() throws Exception {
		File dir = Files.createTempDirectory("unzip").toFile();
		File zip = zip(dir, "sub/x.txt");
		File dest = new File(dir, "out");
		Unzip.main(new String[] { dest.getPath(), zip.getPath() });
		assertEquals("hello", new String(Files.readAllBytes(new File(dest, "sub/x.txt").toPath()), "UTF-8"));
	}

	public void testMainPrintsUsageOnWrongArguments() {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.out is swapped so the usage text can be read back; the finally block puts the old
		// stream back even if main throws.
		System.setOut(new PrintStream(buf));
		try {
			Unzip.main(new String[] { "only-one" });
		} finally {
			System.setOut(old);
		}
		assertTrue(buf.toString().startsWith("unzip [destdir] [source]"));
	}

	public void testEntryOutsideTargetIsRejected() throws Exception {
		File dir = Files.createTempDirectory("unzip").toFile();
		File zip = zip(dir, "../evil.txt");
		try {
			Unzip.unzip(new File(dir, "out"), zip);
			fail();
		} catch (IOException expected) {
		}
		assertFalse(new File(dir, "evil.txt").exists());
	}
}
