package de.rallenia.dems.commons.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A utility class to unpack zip or jar files
 */
public class Unzip {

	private final static String NATIVE_ENCODING = "native-encoding";

	private static String encoding = "UTF8";

	/*
	 * Unpack the archive contents.
	 *
	 * @param args []  Required 2 command line arguments
	 *      args[0] == the directory into which the files are stored,
	 *      args[1] == the file name of the zip file.
	 */
	public static void main(String[] args) {
		if(args.length == 2){
			try {
			// Only the message is printed, so the cause and stack trace of a failed unzip are not
			// shown.
			unzip(args[0],args[1]);
			}catch (IOException ioe) {
				System.err.println(ioe.getMessage());
			}
		}else{
			System.out.println("unzip [destdir] [source]");
		}
	}

	/**
	 * Unpack a zip file named <tt>source</tt> to a directory named
	 * <tt>destdir</tt>.
	 * @param destdir Destination directory
	 * @param source  Name of source zip file
	 */
	public static void unzip(String destdir, String source) throws IOException {
		unzip(new File(destdir), new File(source));
	}

	/**
	 * Unpack a zip file <tt>source</tt> to the <tt>destdir</tt> directory.
	 *
	 * @param destdir target directory
	 * @param source  the source zip file
	 */
	public static void unzip(File destdir, File source) throws IOException {

		if (source == null) {
			throw new IllegalArgumentException("source must not be null");
		}

		if (destdir == null) {
			throw new IllegalArgumentException("destdir must not be null");
		}

		if (source.isDirectory()) {
			throw new IllegalArgumentException("source must not be a directory.");
		}

		// A missing destdir is allowed, because the parent directories of each entry are created
		// during extraction.
		if (destdir.exists() && !destdir.isDirectory()) {
			throw new IllegalArgumentException("destdir must be a directory.");
		}

		ZipFile zipFile = null;
		try {

			zipFile =  new ZipFile(source);

			Enumeration zipFileEntries = zipFile.entries();
			while (zipFileEntries.hasMoreElements()) {
				// grab a zip file entry
				ZipEntry entry = (ZipEntry)zipFileEntries.nextElement();

				extractFile(destdir, zipFile.getInputStream(entry), entry.getName(), new Date(entry.getTime()), entry.isDirectory());
			}
		} finally {
			// Close errors are swallowed so they never replace an exception thrown while
			// extracting.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * isDirectory is true when the entry is a directory, which is then only created, never written to.
	 */
	protected static void extractFile(File destdir, InputStream zipinputstream, String internalPath, Date timestamp, boolean isDirectory) throws IOException {

		File newFile = new File(destdir, internalPath);

		// Canonical paths resolve ".." and symbolic links before the check, so an entry like
		// "../x" is rejected.
		String destPath = destdir.getCanonicalPath();
		String newPath = newFile.getCanonicalPath();
		// The trailing separator keeps destdir "/out" from accepting "/outside/x". A path equal to
		// destdir itself, as from an entry "./", is still allowed.
		String destPrefix = destPath.endsWith(File.separator) ? destPath : destPath + File.separator;
		if (!newPath.equals(destPath) && !newPath.startsWith(destPrefix)) {
			throw new IOException("entry is outside of the target directory: " + internalPath);
		}

		File parentFile = newFile.getParentFile();

		if(parentFile != null){
			// The mkdirs result is not checked; if the directory cannot be made, opening the
			// output stream throws instead.
			parentFile.mkdirs();
		}

		if (isDirectory) {
			newFile.mkdirs();
		} else {
			FileOutputStream outstream = null;

			byte[]  buffer = new byte[1024];
			int nLength;

			try {
				// An existing file at this path is overwritten.
				outstream = new FileOutputStream(newFile);
				// read returns -1 at end of entry; data is copied in chunks of at most 1024 bytes.
				while ((nLength = zipinputstream.read(buffer)) >= 0)
					outstream.write(buffer,0,nLength);
			}finally{
				if(outstream != null){
					try {
						outstream.close();
					}catch(IOException e){}
				}
			}
		}

	}
}
