/*
 * Places each child at bounds computed by its VisualConstraint from the container's bounds, and
 * reports the container's current size as both minimum and preferred size, so this manager never
 * asks the container to grow for its children.
 */
package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class VisualLayoutManager extends XYLayout {

	public Dimension getMinimumSize(IFigure container, int wHint, int hHint) {
		return container.getSize();
	}
	
	public Dimension getPreferredSize(IFigure container, int wHint, int hHint) {
		return container.getSize();
	}
	
	public void layout(IFigure container) {
		for ( final Object obj : container.getChildren() ) {
			final IFigure child = (IFigure) obj;
			// Every child needs a VisualConstraint: none gives a NullPointerException, another
			// type a ClassCastException.
			final VisualConstraint constraint = (VisualConstraint) getConstraint(child);
			final Rectangle bounds = constraint.calculateBounds(container.getBounds());
			
			child.setBounds(bounds);
		}
	}
	
}
