package de.rallenia.dems.commons.sql;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Opens JDBC connections to one URL through a given driver instance (which need not be
 * registered with the DriverManager).
 */
public class ConnectionProvider {
	private final String _url;
	private final Driver _driver;

	public ConnectionProvider(String url, Driver driver) {
		_url = url;
		_driver = driver;
	}

	/**
	 * Returns a new connection; the caller closes it.
	 */
	public Connection getConnection() throws SQLException {
		Connection connection = _driver.connect(_url, new Properties());
		if (connection == null) {
			throw new SQLException("driver " + _driver.getClass().getName() + " does not accept " + _url);
		}
		return connection;
	}
}
