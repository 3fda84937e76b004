/*
 * Clones a set of nodes into one parent container as a single undoable step, and can attach the
 * clone of the first part to a horizontal and a vertical guide. Callers register parts with
 * addPart, set the parent and guides, then call execute. Execute builds a map from each original
 * to its clone and records the clones, so undo can delete them and redo can add them back. Guide
 * changes are delegated to ChangeGuideCommand instances that are kept for undo and redo.
 */
package de.rallenia.dems.ged.command;

import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.IComponent;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.INode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

public class CloneCommand extends Command
{
	/**
	 * Originals in the order they were added; the first one decides which clone the guides attach
	 * to.
	 */
	private List parts = new LinkedList();
	/**
	 * Created on first use; maps a part to the rectangle its clone is given.
	 */
	private Map bounds;
	private List newConnections;
	private List newTopLevelParts;
	private Map connectionPartMap;
	private IContainer parent;
	private Map indices;
	private Guide hGuide, vGuide;
	private int hAlignment, vAlignment;
	private ChangeGuideCommand vGuideCommand, hGuideCommand;

	public CloneCommand()
	{
		super("Clone");
	}

	/**
	 * A part registered through both overloads stays in both maps, and execute prefers the bounds.
	 * Adding the same part twice clones it twice, and the map then keeps only the later clone.
	 */
	public void addPart(INode part, Rectangle targetSize)
	{
		parts.add(part);
		if(bounds == null) bounds = new HashMap();
			bounds.put(part, targetSize);
	}

	public void addPart(INode part, int index)
	{
		parts.add(part);
		if(indices == null) indices = new HashMap();
			indices.put(part, new Integer(index));
	}

		
	protected void clonePart(INode part, IContainer newParent, Rectangle r, List newConnections, Map connectionPartMap, int constraint)
	{
		try{
			// The part must implement both INode and IComponent, or the cast throws
			// ClassCastException.
			// a clone made earlier from the same part must not be handed out again
			((IComponent)part).clearClone();
			INode clone = (INode)((IComponent)part).clone();
			newParent.addNode(clone);
			newTopLevelParts.add(clone);
			// Without a target rectangle the clone keeps the bounds that clone() gave it.
			if( r != null){ 
				clone.setBounds(r.x, r.y, r.width, r.height);
			}
						
			// Execute uses this original-to-clone map to find the clone of the first part for the
			// guides.
			connectionPartMap.put(part, clone);
		}catch(CloneNotSupportedException e)
		{
			// A part that cannot be cloned is skipped and leaves no entry in the map.
			e.printStackTrace();
		}
	}

	public void execute()
	{
		// State is rebuilt on every execute, so each call creates fresh clones; redo reuses these
		// lists instead of calling execute.
		connectionPartMap = new HashMap();
		newConnections = new LinkedList();
		newTopLevelParts = new LinkedList();
		INode tmpPart = null;
		
		Iterator iter = parts.iterator();
		while(iter.hasNext())
		{
			 tmpPart = (INode)iter.next();
			 
			 // Example: a part added with a rectangle and also with index 2 takes this branch, not
			 // the index branch.
			 if(bounds != null && bounds.containsKey(tmpPart))
			 {
			      clonePart(tmpPart, parent, (Rectangle)bounds.get(tmpPart), newConnections, connectionPartMap, -1);
			 }else
				 if(indices != null && indices.containsKey(tmpPart))
				 {
					 clonePart(tmpPart, parent, null, newConnections, connectionPartMap, ((Integer)indices.get(tmpPart)).intValue());
				 }
				 else
				 {
					 clonePart(tmpPart, parent, null, newConnections, connectionPartMap, -1);
				 }
		}
		
		newConnections.iterator();

		// the guides apply to the clone of the first part
		if (hGuide != null)
		{
			// parts.get(0) needs at least one part whenever a guide is set; with an empty list it
			// throws IndexOutOfBoundsException.
			hGuideCommand = new ChangeGuideCommand((INode)connectionPartMap.get(parts.get(0)), true);
			hGuideCommand.setNewGuide(hGuide, hAlignment);
			hGuideCommand.execute();
		}
		if (vGuide != null)
		{
			vGuideCommand = new ChangeGuideCommand((INode)connectionPartMap.get(parts.get(0)), false);
			vGuideCommand.setNewGuide(vGuide, vAlignment);
			vGuideCommand.execute();
		}
	}
	
	public void setParent(IContainer parent)
	{
		this.parent = parent;
	}
	
	// adds the same clones again, so later commands on the stack still reach them
	public void redo()
	{
		Iterator iter = newTopLevelParts.iterator();
		while(iter.hasNext())
			parent.addNode((INode)iter.next());
		if(hGuideCommand != null)
			hGuideCommand.redo();
		if(vGuideCommand != null)
			vGuideCommand.redo();
	}
	

	public void setGuide(Guide guide, int value, boolean horizontal)
	{
		if(horizontal)
		{
			hGuide = guide;
			hAlignment = value;		
		}
		else
		{
			vGuide = guide;
			vAlignment = value;
		}
	}
	
	// reverts the guide changes, then deletes the top level clones
	public void undo()
	{
		// The guide changes are undone before the clones are deleted, the reverse of the order in
		// execute.
		if(hGuideCommand != null)
		{
			hGuideCommand.undo();
		}
		if(vGuideCommand != null)
		{
			vGuideCommand.undo();
		}
		Iterator iter = newTopLevelParts.iterator();
		while(iter.hasNext())
			((INode)iter.next()).delete();
	}
}
