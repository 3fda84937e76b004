package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.command.AddNodeCommand;
import de.rallenia.dems.ged.command.SetBoundsCommand;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.visual.VisualConstraint;
import de.rallenia.dems.ged.visual.VisualLayoutManager;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * XY layout policy for containers. Constraints are VisualConstraint rectangles with a fixed 10 by
 * 10 border, and every child gets a NodeBoundsEditPolicy.
 */
public class ContainerVisualLayoutEditPolicy extends XYLayoutEditPolicy {

    public ContainerVisualLayoutEditPolicy(VisualLayoutManager layoutManager) {
        setXyLayout(layoutManager);
    }

    @Override
    public EditPolicy createChildEditPolicy(EditPart child) {
        return new NodeBoundsEditPolicy();
    }

    @Override
    public Object getConstraintFor(Point point) {
        // A point-only constraint becomes the superclass's rectangle and is then wrapped in a
        // VisualConstraint.
        return getConstraintFor((Rectangle) super.getConstraintFor(point));
    }

    @Override
    public Object getConstraintFor(Rectangle rectangle) {
        Point border = new Point(10, 10);
        return new VisualConstraint(rectangle, border);
    }

    @Override
    protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
        // The constraint is read as a plain Rectangle, as getCreateCommand also does with the
        // VisualConstraint from getConstraintFor.
        Rectangle rect = (Rectangle) constraint;
        Object model = child.getModel();
        // Children whose model is not an INode get no command, which blocks the move or resize.
        if (model instanceof INode) {
            INode node = (INode) model;
            java.awt.Rectangle oldBounds = node.getBounds();
            java.awt.Rectangle newBounds = new java.awt.Rectangle(rect.x, rect.y, rect.width, rect.height);
            // field width or height set to -1 indicates that these field are not to be changed
            if (newBounds.width < 0) {
                newBounds.width = oldBounds.width;
            }
            if (newBounds.height < 0) {
                newBounds.height = oldBounds.height;
            }
            return new SetBoundsCommand(node, oldBounds, newBounds);
        }
        return null;
    }

    @Override
    protected Command createAddCommand(EditPart child, Object constraint) {
        IContainer container = (IContainer) getHost().getModel();
        INode node = (INode) child.getModel();
        Rectangle rect = (Rectangle) constraint;
        // Bounds are copied from the constraint as given, including any negative width or height.
        java.awt.Rectangle bounds = new java.awt.Rectangle(rect.x, rect.y, rect.width, rect.height);
        return new AddNodeCommand(container, node, bounds);
    }

    protected IContainer getContainer() {
        return (IContainer) getHost().getModel();
    }

    @Override
    protected Command getCreateCommand(CreateRequest req) {
        IContainer container = getContainer();
        Class type = (Class) req.getNewObjectType();
        INode node = (INode) req.getNewObject();
        Rectangle rect = (Rectangle) getConstraintFor(req);
        // The new node's own bounds supply any width or height the constraint leaves negative. A
        // plain click at (40, 60) gives (40, 60, -1, -1), so the node keeps its preset size.
        java.awt.Rectangle bounds = node.getBounds();
        java.awt.Rectangle newBounds = new java.awt.Rectangle(rect.x, rect.y, rect.width, rect.height);
        // field width or height set to -1 indicates that these field are not to be
        // changed
        if (newBounds.width < 0) {
            newBounds.width = bounds.width;
        }
        if (newBounds.height < 0) {
            newBounds.height = bounds.height;
        }
        return new AddNodeCommand(container, node, newBounds);
    }

    @Override
    protected Command getDeleteDependantCommand(Request request) {
        // The container contributes no extra command when a child is deleted.
        return null;
    }
}
