package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Anchor at a fixed point given relative to the owner's bounds.
 * 
 * @see AbstractConnectionAnchor
 * 
 */
public class PointAnchor extends AbstractConnectionAnchor {

    /**
     * Fractions of the owner's width and height; 0 is the left or top edge and 1 is the right or
     * bottom edge.
     */
    private final float _x;
    private final float _y;

    /**
     * Initializes a new anchor.
     * 
     * @param owner The owner.
     * @param x horizontal position as a fraction of the owner's width
     * @param y vertical position as a fraction of the owner's height
     */
    public PointAnchor(IFigure owner, float x, float y) {
        super(owner);
        _x = x;
        _y = y;
    }

    /**
     * Computes the anchor point in absolute coordinates.
     * 
     * @return Reference point.
     */
    public Point getReferencePoint() {
        // A shared scratch rectangle: its contents are valid only until the next use, and it is
        // not kept beyond this call.
        Rectangle r = Rectangle.SINGLETON;
        r.setBounds(getOwner().getBounds());
        getOwner().translateToAbsolute(r);
        Point p = new Point();

        // Truncated to int. Example: bounds (10, 20, 40, 30) with fractions 0.5 and 1 give (30,
        // 50) after translation to absolute.
        p.x = (int) (r.x + _x * r.width);
        p.y = (int) (r.y + _y * r.height);

        return p;
    }

    /**
     * Returns the location, which is always the reference point.
     * @param reference point on the figure to which connections should be anchored
     * @return The location.
     */
    public Point getLocation(Point reference) {
        // Ignores the reference, so every connection meets the same point.
        return getReferencePoint();
    }

}
