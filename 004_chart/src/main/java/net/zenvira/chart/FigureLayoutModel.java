/*
 * Adapts draw2d figures to the ILayoutModel interface, which works in AWT geometry, so a layout
 * algorithm can read the sizes and children of figures and then place them. Each object passed in
 * is cast to IFigure, so passing anything else throws ClassCastException. Layout constraints are
 * kept in a map keyed by object, apart from the figures themselves.
 */
package net.zenvira.chart;

import de.rallenia.dems.commons.layout.ILayoutModel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.IFigure;

public class FigureLayoutModel implements ILayoutModel {
	
	/**
	 * A later put for the same object replaces its constraint, and an object with no entry returns
	 * null.
	 */
	final private Map _layoutConstraints = new HashMap();
	
	public void putLayoutConstraints(Object object, Object constraints) {
        _layoutConstraints.put(object, constraints);
    }
    public Object getLayoutConstraints(Object object) {
        return _layoutConstraints.get(object);
    }
    public Object[] getChildren(Object object) {
    	IFigure figure = (IFigure)object;
    	List children = figure.getChildren();
    	return children.toArray();
    }
	
    /**
     * The width and height hints are ignored, and the figure's own preferred size is always
     * returned.
     */
    public Dimension getPreferredSize(Object object, int wHint, int hHint) {
    	IFigure figure = (IFigure)object;
    	org.eclipse.draw2d.geometry.Dimension ps = figure.getPreferredSize();
    	return new Dimension(ps.width, ps.height);		
    }
    
	public Dimension getSize(Object object) {
    	IFigure figure = (IFigure)object;
    	org.eclipse.draw2d.geometry.Dimension ss = figure.getSize();
    	return new Dimension(ss.width, ss.height);		
	}


	/**
	 * The AWT rectangle is copied field by field into a draw2d rectangle, which moves and resizes
	 * the figure.
	 */
	public void setBounds(Object object, Rectangle bounds) {
    	IFigure figure = (IFigure)object;
    	figure.setBounds(new org.eclipse.draw2d.geometry.Rectangle(bounds.x, bounds.y, bounds.width, bounds.height));
	}

	/**
	 * Each figure is reported with zero insets, so the layout does not reserve any border space.
	 */
	public Insets getInsets(Object object) {
		return new Insets(0, 0, 0, 0);
	}

}
