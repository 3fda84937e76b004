package de.rallenia.dems.ged.visual;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Shape;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Polygon whose points are given relative to its bounds.
 * 
 */
public class Polygon extends Shape implements IShapeVisual {

    /**
     * Points are stored as fractions of the bounds, so the shape scales with any size.
     */
    private final List _points = new ArrayList();

    /**
     * Initializes a new polygon
     */
    public Polygon() {
        setOpaque(false);
    }

    /**
     * Adds a new point in polygon
     * 
     * @param x Position of the point as a fraction of the width
     * @param y Position of the point as a fraction of the height
     */
    public void addPoint(double x, double y) {
        _points.add(new PrecisionPoint(x, y));
    }

    /**
     * Sets the new position- and size-Rectangle of the Polygon
     * @param rect rectangle of the field
     */
    @Override
    public void setBounds(Rectangle rect) {
        // Repaints so the shape is redrawn at the new size.
        super.setBounds(rect);
        repaint();
    }

    /**
     * Creates a pointlist from polygon-points, scaled to the current bounds
     */
    private PointList createPointList() {
        PointList list = new PointList();
        Rectangle bounds = getBounds();
        for (Iterator i = _points.iterator(); i.hasNext();) {
            PrecisionPoint p = (PrecisionPoint) i.next();
            // Truncated to int. Example: bounds (0, 0, 200, 100) and point (0.75, 0.5) give (150,
            // 50).
            list.addPoint((int)(bounds.x + p.preciseX * bounds.width),
                    (int)(bounds.y + p.preciseY * bounds.height));
        }
        return list;
    }

    /**
     * Fills the polygon.
     * 
     * @param graphics Graphics surface of the canvas.
     */
    @Override
    public void fillShape(Graphics graphics) {
        // The point list is rebuilt on each paint so it follows the current bounds.
        graphics.fillPolygon(createPointList());
    }

    /**
     * 
     * Draws the outline of the polygon.
     * 
     * @param graphics The Graphics surface of the canvas
     */
    @Override
    public void outlineShape(Graphics graphics) {
        graphics.drawPolygon(createPointList());
    }

}
