package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.INode;

import org.eclipse.gef.commands.Command;

/**
 * Moves a node, for one orientation, from the guide it is attached to onto a new guide (or off any
 * guide when the new guide is null); undo puts it back on the old guide with its old alignment.
 */
public class ChangeGuideCommand extends Command
{
	private INode part;
	private boolean horizontal;
	private Guide oldGuide, newGuide;
	private int oldAlign, newAlign;

	public ChangeGuideCommand(INode part, boolean horizontal)
	{
		super("Change Guide");
		this.part = part;
		this.horizontal = horizontal;
	}

	public void setNewGuide(Guide guide, int alignment)
	{
		newGuide = guide;
		newAlign = alignment;
	}

	public void execute()
	{
		oldGuide = horizontal ? part.getHorizontalGuide() : part.getVerticalGuide();
		if (oldGuide != null)
			oldAlign = oldGuide.getAlignment(part);
		redo();
	}

	public void redo()
	{
		if (oldGuide != null)
			oldGuide.detachPart(part);
		if (newGuide != null)
			newGuide.attachPart(part, newAlign);
	}

	public void undo()
	{
		if (newGuide != null)
			newGuide.detachPart(part);
		if (oldGuide != null)
			oldGuide.attachPart(part, oldAlign);
	}
}
