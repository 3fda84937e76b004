/*
 * Model element that holds a shape's look and position: shape id, colours, text, tooltip, image
 * and bounds. Each setter except setShape fires a property change named after the field. Location
 * and size changes all pass through setBounds(int,int,int,int), so a subclass override of that
 * method also applies to them.
 */
package de.rallenia.dems.ged.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

public class Shape extends Component implements IShape {
	private String _shape = "RECTANGLE";
	private float _shapeParam = 0f;
	private String _toolTipText = null;
	private URL _image = null;
	private Color _color = null;
	private Color _gradientColor = null;
	private String _text = null;
	private Rectangle _bounds = new Rectangle();
	private Color _borderColor = null;

	/**
	 * Unlike the other setters, this one fires no property change.
	 */
	public final void setShape(String id, float param) {
		_shape = id;
		_shapeParam = param;
	}

	public final String getShape() {
		return _shape;
	}

	public final float getShapeParam() {
		return _shapeParam;
	}

	/**
	 * Fires "bounds" only when some value really changes, and each time it stores a new Rectangle,
	 * so an old value already given to listeners is never changed later.
	 */
	private void internal_setBounds(int x, int y, int width, int height) {
		log("internal_setBounds(" + x + ", " + y + ", " + width + ", " + height
				+ ")");
		if (_bounds.x != x || _bounds.y != y || _bounds.width != width
				|| _bounds.height != height) {
			Rectangle oldBounds = _bounds;
			Rectangle newBounds = new Rectangle(x, y, width, height);
			_bounds = newBounds;
			firePropertyChange("bounds", oldBounds, newBounds);
		}
	}

	/**
	 * Sets the bounds directly, so a subclass override of setBounds is skipped.
	 */
	public void internal_setBounds(Rectangle bounds) {
		internal_setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * Overridable; setBounds(Rectangle), setLocation and setSize all pass through here.
	 */
	public void setBounds(int x, int y, int width, int height) {
		
		log("setBounds(" + x + ", " + y + ", "
				+ width + ", " + height + ")");
		internal_setBounds(x, y, width, height);
	}

	public final void setBounds(Rectangle bounds) {
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}

	/**
	 * Returns a copy, so a caller changing it does not affect the stored bounds.
	 */
	public final Rectangle getBounds() {
		return new Rectangle(_bounds);
	}

	public final void setToolTipText(String toolTipText) {
		log("setToolTipText(" + toolTipText + ")");
		String oldToolTipText= _toolTipText;
		_toolTipText = toolTipText;
		firePropertyChange("toolTipText", oldToolTipText, toolTipText);
	}

	public final String getToolTipText() {
		return _toolTipText;
	}

	public void setText(String text) {
		log("setText(" + text + ")");
		String oldText = this._text;
		this._text = text;
		firePropertyChange("text", oldText, text);
	}

	public final String getText() {
		return _text;
	}

	public void setImage(URL image) {
		log("setImage(" + image + ")");
		URL oldImage = _image;
		_image = image;
		firePropertyChange("image", oldImage, image);
	}

	public URL getImage() {
		return _image;
	}

	public final void setColor(Color color) {
		log("setColor(" + color + ")");
		Color oldColor = _color;
		_color = color;
		firePropertyChange("color", oldColor, color);
	}

	public final Color getColor() {
		return _color;
	}

	public final void setGradientColor(Color color) {
		log("setGradientColor(" + color + ")");
		Color oldColor = _gradientColor;
		_gradientColor = color;
		firePropertyChange("gradientColor", oldColor, color);
	}

	public final Color getGradientColor() {
		return _gradientColor;
	}

	public final Point getLocation() {
		return new Point(_bounds.x, _bounds.y);
	}

	public final void setLocation(Point location) {
		setLocation(location.x, location.y);
	}

	/**
	 * Keeps the current size, e.g. bounds (5,5,20,10) moved to (30,40) become (30,40,20,10).
	 */
	public final void setLocation(int x, int y) {
		Dimension size = getSize();
		setBounds(x, y, size.width, size.height);
	}

	public final Dimension getSize() {
		return new Dimension(_bounds.width, _bounds.height);
	}

	public final void setSize(Dimension size) {
		setSize(size.width, size.height);
	}

	/**
	 * On a non-resizable Node with default 80x40, setSize(200,100) still ends up as 80x40.
	 */
	public final void setSize(int width, int height) {
		Point location = getLocation();
		setBounds(location.x, location.y, width, height);
	}
	
	public Color getBorderColor() {
		return _borderColor;
	}

	public void setBorderColor(Color borderColor) {
		Color oldBorderColor= _borderColor;
		_borderColor= borderColor;
		firePropertyChange("borderColor", oldBorderColor, borderColor);
	}
	
	/**
	 * The bounds are copied only for a new clone, so the original and the copy do not share one
	 * Rectangle.
	 */
	public Object clone() throws CloneNotSupportedException {
		boolean newClone = isNewClone();
		Shape clone = (Shape) super.clone();
		if (newClone) {
			clone._bounds = new Rectangle(_bounds);
		}
		return clone;
	}

}
