/*
 * Turns moves, resizes, creations, adds and clones inside a container node into model commands.
 * Each constraint it hands out is a VisualConstraint with a 10,10 border. Bounds move from draw2d
 * rectangles to the node's AWT rectangles, and a negative width or height keeps the node's current
 * value. Move, resize and create commands are chained with guide commands driven by the
 * snap-to-guides extended data of the request. findGuideAt resolves a snapped position to a Guide
 * through the viewer's ruler providers. Every child gets a NodeBoundsEditPolicy, which chooses its
 * handles.
 */
package de.rallenia.dems.ged.editpolicy;

import de.rallenia.dems.ged.command.AddNodeCommand;
import de.rallenia.dems.ged.command.ChangeGuideCommand;
import de.rallenia.dems.ged.command.CloneCommand;
import de.rallenia.dems.ged.command.SetBoundsCommand;
import de.rallenia.dems.ged.model.Guide;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.visual.VisualConstraint;
import de.rallenia.dems.ged.visual.VisualLayoutManager;

import java.util.Iterator;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.SnapToGuides;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.rulers.RulerProvider;

public class ContainerVisualLayoutEditPolicy extends XYLayoutEditPolicy {

    public ContainerVisualLayoutEditPolicy(VisualLayoutManager layoutManager) {
        // The policy places children with the container's VisualLayoutManager, which NodeEdit
        // passes in from the content pane.
        setXyLayout(layoutManager);
    }

    @Override
    public EditPolicy createChildEditPolicy(EditPart child) {
        return new NodeBoundsEditPolicy();
    }

    @Override
    public Object getConstraintFor(Point point) {
        // The point-based constraint from the superclass is passed through the rectangle overload,
        // so both overloads return a VisualConstraint.
        return getConstraintFor((Rectangle) super.getConstraintFor(point));
    }

    @Override
    public Object getConstraintFor(Rectangle rectangle) {
        Point border = new Point(10, 10);
        return new VisualConstraint(rectangle, border);
    }

