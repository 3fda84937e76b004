/*
 * Paints a black square, circle or dash marker as a paint listener on a view. The marker is
 * centered in the view's content area, which is the view's bounds shrunk by its padding and
 * border.
 */
package de.rallenia.dems.browser.view;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;

public class Bullet implements IPaintListener {

	public static final String SQUARE = "SQUARE";
	public static final String CIRCLE = "CIRCLE";
	public static final String DASH = "DASH";
	
	private int _size;
	private boolean _fill;
	private String _shape;
	
	public Bullet(int size,boolean fill,String shape) {
		_size = size;
		_fill = fill;
		// Shape names are matched after trimming and upper-casing, and a null shape means a
		// square; any other name draws nothing.
		_shape = shape == null ? SQUARE : shape.trim().toUpperCase();
	}
	
	public void paint(IView view, IGraphics graphics) {
		String oldText = view.getText();
		// setText marks the view dirty, but View.paint calls listeners before clearing that flag,
		// so this swap leaves no repaint pending.
		view.setText(" ");
		Rectangle bounds = new Rectangle(view.getBounds());
		Insets insets = view.getTextInsets();
		bounds.x += insets.left;
		bounds.y += insets.top;
		bounds.width -= insets.left + insets.right;
		bounds.height -= insets.top + insets.bottom;
		graphics.setColor(Color.BLACK);
		if(SQUARE.equals(_shape)) {
			if(_fill) {
				// Example: a content box at x = 2 with width 16 and size 6 places the square at x
				// = 2 + (16 - 6) / 2 = 7.
				graphics.fillRectangle(bounds.x + (bounds.width - _size) / 2, bounds.y + (bounds.height - _size) / 2, _size, _size);
			}
			else {				
				graphics.drawRectangle(bounds.x + (bounds.width - _size) / 2, bounds.y + (bounds.height - _size) / 2, _size, _size);
			}				
		}
		else if(CIRCLE.equals(_shape)) {
			if(_fill) {
				graphics.fillOval(bounds.x + (bounds.width - _size) / 2, bounds.y + (bounds.height - _size) / 2, _size, _size);
			}
			else {				
				graphics.drawOval(bounds.x + (bounds.width - _size) / 2, bounds.y + (bounds.height - _size) / 2, _size, _size);
			}				
		}
		else if(DASH.equals(_shape)) {
			// The dash ignores the fill flag and is a horizontal line of length size at the
			// vertical center.
			graphics.drawLine(bounds.x + (bounds.width - _size) / 2, bounds.y + bounds.height / 2, bounds.x + (bounds.width - _size) / 2 + _size, bounds.y + bounds.height / 2);			
		}
		view.setText(oldText);
	}
}
