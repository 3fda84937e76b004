package net.zenvira.editor.command;

import net.zenvira.editor.model.FlowConnector;

import org.eclipse.gef.commands.Command;

/**
 * Command to change coefficient of FlowConnector
 * 
 */
public class ChangeCoefficientCommand extends Command
{
	private final FlowConnector _connector;
	private final double        _oldCoefficient;
	private final double        _newCoefficient;
	
	/**
	 * Construktor.
	 * 
	 * @param connector flow connector to change
	 * @param coefficient new coefficient
	 */
	public ChangeCoefficientCommand(FlowConnector connector, double coefficient)
	{
		_connector = connector;
		_newCoefficient = coefficient;
		// The old coefficient is read at construction, so undo restores the value from when the
		// command was built, not from when it ran.
		_oldCoefficient = connector.getCoefficient();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void execute()
	{
		_connector.setCoefficient(_newCoefficient);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void redo()
	{
		execute();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void undo()
	{
		_connector.setCoefficient(_oldCoefficient);
	}
}
