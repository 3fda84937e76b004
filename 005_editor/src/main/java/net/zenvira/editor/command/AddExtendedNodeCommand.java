package net.zenvira.editor.command;

import de.rallenia.dems.ged.command.AddNodeCommand;
import de.rallenia.dems.ged.command.DeleteNodeCommand;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.INode;

import java.awt.Rectangle;

import net.zenvira.editor.model.Flow;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.UnitProcess;

/**
 * Adds a unit process node and links its output to the given input through a new Flow.
 */
public class AddExtendedNodeCommand extends AddNodeCommand
{
	private final INode       _node;
	private final Input _targetInput;
	
	/**
	 * Constructor.
	 *
	 * @param parent the new parent
	 * @param node   the node to add
	 * @param bounds relative bounds of the node
	 * @param input  the input the new node's output is linked to
	 */
	public AddExtendedNodeCommand(IContainer parent, INode node, Rectangle bounds, Input input)
	{
		super(parent, node, bounds);
		
		_node = node;
		_targetInput = input;
	}
    
    public AddExtendedNodeCommand(IContainer parent, INode node, Input input)
	{
		super(parent, node);
		
		_node = node;
		_targetInput = input;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	protected void move(IContainer oldParent, IContainer newParent, Rectangle bounds)
	{
        // A node that already has a parent is first removed by running a DeleteNodeCommand
        // directly, outside the command stack.
        if(oldParent!=null)
        {
            DeleteNodeCommand dnc = new DeleteNodeCommand(_node);
		    dnc.execute();
        }
        
		_node.setBounds(bounds);
        if(newParent!=null)
		    newParent.addNode(_node);

    // The Flow is created only when the node gets a parent. The node must be a UnitProcess, or the
    // cast throws ClassCastException.
    if(newParent!=null)
    {
			Flow newFlow = new Flow();
			
			// add link from new process to the target input
			newFlow.setOutput((((UnitProcess) _node).getOutput()));
	    	newFlow.setInput(_targetInput);
	    }
	}
}