    @Override
    protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
        // Example: rect (20,30,-1,-1) with old bounds (0,0,80,40) gives new bounds (20,30,80,40).
        // SetBoundsCommand receives both the old and the new bounds.
        Rectangle rect = (Rectangle) constraint;
        Object model = child.getModel();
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
        // Children whose model is not an INode yield no command.
        return null;
    }

    /**
     * The move or resize command, with the node attached to the guides it snapped to and detached
     * from those it left.
     */
    @Override
    protected Command createChangeConstraintCommand(ChangeBoundsRequest request, EditPart child, Object constraint) {
        // The base command is built first; when it is null, the change yields no command and no
        // guide command is chained.
        Command result = createChangeConstraintCommand(child, constraint);
        if (result == null) {
            return null;
        }
        INode node = (INode) child.getModel();
        boolean move = REQ_MOVE_CHILDREN.equals(request.getType());
        int direction = request.getResizeDirection();
        if (move || (direction & PositionConstants.NORTH_SOUTH) != 0) {
            // Horizontal guides go with the north and south edges. The edge code is 2 for a move,
            // -1 for a resize from the north and 1 for a resize from the south. Example: dragging
            // the north-east handle gives -1 here and 1 for the vertical guide below.
            result = chainGuideCommand(request, node, result, true, move ? 2 : (direction & PositionConstants.NORTH) != 0 ? -1 : 1);
        }
        if (move || (direction & PositionConstants.EAST_WEST) != 0) {
            result = chainGuideCommand(request, node, result, false, move ? 2 : (direction & PositionConstants.WEST) != 0 ? -1 : 1);
        }
        return result;
    }

    /**
     * Chains attaching the node to the guide the request snapped to; without one, chains detaching
     * it from its guide if the node moves or the resized edge is the attached one.
     */
    protected Command chainGuideCommand(Request request, INode node, Command command, boolean horizontal, int edge) {
        Integer position = (Integer) request.getExtendedData().get(
                horizontal ? SnapToGuides.KEY_HORIZONTAL_GUIDE : SnapToGuides.KEY_VERTICAL_GUIDE);
        Guide oldGuide = horizontal ? node.getHorizontalGuide() : node.getVerticalGuide();
        ChangeGuideCommand guideCommand = new ChangeGuideCommand(node, horizontal);
        // When the request snapped to a guide, the anchor key is read together with the guide key,
        // and its value becomes the node's alignment on the new guide.
        if (position != null) {
            int alignment = ((Integer) request.getExtendedData().get(
                    horizontal ? SnapToGuides.KEY_HORIZONTAL_ANCHOR : SnapToGuides.KEY_VERTICAL_ANCHOR)).intValue();
            guideCommand.setNewGuide(findGuideAt(position.intValue(), horizontal), alignment);
        } else if (oldGuide == null || (edge != 2 && oldGuide.getAlignment(node) != edge)) {
            return command;
        }
        return command.chain(guideCommand);
    }

    /**
     * The guide at the given position; horizontal guides lie on the vertical ruler.
     */
    protected Guide findGuideAt(int position, boolean horizontal) {
        RulerProvider provider = (RulerProvider) getHost().getViewer().getProperty(
                horizontal ? RulerProvider.PROPERTY_VERTICAL_RULER : RulerProvider.PROPERTY_HORIZONTAL_RULER);
        // The ruler provider keyed by the opposite orientation is looked up, and the result is
        // cast to this editor's Guide model type.
        return (Guide) provider.getGuideAt(position);
    }

    /**
     * Clones the dragged nodes into this container (Ctrl-drag); a single node is attached to the
     * guides it snapped to.
     */
    @Override
    protected Command getCloneCommand(ChangeBoundsRequest request) {
        CloneCommand clone = new CloneCommand();
        // Clones are created in this policy's own container, whatever their source container was.
        clone.setParent(getContainer());
        for (Iterator i = request.getEditParts().iterator(); i.hasNext();) {
            GraphicalEditPart part = (GraphicalEditPart) i.next();
            // One dragged part whose model is not a node cancels the whole clone.
            if (!(part.getModel() instanceof INode)) {
                return null;
            }
            clone.addPart((INode) part.getModel(), (Rectangle) getConstraintForClone(part, request));
        }
        // Guides are attached only when exactly one part is cloned. The loop handles the
        // horizontal guide first (h = 0), then the vertical one.
        if (request.getEditParts().size() == 1) {
            for (int h = 0; h < 2; h++) {
                boolean horizontal = h == 0;
                Integer position = (Integer) request.getExtendedData().get(
                        horizontal ? SnapToGuides.KEY_HORIZONTAL_GUIDE : SnapToGuides.KEY_VERTICAL_GUIDE);
                if (position != null) {
                    int alignment = ((Integer) request.getExtendedData().get(
                            horizontal ? SnapToGuides.KEY_HORIZONTAL_ANCHOR : SnapToGuides.KEY_VERTICAL_ANCHOR)).intValue();
                    clone.setGuide(findGuideAt(position.intValue(), horizontal), alignment, horizontal);
                }
            }
        }
        return clone;
    }

    @Override
    protected Command createAddCommand(EditPart child, Object constraint) {
        IContainer container = (IContainer) getHost().getModel();
        INode node = (INode) child.getModel();
        Rectangle rect = (Rectangle) constraint;
        // A node moved in from another container takes the constraint's rectangle as it is, with
        // no fallback for negative sizes.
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
        // Example: rect (40,60,-1,-1) with the new node's bounds (0,0,100,50) gives
        // (40,60,100,50).
        Rectangle rect = (Rectangle) getConstraintFor(req);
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
        Command result = new AddNodeCommand(container, node, newBounds);
        if (req.getExtendedData().get(SnapToGuides.KEY_HORIZONTAL_GUIDE) != null) {
            // Creation is chained as a move (edge 2), and only when a guide was snapped, so
            // chainGuideCommand always takes its attach branch here.
            result = chainGuideCommand(req, node, result, true, 2);
        }
        if (req.getExtendedData().get(SnapToGuides.KEY_VERTICAL_GUIDE) != null) {
            result = chainGuideCommand(req, node, result, false, 2);
        }
        return result;
    }

    @Override
    protected Command getDeleteDependantCommand(Request request) {
        // The container adds nothing when a child is deleted; the child's own
        // NodeComponentEditPolicy supplies the delete command.
        return null;
    }
}
