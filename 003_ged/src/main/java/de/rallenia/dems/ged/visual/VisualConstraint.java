/*
 * A rectangle that combines absolute offsets (its own x, y, width, height) with fractions of a
 * parent's inner area and snaps the result to a raster grid. VisualLayoutManager calls
 * calculateBounds on each layout pass with the container's bounds.
 */
package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class VisualConstraint extends Rectangle {

	private final Insets _insets;
	
	private final float _relX;
	private final float _relY;
	private final float _relWidth;
	private final float _relHeight;
	
	private final int _rasterWidth;
	private final int _rasterHeight;
	
	/**
	 * Purely absolute constraint: all fractions zero and no insets.
	 */
	public VisualConstraint(Rectangle rect, Point raster) {
		this(0f, 0f, 0f, 0f, new Insets(0), rect, raster);
	}
	
	public VisualConstraint(float relX, float relY, float relWidth, float relHeight, Insets insets, Rectangle rect, Point raster) {
		super();
		
		this.x = rect.x;
		this.y = rect.y;
		this.width = rect.width;
		this.height = rect.height;
		
		_insets = insets;
		
		_relX = relX;
		_relY = relY;
		_relWidth = relWidth;
		_relHeight = relHeight;
		
		// A null raster means a 1x1 grid, under which snapping leaves values unchanged; a zero
		// component makes the % below throw ArithmeticException.
		if ( raster == null ) {
			_rasterWidth = 1;
			_rasterHeight = 1;
		}
		else {
			_rasterWidth = raster.x;
			_rasterHeight = raster.y;
		}
	}
	
	public final Rectangle calculateBounds(Rectangle parentRect) {
		// Copied so parentRect is not altered; insets shrink the area the fractions apply to.
		Rectangle parent = new Rectangle(parentRect);		
		parent.x += _insets.left;
		parent.y += _insets.top;
		parent.width -= _insets.left + _insets.right;
		parent.height -= _insets.top + _insets.bottom;
		
		Rectangle r = parent;
		// Example: inner x 10, width 200, _relX 0.5, x 5 gives 5 + (int)(10 + 100) = 115.
		r.x = x + (int) (parent.x + _relX * parent.width);
		r.y = y + (int) (parent.y + _relY * parent.height);
		r.width = width + (int) (_relWidth * parent.width);
		r.height = height + (int) (_relHeight * parent.height);
		
		// snap position and size to the raster
		r.x -= (r.x) % _rasterWidth;
		// Position rounds down: with raster 8, 115 becomes 112; a negative x moves toward zero
		// because Java's % keeps the sign.
		r.y -= (r.y) % _rasterHeight;
		
		if ( r.width % _rasterWidth != 0 ) {
			// Size rounds up: width 50 with raster 8 becomes 56.
			r.width = r.width + _rasterWidth - r.width % _rasterWidth;
		}
		
		if ( r.height % _rasterHeight != 0 ) {
			r.height = r.height + _rasterHeight - r.height % _rasterHeight;
		}
		
		return r;
	}
	
}
