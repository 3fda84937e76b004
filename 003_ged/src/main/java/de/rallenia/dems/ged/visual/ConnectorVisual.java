package de.rallenia.dems.ged.visual;

import de.rallenia.dems.ged.SWTHelper;
import de.rallenia.dems.ged.model.IConnector;

import java.awt.Color;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Graphical representation of a connector, the point on a node where connections attach.
 * 
 */
public class ConnectorVisual extends Figure {

    private final IConnector _connector;
    private IShapeVisual    _shape;
    private ConnectionAnchor _anchor;

    /**
     * Build up the basic settings for the connection-point
     * 
     * @param connector The connection-point which needs to be represented in a graphical representation.
     */
    public ConnectorVisual(IConnector connector) {
        // The connector must be set before refresh, which reads it and is also triggered by the
        // move listener.
        setForegroundColor(ColorConstants.black);
        setBackgroundColor(ColorConstants.white);
        _connector = connector;
        setLayoutManager(new VisualLayoutManager());
        setOpaque(false);
        // Moves and resizes rebuild the shape so it follows the new bounds.
        addFigureListener(new FigureListener() {
            public void figureMoved(IFigure source) {
                refresh();
            }
        });
        refresh();
    }

    /**
     * Set the position on the connector where connections attach: the center, top, bottom, left or right.
     * 
     * @param anchor The anchor.
     */
    private void setAnchor(String anchor) {
        // An unrecognised anchor name leaves _anchor null, so refresh tries again on the next
        // call.
        if ("ANCHOR_CENTER".equals(anchor)) {
            if ("ELLIPSE".equals(_connector.getShape())) {
                _anchor = new EllipseAnchor(this);
            }
            else {
                _anchor = new ChopboxAnchor(this);
            }
        }
        else if ("ANCHOR_TOP".equals(anchor)) {
            _anchor = new PointAnchor(this, .5f, 0.0f);
        }
        else if ("ANCHOR_BOTTOM".equals(anchor)) {
            _anchor = new PointAnchor(this, .5f, 1.0f);
        }
        else if ("ANCHOR_LEFT".equals(anchor)) {
            _anchor = new PointAnchor(this, 0.0f, .5f);
        }
        else if ("ANCHOR_RIGHT".equals(anchor)) {
            _anchor = new PointAnchor(this, 1.0f, .5f);
        }
    }

    /**
     * refreshing
     */
    public void refresh() {
        // The anchor is created once; later anchor changes in the model are not picked up.
        if (_anchor == null) {
            setAnchor(_connector.getAnchor());
        }
        // A new shape on every refresh; an unknown shape name throws IllegalArgumentException.
        _shape = ShapeFactory.createShape(_connector.getShape(), _connector.getShapeParam());
        _shape.setBounds(getBounds());

        Color color = _connector.getColor();
        if (color != null) {
            _shape.setBackgroundColor(SWTHelper.getColor(color));
        }
        _shape.setForegroundColor(ColorConstants.black);

        String toolTip = _connector.getToolTipText();
        if (toolTip == null) {
            setToolTip(null);
        }
        else {
            setToolTip(new Label(toolTip));
        }
    }

    /**
     * Paint the representation of the Connection-point.
     * @param graphics The graphics to draw the shape with.
     */
    @Override
    public void paintFigure(Graphics graphics) {
        // The clip is one pixel wider and taller than the bounds, so the outline pixels on the
        // right and bottom edges are still drawn.
        Rectangle tmp = new Rectangle(getBounds());
        tmp.height++;
        tmp.width++;
        graphics.setClip(tmp);
        // Bounds are set again because they may have changed since the last refresh.
        _shape.setBounds(getBounds());
        _shape.paint(graphics);
        super.paintFigure(graphics);
    }

    /**
     * Getter for the connection anchor.
     *
     * @return The connection anchor.
     */
    public ConnectionAnchor getAnchor() {
        return _anchor;
    }
}
