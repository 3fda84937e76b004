/*
 * Undoable command that reconnects a connection's source, target or both. The old endpoints are
 * read at construction and the new ones are set afterwards; execute and undo share one helper with
 * the pairs swapped.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;

import org.eclipse.gef.commands.Command;

public class ConnectionCommand extends Command
{
	/**
	 * A side left unset stays null, so execute clears that endpoint unless it was already null.
	 */
	private IConnector _newSource = null;
	private IConnector _oldSource = null;
	private IConnector _newTarget = null;
	private IConnector _oldTarget = null;
	private final IConnection _connection;

	public ConnectionCommand(IConnection connection)
	{
		_connection = connection;
		_oldSource = connection.getSource();
		_oldTarget = connection.getTarget();
	}

	public void setSource(IConnector source)
	{
		_newSource = source;
	}

	public void setTarget(IConnector target)
	{
		_newTarget = target;
	}

	public void execute()
	{
		execute(_oldSource, _newSource, _oldTarget, _newTarget);
	}

	public void redo()
	{
		execute();
	}

	public void undo()
	{
		execute(_newSource, _oldSource, _newTarget, _oldTarget);
	}

	protected void execute(IConnector oldSource, IConnector newSource, IConnector oldTarget, IConnector newTarget)
	{
		// Identity comparison: a side is written only when its endpoint changes, so an unchanged
		// side causes no model update.
		if (oldSource != newSource)
		{
			_connection.setSource(newSource);
		}
		if (oldTarget != newTarget)
		{
			_connection.setTarget(newTarget);
		}
	}

    public IConnector getSource()
    {
        return _newSource;
    }

}
