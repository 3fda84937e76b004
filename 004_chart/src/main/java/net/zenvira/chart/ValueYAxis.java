/*
 * Draws a vertical value axis for an IPlot: a short tick and a label for each horizontal grid
 * line, then an axis line with an arrow head at its top. Each tick's y position is found by
 * scaling the grid value through the plot.
 */
package net.zenvira.chart;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;

public class ValueYAxis extends Figure {
	
	private final boolean _labelAtTick;
	
	private IPlot _plot;
	
	public ValueYAxis(boolean labelAtTick,
  		              IPlot plot) {
		super();
		_labelAtTick = labelAtTick;
		_plot = plot;
		// Fixed 80-pixel preferred width; the height of 0 leaves the vertical size to the layout.
		setPreferredSize(80, 0);
	}
	
	public void paint(Graphics gc) {
		super.paint(gc);
		final int hLines = _plot.getHorizontalLines();
		// Starts at 1, so grid line index 0 gets no tick or label.
		for (int i=1; i<hLines; i++) {
			renderTick(gc, _plot, i);
		}
		renderAxis(gc);
	}
	
    protected void renderTick(Graphics gc, IPlot plot, int ix) {
		gc.setForegroundColor(ColorConstants.black);
		gc.setBackgroundColor(ColorConstants.white);
		Rectangle b = getBounds();

		// Graduation
		final double yPos = plot.getHorizontalLineValue(ix);
		final int x1 = b.x;
		final int y1 = plot.scaleY(yPos);
		final int h = b.width;
		// A 2-pixel tick that ends on the right edge, where the axis line is drawn.
		gc.drawLine(x1+h-2, y1, x1+h, y1);
		
		// Label
		final Label l = FigureFactory.createLabel(plot.getYAxisLabel(yPos), null);
		int dx = plot.scaleY(yPos)-plot.scaleY(plot.getHorizontalLineValue(ix));
		l.setBounds(new Rectangle(x1, y1, h, dx));
		l.paint(gc);
	}

    protected void renderAxis(Graphics gc) {
    	// Clips to the parent's bounds, not this figure's own bounds.
    	gc.setClip(getParent().getBounds());
		gc.setForegroundColor(ColorConstants.black);
		gc.setBackgroundColor(ColorConstants.black);
		Rectangle b = getBounds();
		// Create the Axis Line
		gc.drawLine(b.x+b.width, b.y, b.x+b.width, b.y+b.height);
		// Create the Arrow Head
		FigureFactory.createArrow(b.x+b.width, b.y, 16, 8, 4, 0).paint(gc);

    }

}
