package de.rallenia.dems.ged.visual;

import de.rallenia.dems.ged.SWTHelper;
import de.rallenia.dems.ged.model.IConnection;

import java.awt.Color;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MidpointLocator;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.jface.resource.JFaceResources;

/**
 * 
 * Graphical representation of a connection with a text label at its midpoint.
 * 
 */
public class ConnectionVisual extends PolylineConnection implements ITextVisual {

    /**
     * Width taken from the model on each refresh; setLineWidth widens relative to this value
     * rather than to the current width.
     */
    private int                          originalLineWidth;
    private final IConnection            _connection;
    private final Label                  _label                 = new Label();
    static ShortestPathConnectionRouter  _router                = null;

    /**
     *The constructor for a connection object getting all information such as line style, color, decorators, width etc.
     * 
     * @param connection The connection model.
     */
    public ConnectionVisual(IConnection connection) {
        _connection = connection;
        // Segment index 0: the label sits at the middle of the first segment, not of the whole
        // routed line once it has bends.
        MidpointLocator locator = new MidpointLocator(this, 0);
        add(_label, locator);
        // Runs the full refresh here, so a model with an unknown line style or decoration fails
        // construction with IllegalStateException.
        refresh();
    }

    /**
     * Applies text, tool tip, line width, line style, decorations and color of the connection model.
     */
    public void refresh() {
        String text = _connection.getText();
        // A null text leaves the label's current text unchanged.
        if (text != null) {
            _label.setText(text);
        }
        _label.setFont(JFaceResources.getDefaultFont());
        _label.setForegroundColor(ColorConstants.black);

        String toolTip = _connection.getToolTipText();
        if (toolTip != null) {
            setToolTip(new Label(toolTip));
        }

        // The overridden setLineWidth reads originalLineWidth, which still holds the previous
        // value at this point; the super call below applies the model width directly.
        setLineWidth(_connection.getLineWidth());
        originalLineWidth = _connection.getLineWidth();
        super.setLineWidth(originalLineWidth);

        String lineStyle = _connection.getLineStyle();
        // The style must be one of the five names below; anything else, including null, throws.
        if ("LINE_DASH".equals(lineStyle)) {
            setLineStyle(Graphics.LINE_DASH);
        }
        else if ("LINE_DASHDOT".equals(lineStyle)) {
            setLineStyle(Graphics.LINE_DASHDOT);
        }
        else if ("LINE_DASHDOTDOT".equals(lineStyle)) {
            setLineStyle(Graphics.LINE_DASHDOTDOT);
        }
        else if ("LINE_DOT".equals(lineStyle)) {
            setLineStyle(Graphics.LINE_DOT);
        }
        else if ("LINE_SOLID".equals(lineStyle)) {
            setLineStyle(Graphics.LINE_SOLID);
        }
        else {
            throw new IllegalStateException("unknown line style:" + lineStyle);
        }

        String sourceDecoration = _connection.getSourceDecoration();
        // ARROW_NONE is accepted without setting a decoration; values other than ARROW_NONE and
        // ARROW_THIN throw.
        if ("ARROW_NONE".equals(sourceDecoration)) {
        }
        else if ("ARROW_THIN".equals(sourceDecoration)) {
            PolygonDecoration decoration = new PolygonDecoration();
            decoration.setTemplate(PolylineDecoration.TRIANGLE_TIP);
            setSourceDecoration(decoration);
        }
        else {
            throw new IllegalStateException("unknown source decoration: " + sourceDecoration);
        }

        String targetDecoration = _connection.getTargetDecoration();
        if ("ARROW_NONE".equals(targetDecoration)) {
        }
        else if ("ARROW_THIN".equals(targetDecoration)) {
            PolygonDecoration decoration = new PolygonDecoration();
            decoration.setTemplate(PolylineDecoration.TRIANGLE_TIP);
            setTargetDecoration(decoration);
        }
        else {
            throw new IllegalStateException("unknown target decoration: " + targetDecoration);
        }

        Color lineColor = _connection.getLineColor();
        if (lineColor != null) {
            setForegroundColor(SWTHelper.getColor(lineColor));
        }
    }

    /**
     *Returns the label object.
     * 
     * @return the label
     */
    public Label getLabel() {
        return _label;
    }

    /**
     * 
     * A value of 2 widens the line by 2 over the model's line width; any other value restores the model's line width.
     * 
     * @param lineWidth The requested line width.
     */
    @Override
    public void setLineWidth(int lineWidth) {
        // Example: model width 1 gives 3 for a request of 2, and 1 for any other request such as
        // 5.
        if (lineWidth == 2) {
            super.setLineWidth(originalLineWidth + 2);
        }
        else {
            super.setLineWidth(originalLineWidth);
        }
    }
}
