/*
 * A draw2d label that fills its whole bounds with a linear gradient between two colours, then
 * draws its text over that fill.
 */
package net.zenvira.chart;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.swt.graphics.Color;

public class GradientLabel extends Label {

	private boolean _vertical;
	private Color _color1;
	private Color _color2;
	
	public GradientLabel(Color color1, Color color2, boolean vertical) {
		super();
		_vertical = vertical;
		_color1 = color1;
		_color2 = color2;
	}

	protected void paintFigure(Graphics graphics) {
		Color back = graphics.getBackgroundColor();
		Color fore = graphics.getForegroundColor();
		// fillGradient runs from the foreground colour to the background colour, so both are set
		// for it and then put back.
		graphics.setForegroundColor(_color1);
		graphics.setBackgroundColor(_color2);
		graphics.fillGradient(getBounds(), _vertical);
		graphics.setForegroundColor(fore);
		graphics.setBackgroundColor(back);
		super.paintFigure(graphics);
	}

}
