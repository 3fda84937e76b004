/*
 * Models an edge between two connectors, with line width, style, color, end decorations, label
 * text and tooltip. setSource and setTarget keep both sides linked by registering the connection
 * as an output or input of the connector through its internal_ methods. delete unlinks both ends
 * by setting them to null. Every setter records the old value and fires a property change, which
 * Component skips when old and new are the same reference. Subclasses supply createNewSplitPoint.
 */
package de.rallenia.dems.ged.model;

import java.awt.Color;

public abstract class Connection extends Component implements IConnection {

    public static final String PROPERTY_TEXT = "text";

    private IConnector _source;
    private IConnector _target;

    private Color _lineColor = Color.BLACK;

    private String _lineStyle = "LINE_SOLID";

    private String _sourceDecoration = "ARROW_NONE";
    private String _targetDecoration = "ARROW_NONE";

    private String _text = null;

    private String _toolTipText = null;

    private int _lineWidth = 1;


    public void setLineWidth(final int width){
        // Zero or negative widths are rejected with IllegalArgumentException, and a width equal to
        // the current one fires nothing.
        if (width <= 0) {
           throw new IllegalArgumentException("illegal lineWidth " + width);
        }

        final int old = _lineWidth;
        _lineWidth = width;
        firePropertyChange("lineWidth", old, _lineWidth);
    }

    public int getLineWidth() {
        return _lineWidth;
    }

    public IConnector getSource() {
        return _source;
    }

    public String getLineStyle() {
        return _lineStyle;
    }

    public void setLineStyle(final String style) {
        log("setLineStyle(" + style + ")");

        final String old = _lineStyle;
        _lineStyle = style;
        firePropertyChange("lineStyle", old, _lineStyle);
    }

    public String getSourceDecoration() {
        return _sourceDecoration;
    }

    public void setSourceDecoration(final String decoration) {
        log("setSourceDecoration(" + decoration + ")");

        final String old = _sourceDecoration;
        _sourceDecoration = decoration;
        firePropertyChange("sourceDecoration", old, _sourceDecoration);
    }

    public String getTargetDecoration() {
        return _targetDecoration;
    }

    public void setTargetDecoration(final String decoration) {
        log("setTargetDecoration(" + decoration + ")");

        final String old = _targetDecoration;
        _targetDecoration = decoration;
        firePropertyChange("targetDecoration", old, _targetDecoration);
    }

    public void setSource(final IConnector source) {

        log("setSource(" + source + ")");

        final IConnector old = _source;
        // The field is updated before the connectors are told, so any listener they notify already
        // sees the new source. Passing the current connector again removes it and adds it back,
        // and the final event is then skipped because old and new are the same reference.
        _source = source;

        if (old != null) {
            old.internal_removeOutput(this);
        }

        if (_source != null) {
            // This also gives the connection the source connector's model, see
            // Connector.internal_addOutput.
            _source.internal_addOutput(this);
        }

        firePropertyChange("source", old, source);
    }

    public IConnector getTarget() {
        return _target;
    }

    public void setTarget(final IConnector target) {

        log("setTarget(" + target + ")");

        final IConnector old = _target;
        _target = target;

        if (old != null) {
            old.internal_removeInput(this);
        }

        if (_target != null) {
            _target.internal_addInput(this);
        }

        firePropertyChange("target", old, target);
    }

    public void delete() {
        // Unlinking both ends removes this connection from the connectors' input and output sets.
        // Calling it again changes nothing, because old and new are then both null and no event
        // fires.
        setSource(null);
        setTarget(null);
    }

    public abstract ConnectorNode createNewSplitPoint();


    public Color getLineColor() {
        return _lineColor;
    }

    public void setLineColor(final Color lineColor) {
        log("setLineColor(" + lineColor + ")");

        final Color oldValue = _lineColor;
        _lineColor = lineColor;
        firePropertyChange("lineColor", oldValue, lineColor);
    }

    public String getText() {
        return _text;
    }

    public void setText(final String text) {
        log("setText(" + text + ")");

        final String oldValue = _text;
        _text = text;
        firePropertyChange(Connection.PROPERTY_TEXT, oldValue, text);
    }

    public void setToolTipText(final String toolTipText) {
        log("setToolTipText(" + toolTipText + ")");

        final String oldValue = _toolTipText;
        _toolTipText = toolTipText;
        firePropertyChange("toolTipText", oldValue, toolTipText);
    }

    public String getToolTipText() {
        return _toolTipText;
    }

    public Object clone() throws CloneNotSupportedException {
        final boolean isNewClone = isNewClone();

        final Connection clone = (Connection) super.clone();
        // Only the first clone is unlinked, so a copied connection is attached to nothing until
        // its ends are set again. isNewClone must be read before super.clone caches the result.
        if (isNewClone) {
            clone._source = null;
            clone._target = null;
        }
        return clone;
    }
}
