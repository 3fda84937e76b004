/*
 * Detaches a connection by nulling both endpoints; undo reattaches the endpoints captured at
 * construction.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.IConnection;

public class DeleteConnectionCommand extends ConnectionCommand
{
	public DeleteConnectionCommand(IConnection connection)
	{
		super(connection);
		setSource(null);
		setTarget(null);
	}
}
