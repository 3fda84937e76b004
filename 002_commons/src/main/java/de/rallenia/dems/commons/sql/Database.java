package de.rallenia.dems.commons.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A database: where connections come from and how bean classes map to tables. Table closes each
 * connection after a statement, so every call of getConnection opens a new one.
 */
public class Database {
	private final ConnectionProvider _connectionProvider;
	private SQLMapping _mapping;

	public Database(ConnectionProvider connectionProvider) {
		_connectionProvider = connectionProvider;
	}

	public SQLMapping getMapping() {
		return _mapping;
	}

	public void setMapping(SQLMapping mapping) {
		_mapping = mapping;
	}

	public Connection getConnection() throws SQLException {
		return _connectionProvider.getConnection();
	}
}
