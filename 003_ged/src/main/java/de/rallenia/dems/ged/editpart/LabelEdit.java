/*
 * Controller for a text label in the diagram: it builds a LabelVisual from the ILabel model,
 * positions it through a constraint set on its parent, and refreshes on every model property
 * change while active. Double-click and direct-edit requests open an in-place text editor over the
 * label, and only editable labels can be selected.
 */
package de.rallenia.dems.ged.editpart;

import de.rallenia.dems.ged.editpolicy.TextDirectEditPolicy;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.LayoutConstraints;
import de.rallenia.dems.ged.visual.LabelVisual;
import de.rallenia.dems.ged.visual.VisualConstraint;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.DirectEditManager;

public class LabelEdit extends AbstractGraphicalEditPart implements PropertyChangeListener {

    private DirectEditManager _directEditManager;

    /**
     * Creates a {@link LabelVisual} as {@link IFigure}.
     */
    protected IFigure createFigure() {
	return new LabelVisual(getLabel());
    }

    /**
     * Installs the direct edit policy for the label text.
     */
    protected void createEditPolicies() {
	installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new TextDirectEditPolicy());
    }

    protected void refreshVisuals() {
	ILabel label = getLabel();
	LabelVisual labelVisual = getLabelVisual();

	// create model-constraint
	LayoutConstraints lcon = label.getLayoutConstraints();
	// The absolute bounds and insets are copied into new draw2d objects before the
	// VisualConstraint with the relative values is set on the parent; only then does the visual
	// refresh and repaint.
	Rectangle abs = new Rectangle();
	abs.x = lcon.abs.x;
	abs.y = lcon.abs.y;
	abs.width = lcon.abs.width;
	abs.height = lcon.abs.height;
	Insets insets = new Insets();
	insets.top = lcon.insets.top;
	insets.bottom = lcon.insets.bottom;
	insets.left = lcon.insets.left;
	insets.right = lcon.insets.right;

	GraphicalEditPart parent = (GraphicalEditPart) getParent();
	parent.setLayoutConstraint(this, labelVisual, new VisualConstraint(lcon.rel.x, lcon.rel.y, lcon.rel.width,
		lcon.rel.height, insets, abs, null));

	labelVisual.refresh();
	labelVisual.repaint();
	super.refreshVisuals();
    }

    public void performRequest(Request request) {

	// An open request, such as a double-click, starts direct editing just like a direct-edit
	// request; the manager is built once, reused afterwards, and placed over the visual's inner
	// draw2d label.
	if (RequestConstants.REQ_OPEN.equals(request.getType()) || RequestConstants.REQ_DIRECT_EDIT.equals(request.getType())) {
	    if (_directEditManager == null) {
		_directEditManager = new TextDirectEditManager(this, new LabelCellEditorLocator(getLabelVisual().getLabel()),
			getLabelVisual());
	    }
	    _directEditManager.show();
	} else {
	    super.performRequest(request);
	}
    }

    public void propertyChange(PropertyChangeEvent event) {
	refresh();
    }

    public void activate() {
	// The guard makes repeated activate or deactivate calls add or remove the listener only once.
	if (!isActive()) {
	    super.activate();
	    getLabel().addPropertyChangeListener(this);
	}
    }

    public void deactivate() {
	if (isActive()) {
	    super.deactivate();
	    getLabel().removePropertyChangeListener(this);
	}
    }

    protected ILabel getLabel() {
	return (ILabel) getModel();
    }

    protected LabelVisual getLabelVisual() {
	return (LabelVisual) getFigure();
    }

    public boolean isSelectable() {
	// Selection follows the model's editable flag, so read-only labels cannot be picked.
	return getLabel().isEditable();
    }

}
