/*
 * Stores the ruler, the guide and, once execute runs, a part-to-alignment map that undo replays,
 * so undo depends on a prior execute.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Ruler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.gef.commands.Command;

/**
 * Removes a guide from its ruler and detaches its parts; undo adds it back with the same parts.
 */
public class DeleteGuideCommand extends Command
{
	private Ruler parent;
	private Guide guide;
	private Map oldParts;

	public DeleteGuideCommand(Guide guide, Ruler parent)
	{
		super("Delete Guide");
		this.guide = guide;
		this.parent = parent;
	}

	public void execute()
	{
		// Alignments are recorded before any detach, since detachPart drops the part's alignment
		// from the guide.
		oldParts = new HashMap();
		Iterator iter = guide.getParts().iterator();
		while (iter.hasNext())
		{
			INode part = (INode) iter.next();
			oldParts.put(part, new Integer(guide.getAlignment(part)));
		}
		// Iterates the recorded keys, not guide.getParts, because detachPart removes from that
		// live key set and iterating it would fail.
		iter = oldParts.keySet().iterator();
		while (iter.hasNext())
			guide.detachPart((INode) iter.next());
		parent.removeGuide(guide);
	}

	public void undo()
	{
		parent.addGuide(guide);
		Iterator iter = oldParts.keySet().iterator();
		while (iter.hasNext())
		{
			INode part = (INode) iter.next();
			guide.attachPart(part, ((Integer) oldParts.get(part)).intValue());
		}
	}
}
