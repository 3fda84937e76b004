/*
 * Chooses a selected child node's handles from the model: resize handles when isResizable returns
 * true, move-only handles otherwise. In both cases the handles go into a new list that is
 * returned.
 */
package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.model.INode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.handles.NonResizableHandleKit;
import org.eclipse.gef.handles.ResizableHandleKit;

public class NodeBoundsEditPolicy extends ResizableEditPolicy {

    @Override
    protected List createSelectionHandles() {
        INode node = (INode) getHost().getModel();
        List handleList = new ArrayList();
        if (node.isResizable()) {
            ResizableHandleKit.addHandles((GraphicalEditPart) getHost(), handleList);
        }
        else {
            NonResizableHandleKit.addHandles((GraphicalEditPart) getHost(), handleList);
        }
        return handleList;
    }
    
}
