package sun.jdbc.odbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the JDBC-ODBC bridge driver that Java removed in version 8 (this is NOT the
 * original class). It takes URLs "jdbc:odbc:&lt;data source&gt;" and hands them on to the
 * UCanAccess driver for MS Access files ("jdbc:ucanaccess://&lt;file&gt;").
 * <p>
 * The data source name is mapped to an .mdb/.accdb file by the system property
 * "odbc.&lt;data source&gt;" (e.g. -Dodbc.gemis42ges=/data/gemis42.mdb), or else by the entry
 * "&lt;data source&gt;=&lt;file&gt;" of the properties file named by the system property
 * "odbc.properties" (default: odbc.properties in the working directory).
 * <p>
 * UCanAccess gives Access GUID columns as text "{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}", where the
 * bridge gave the 16 bytes as stored (first three groups little-endian). getBytes on a text
 * column therefore returns those 16 bytes for a GUID, and the ISO-8859-1 bytes of other text.
 */
public class JdbcOdbcDriver implements Driver {

	private static final String PREFIX = "jdbc:odbc:";

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) return null;
		String dsn = url.substring(PREFIX.length());
		if (dsn.indexOf(';') >= 0) dsn = dsn.substring(0, dsn.indexOf(';'));
		String file = System.getProperty("odbc." + dsn);
		if (file == null) {
			File props = new File(System.getProperty("odbc.properties", "odbc.properties"));
			if (props.isFile()) {
				Properties p = new Properties();
				try {
					InputStream in = new FileInputStream(props);
					try {
						p.load(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					throw new SQLException("Cannot read " + props + ": " + e.getMessage(), e);
				}
				file = p.getProperty(dsn);
			}
		}
		if (file == null)
			throw new SQLException("No file for ODBC data source '" + dsn + "': set -Dodbc." + dsn + "=<file.mdb> or an entry in odbc.properties");
		Connection con = DriverManager.getConnection("jdbc:ucanaccess://" + new File(file).getAbsolutePath(), info == null ? new Properties() : info);
		return (Connection) wrap(con, Connection.class);
	}

	/** Wraps connections, statements and result sets so that getBytes can bridge GUID text. */
	private static Object wrap(final Object target, Class type) {
		return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				if (target instanceof ResultSet && m.getName().equals("getBytes"))
					return getBytes((ResultSet) target, args[0]);
				Object r;
				try {
					r = m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				Class rt = m.getReturnType();
				if (r != null && (rt == ResultSet.class || Statement.class.isAssignableFrom(rt)))
					return wrap(r, rt);
				return r;
			}
		});
	}

	private static byte[] getBytes(ResultSet rs, Object column) throws SQLException {
		int col = column instanceof Integer ? ((Integer) column).intValue() : rs.findColumn((String) column);
		switch (rs.getMetaData().getColumnType(col)) {
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
		case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.CLOB:
			String s = rs.getString(col);
			if (s == null) return null;
			if (s.matches("\\{[0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12}\\}")) {
				String h = s.replaceAll("[{}-]", "");
				byte[] b = new byte[16];
				for (int i = 0; i < 16; i++)
					b[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
				swap(b, 0, 3); swap(b, 1, 2); swap(b, 4, 5); swap(b, 6, 7);
				return b;
			}
			try {
				return s.getBytes("ISO-8859-1");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new SQLException(e);
			}
		default:
			return rs.getBytes(col);
		}
	}

	private static void swap(byte[] b, int i, int j) {
		byte t = b[i];
		b[i] = b[j];
		b[j] = t;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
