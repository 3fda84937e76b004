package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.INode;

import java.awt.Point;
import java.util.Set;

import org.eclipse.gef.commands.Command;

/**
 * Command to move the given Guide by a delta amount.
 * 
 */
public class MoveGuideCommand
	extends Command
{
	/** the amount to move */
	private int delta;
	/** the Guide to be moved */
	private Guide guide;

	/**
	 * Constructor.  Creates a new MoveGuide Command with the specified Guide and 
	 * delta values.
	 * 
	 * @param guide Guide to be moved
	 * @param delta the amount to move the Guide
	 */
	public MoveGuideCommand(Guide guide, int delta)
	{
		super("Move Guide");
		this.guide = guide;
		this.delta = delta;
	}

	/**
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute()
	{
		guide.setPosition(guide.getPosition() + delta);
		// Every attached part moves by the same delta as the guide, so parts stay aligned to it.
		for (INode elem : (Set<INode>) guide.getParts())
		{
			// The returned point is changed and handed back via setLocation, so the node sees the
			// move.
			Point loc = elem.getLocation();
			// A horizontal guide shifts parts along y, a vertical one along x.
			if (guide.isHorizontal()) {
				loc.y += delta;
			} else {
				loc.x += delta;
			}
			elem.setLocation(loc);
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo()
	{
		// Exact inverse of execute: a guide at 100 moved by 20 goes to 120 and back to 100. Parts
		// are read now, so whichever are attached at undo time move.
		guide.setPosition(guide.getPosition() - delta);
		for (INode elem : (Set<INode>) guide.getParts())
		{
			Point loc = elem.getLocation();
			if (guide.isHorizontal()) {
				loc.y -= delta;
			} else {
				loc.x -= delta;
			}
			elem.setLocation(loc);
		}
	}
}
