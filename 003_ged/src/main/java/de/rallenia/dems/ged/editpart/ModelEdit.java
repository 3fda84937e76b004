/*
 * Root controller for the diagram: its figure is a ModelVisual, its children are the container's
 * nodes, and it installs layout, root-component and snap-feedback policies. On each refresh it
 * puts the visual's shortest-path router on the connection layer and wraps the layout manager
 * together with that router. Through getAdapter it offers a snap helper built from the viewer's
 * ruler, geometry and grid properties. Property changes on the container trigger refresh while the
 * part is active.
 */
package de.rallenia.dems.ged.editpart;

import de.rallenia.dems.ged.editpolicy.ContainerVisualLayoutEditPolicy;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.IModel;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.visual.ModelVisual;
import de.rallenia.dems.ged.visual.ShortestPathConnectionRouter;
import de.rallenia.dems.ged.visual.VisualLayoutManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.gef.CompoundSnapToHelper;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.SnapToGuides;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;
import org.eclipse.gef.editpolicies.SnapFeedbackPolicy;
import org.eclipse.gef.rulers.RulerProvider;

public class ModelEdit extends AbstractGraphicalEditPart implements PropertyChangeListener
{

    protected IFigure createFigure() {
	return new ModelVisual((IModel) getModel());
    }

    protected void createEditPolicies() {
	// The cast requires the content pane's layout manager to be a VisualLayoutManager at the time
	// the policies are created; the layout policy receives that same manager.
	VisualLayoutManager layoutManager = (VisualLayoutManager) getContentPane().getLayoutManager();
	
	installEditPolicy(EditPolicy.LAYOUT_ROLE, new ContainerVisualLayoutEditPolicy(layoutManager));
	installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
	installEditPolicy("Snap Feedback", new SnapFeedbackPolicy());
    }

    protected List getModelChildren()
    {
	// Only nodes become children; the model is cast to IContainer here but to IModel in
	// createFigure, so it must implement both, and the node array is copied into a new list.
	List list = new ArrayList();
	final INode[] nodes = ((IContainer) getModel()).getNodes();
	for (int i = 0; i < nodes.length; i++) {
	    list.add(nodes[i]);
	}
	return (list);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
	refresh();
    }

    public void activate() {
	if (!isActive()) {
	    super.activate();
	    getDiagram().addPropertyChangeListener(this);
	}
    }

    public void deactivate() {
	if (isActive()) {
	    super.deactivate();
	    getDiagram().removePropertyChangeListener(this);
	}
    }

    public Object getAdapter(Class key) {
	// A new helper is built on every request, so it always reflects the viewer's current snap
	// properties.
	if (key == SnapToHelper.class) {
	    return createSnapToHelper(this);
	}
	return super.getAdapter(key);
    }

    /**
     * The snapping the viewer's properties turn on for the children of the given container part:
     * to guides while the rulers show, to other parts' geometry, to the grid; null for none.
     */
    public static SnapToHelper createSnapToHelper(GraphicalEditPart container) {
	List helpers = new ArrayList();
	// the ruler composite shows the rulers until the property turns them off
	if (!Boolean.FALSE.equals(container.getViewer().getProperty(RulerProvider.PROPERTY_RULER_VISIBILITY))) {
	    helpers.add(new SnapToGuides(container));
	}
	if (Boolean.TRUE.equals(container.getViewer().getProperty(SnapToGeometry.PROPERTY_SNAP_ENABLED))) {
	    helpers.add(new SnapToGeometry(container));
	}
	if (Boolean.TRUE.equals(container.getViewer().getProperty(SnapToGrid.PROPERTY_GRID_ENABLED))) {
	    helpers.add(new SnapToGrid(container));
	}
	if (helpers.isEmpty()) {
	    return null;
	}
	return new CompoundSnapToHelper((SnapToHelper[]) helpers.toArray(new SnapToHelper[helpers.size()]));
    }

    public IContainer getDiagram() {
	return (IContainer) getModel();
    }

    public ModelVisual getModelVisual() {
	return (ModelVisual) getFigure();
    }

    protected void refreshVisuals() {
	super.refreshVisuals();
	
	LayoutManager layoutManager = getContentPane().getLayoutManager();
	ConnectionLayer connectionLayer = (ConnectionLayer) getLayer(LayerConstants.CONNECTION_LAYER);
	ShortestPathConnectionRouter connectionRouter = getModelVisual().getConnectionRouter();
	
	connectionLayer.setConnectionRouter(connectionRouter);
	
	// ModelEdit does not override getContentPane, so the content pane is the figure itself; the
	// instanceof check keeps repeated refreshes from wrapping an existing wrapper again.
	if (!(layoutManager instanceof ShortestPathConnectionRouter.LayoutWrapper)) {
	    getFigure().setLayoutManager(new ShortestPathConnectionRouter.LayoutWrapper(layoutManager, connectionRouter));
	}
    }
}
