/*
 * Turns a shape name from the model into an IShapeVisual: a rectangle, an ellipse, or one of four
 * arrow polygons whose points are fractions of the bounds, so they scale with whatever bounds the
 * caller sets later. arrowRatio is the share of the length along the arrow's direction taken by
 * the head; rectangles and ellipses ignore it.
 */
package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;

public class ShapeFactory {

    public static IShapeVisual createShape(String shape, float arrowRatio) {
        if ("RECTANGLE".equals(shape)) {
            return createRectangle();
        }
        else if ("ELLIPSE".equals(shape)) {
            return createEllipse();
        }
        else if ("DOWN_ARROW".equals(shape)) {
            return createDownArrow(arrowRatio);
        }
        else if ("UP_ARROW".equals(shape)) {
            return createUpArrow(arrowRatio);
        }
        else if ("LEFT_ARROW".equals(shape)) {
            return createLeftArrow(arrowRatio);
        }
        else if ("RIGHT_ARROW".equals(shape)) {
            return createRightArrow(arrowRatio);
        }
        else {
            // Unknown or null names throw, so the model must use exactly one of these six names.
            throw new IllegalArgumentException("unknown shape " + shape);
        }
    }

    public static IShapeVisual createEllipse() {
        return new Oval();
    }

    public static IShapeVisual createRectangle() {
        return new Rectangle();
    }

    /**
     * The body spans the full height, so the outline is a pentagon, and the repeated first point
     * closes it. With arrowRatio 0.3 and bounds 100 x 40 at the origin, the points are (100, 20),
     * (70, 40), (0, 40), (0, 0) and (70, 0), with the head taking x from 70 to 100.
     */
    public static IShapeVisual createRightArrow(float arrowRatio) {
        Polygon p = new Polygon();
        p.addPoint(1.0, 0.5);
        p.addPoint(1.0f - arrowRatio, 1.0);
        p.addPoint(0.0, 1.0);
        p.addPoint(0.0, 0.0);
        p.addPoint(1.0f - arrowRatio, 0.0);
        p.addPoint(1.0, 0.5);
        return p;
    }

    /**
     * Mirror image of the right arrow: the tip is at the left middle and the head spans x from 0
     * to arrowRatio.
     */
    public static IShapeVisual createLeftArrow(float arrowRatio) {
        Polygon p = new Polygon();
        p.addPoint(0.0, 0.5);
        p.addPoint(arrowRatio, 1.0);
        p.addPoint(1.0, 1.0);
        p.addPoint(1.0, 0.0);
        p.addPoint(arrowRatio, 0.0);
        p.addPoint(0.0, 0.5);
        return p;
    }

    /**
     * The tip is at the top middle and the head spans y from 0 to arrowRatio.
     */
    public static IShapeVisual createUpArrow(float arrowRatio) {
        Polygon p = new Polygon();
        p.addPoint(0.5, 0.0);
        p.addPoint(1.0, arrowRatio);
        p.addPoint(1.0, 1.0);
        p.addPoint(0.0, 1.0);
        p.addPoint(0.0, arrowRatio);
        p.addPoint(0.5, 0.0);
        return p;
    }

    /**
     * The tip is at the bottom; the head spans from 1 - arrowRatio to 1.
     */
    public static IShapeVisual createDownArrow(float arrowRatio) {
        Polygon p = new Polygon();
        p.addPoint(0.5, 1.0);
        p.addPoint(1.0, 1.0f - arrowRatio);
        p.addPoint(1.0, 0.0);
        p.addPoint(0.0, 0.0);
        p.addPoint(0.0, 1.0f - arrowRatio);
        p.addPoint(0.5, 1.0);
        return p;
    }

    /**
     * Figure already provides paint, setBounds and both color setters with the signatures
     * IShapeVisual requires, so adding the interface is enough. The overrides only delegate to
     * super.
     */
    public static class Rectangle extends RectangleFigure implements IShapeVisual {

        @Override
        public void outlineShape(Graphics g) {
            super.outlineShape(g);
        }

        @Override
        public void fillShape(Graphics g) {
            super.fillShape(g);
        }
    }

    /**
     * Same pattern as Rectangle, giving an ellipse that satisfies IShapeVisual.
     */
    public static class Oval extends Ellipse implements IShapeVisual {

        @Override
        public void outlineShape(Graphics g) {
            super.outlineShape(g);
        }

        @Override
        public void fillShape(Graphics g) {
            super.fillShape(g);
        }
    }
}
