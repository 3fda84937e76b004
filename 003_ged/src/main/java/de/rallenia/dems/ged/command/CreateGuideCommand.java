package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.Ruler;

import org.eclipse.gef.commands.Command;

/**
 * Adds a new guide at the given position to a ruler. The guides of the horizontal ruler are
 * vertical lines.
 */
public class CreateGuideCommand extends Command
{
	private Guide guide;
	private Ruler parent;
	private int position;

	public CreateGuideCommand(Ruler parent, int position)
	{
		super("Create Guide");
		this.parent = parent;
		this.position = position;
	}

	public void execute()
	{
		if (guide == null)
			guide = new Guide(!parent.isHorizontal());
		guide.setPosition(position);
		parent.addGuide(guide);
	}

	public void undo()
	{
		parent.removeGuide(guide);
	}
}
