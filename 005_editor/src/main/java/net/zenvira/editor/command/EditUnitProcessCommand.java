/*
 * Undoable edit of five UnitProcess attributes: name, category, description, documentation URL and
 * comment. The constructor records the current values and stores the replacements. execute and
 * redo write the new set, and undo writes the recorded set back. The old values are read when the
 * command is built, so if the command is built long before it runs, undo restores the values from
 * that earlier moment.
 */
package net.zenvira.editor.command;

import java.net.URL;

import net.zenvira.editor.model.UnitProcess;

import org.eclipse.gef.commands.Command;

/**
 *  Change attributes of the unit process.
 * 
 */
public class EditUnitProcessCommand extends Command
{
	private final UnitProcess _process;
	private final String      _newName;
	private final String      _oldName;
	private final String      _newCategory;
	private final String      _oldCategory;
	private final String      _newDescription;
	private final String      _oldDescription;
	private final URL         _newDocURL;
	private final URL         _oldDocURL;
	private final String      _newComment;
	private final String      _oldComment;

	/**
	 * Construktor.
	 *
	 * @param process UnitProcess to change
	 */
	public EditUnitProcessCommand(UnitProcess process, String name, String category,
		String description, URL docurl, String comment)
	{
		// The label passed to the GEF Command constructor, which command stacks can show for undo
		// and redo.
		super("Edit unit process");
		_process = process;

		// These values are read before any setter runs, so undo restores exactly the state the
		// command was built against.
		_oldName = process.getName();
		_oldCategory = process.getCategory();
		_oldDescription = process.getDescription();
		_oldDocURL = process.getDocURL();
		_oldComment = process.getComment();

		_newName = name;
		_newCategory = category;
		_newDescription = description;
		_newDocURL = docurl;
		_newComment = comment;
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override
	public void execute()
	{
		_process.setName(_newName);
		_process.setCategory(_newCategory);
		_process.setDescription(_newDescription);
		_process.setDocURL(_newDocURL);
		_process.setComment(_newComment);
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
		_process.setName(_oldName);
		_process.setCategory(_oldCategory);
		_process.setDescription(_oldDescription);
		_process.setDocURL(_oldDocURL);
		_process.setComment(_oldComment);
	}

}
