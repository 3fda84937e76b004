package de.rallenia.dems.ged.tool;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.tools.AbstractTool;

/**
 * A click zooms in around the clicked point, a Shift-click zooms out (a right click is left to the
 * context menu).
 */
public class ZoomTool extends AbstractTool {

	protected String getCommandName() {
		return "zoom";
	}

	protected boolean handleButtonDown(final int button) {
		EditPartViewer viewer = getCurrentViewer();
		if (!(viewer.getRootEditPart() instanceof ScalableRootEditPart)) {
			return false;
		}
		ZoomManager manager = ((ScalableRootEditPart) viewer.getRootEditPart()).getZoomManager();
		// the clicked point in unzoomed coordinates, so it can be kept under the mouse
		Point viewLocation = manager.getViewport().getViewLocation();
		double oldZoom = manager.getZoom();
		Point mouse = getLocation();
		Point model = mouse.getTranslated(viewLocation).scale(1 / oldZoom);
		if (button != 1) {
			return false;
		} else if (getCurrentInput().isShiftKeyDown()) {
			manager.zoomOut();
		} else {
			manager.zoomIn();
		}
		Dimension half = manager.getViewport().getClientArea().getSize().scale(0.5);
		manager.setViewLocation(model.scale(manager.getZoom()).translate(-half.width, -half.height));
		return true;
	}
}
