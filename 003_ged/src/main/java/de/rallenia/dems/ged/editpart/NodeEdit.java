/*
 * Shows a model node in the diagram as a NodeVisual and keeps that figure in step with the node.
 * While active, the part listens to the node's property changes and answers each one with refresh.
 * That reruns refreshVisuals, which hands the node's AWT bounds to the parent's layout as a
 * VisualConstraint, and rebuilds the child parts from getModelChildren. A node that is also an
 * IContainer gets a layout policy over its content pane's layout and a snap helper. A double-click
 * with the selection tool lets the node open its own editing.
 */
package de.rallenia.dems.ged.editpart;

import de.rallenia.dems.ged.editpolicy.ContainerVisualLayoutEditPolicy;
import de.rallenia.dems.ged.editpolicy.NodeComponentEditPolicy;
import de.rallenia.dems.ged.model.Environment;
import de.rallenia.dems.ged.model.IChild;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.visual.NodeVisual;
import de.rallenia.dems.ged.visual.VisualConstraint;
import de.rallenia.dems.ged.visual.VisualLayoutManager;

import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.Tool;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.swt.widgets.Shell;

public class NodeEdit extends AbstractGraphicalEditPart {

    /**
     * Kept in one field so that deactivate removes the same listener instance that activate added;
     * a fresh instance would not match and would stay registered.
     */
    private final PropertyChangeListener _propertyChangeListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            refresh();
        }
    };

    @Override
    protected IFigure createFigure() {
        return new NodeVisual((INode) getModel());
    }
    
    @Override
    protected void createEditPolicies() {
        INode node = getNode();
        installEditPolicy(EditPolicy.PRIMARY_DRAG_ROLE, new NonResizableEditPolicy());
        if (node instanceof IContainer) {
            // The cast requires the content pane's layout manager to be a VisualLayoutManager, and
            // the container policy works over that same manager.
            VisualLayoutManager layoutManager = (VisualLayoutManager) getContentPane().getLayoutManager();
            installEditPolicy(EditPolicy.LAYOUT_ROLE, new ContainerVisualLayoutEditPolicy(layoutManager));
        }
        installEditPolicy(EditPolicy.COMPONENT_ROLE, new NodeComponentEditPolicy());
    }

    @Override
    protected void refreshVisuals() {
        INode node = getNode();
        NodeVisual nodeVisual = getNodeVisual();
        nodeVisual.refresh();
        
        // The model holds java.awt bounds, so they are copied field by field into a draw2d
        // rectangle for the layout.
        java.awt.Rectangle bounds = node.getBounds();
        org.eclipse.draw2d.geometry.Rectangle rect = new org.eclipse.draw2d.geometry.Rectangle(bounds.x, bounds.y,
                bounds.width, bounds.height);
        GraphicalEditPart parent = (GraphicalEditPart) getParent();
        // This 10,10 border matches the border that ContainerVisualLayoutEditPolicy puts into the
        // constraints it creates.
        Point ins = new Point(10, 10);
        // The parent part must be a GraphicalEditPart, because the constraint is stored in the
        // parent's layout and not on this figure.
        parent.setLayoutConstraint(this, nodeVisual, new VisualConstraint(rect, ins));
    }

    @Override
    public void performRequest(Request request) {
        // An open request (a double-click) opens the node only while the selection tool is active.
        // With any other tool it does nothing and is not passed on to the superclass.
        if (RequestConstants.REQ_OPEN.equals(request.getType())) {
            Tool tool = getRoot().getViewer().getEditDomain().getActiveTool();
            if (tool instanceof SelectionTool) {
                showEditNodeDialog();
            }
        }
        else {
            super.performRequest(request);
        }
    }

    private void showEditNodeDialog() {
        GraphicalViewer graphViewer = (GraphicalViewer) getViewer();
        Shell shell = graphViewer.getControl().getShell();
        INode node = getNode();
        CommandStack stack = graphViewer.getEditDomain().getCommandStack();
        // The node receives the viewer's shell and command stack, bundled in an Environment.
        node.doOpen(new Environment(shell, stack));
    }

    public void propertyChange(PropertyChangeEvent event) {
        refresh();
    }

    @Override
    public void activate() {
        // The guard keeps repeated activate calls from registering the listener twice.
        if (!isActive()) {
            super.activate();
            getNode().addPropertyChangeListener(_propertyChangeListener);
        }
    }

    @Override
    public void deactivate() {
        if (isActive()) {
            // The superclass is deactivated before the listener is removed, the reverse of the
            // order used in activate.
            super.deactivate();
            getNode().removePropertyChangeListener(_propertyChangeListener);
        }
    }

    @Override
    public Object getAdapter(Class key) {
        // nested nodes snap like the model's nodes
        if (key == SnapToHelper.class && getNode() instanceof IContainer) {
            return ModelEdit.createSnapToHelper(this);
        }
        return super.getAdapter(key);
    }

    protected INode getNode() {
        return (INode) getModel();
    }

    protected NodeVisual getNodeVisual() {
        return (NodeVisual) getFigure();
    }

    @Override
    protected List getModelChildren() {
        // Nested nodes come first, then the node's children. For example, a container with two
        // nested nodes and one child yields three entries in that order.
        List list = new ArrayList();
        INode node = getNode();
        if (node instanceof IContainer) {
            INode[] nodes = ((IContainer) node).getNodes();
            for (int i = 0; i < nodes.length; i++) {
                list.add(nodes[i]);
            }
        }
        IChild[] children = node.getChildren();
        for (int i = 0; i < children.length; i++) {
            list.add(children[i]);
        }
        return list;
    }
}
