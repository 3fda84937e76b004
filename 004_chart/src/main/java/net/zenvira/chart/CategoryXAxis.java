/*
 * Paints the category axis under a plot. For each category it draws a short tick and the category
 * title at the plot's X position for that category, then a horizontal baseline along its top edge.
 * Positions come from the plot's scaleX, so the axis lines up with the bars only when it spans the
 * same horizontal range as the plot.
 */
package net.zenvira.chart;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;

public class CategoryXAxis extends Figure {

	private final boolean _labelAtTick;
	private IPlot _plot;
	
	public CategoryXAxis(boolean labelAtTick, IPlot plot) {
		_labelAtTick = labelAtTick;
		_plot = plot;
		// A preferred height of 20 and width of 0 lets the parent's layout decide the width.
		setPreferredSize(0, 20);
	}

	/**
	 * Overrides Figure.paint without calling super, so no border, background or children are
	 * painted.
	 */
	public void paint(Graphics graphics)
	{
		final IPlot plot = _plot;
		int tickCount = plot.getVerticalLines();
		for (int tickNumber = 0; tickNumber < tickCount; tickNumber++)
			renderTick(graphics, plot, tickNumber);
		renderAxis(graphics);
	}

	protected void renderTick(Graphics graphics,
			IPlot plot, int tickNumber)
	{
		graphics.setForegroundColor(ColorConstants.black);
		graphics.setBackgroundColor(ColorConstants.white);
		Rectangle bounds = getBounds();
		double value = plot.getVerticalLineValue(tickNumber);
		int x = plot.scaleX(value);
		int y = bounds.y;
		// The tick mark is 2 pixels long, going down from the axis's top edge.
		graphics.drawLine(x, bounds.y, x, bounds.y + 2);
		Label textFigure = FigureFactory.createLabel(plot
				.getXAxisLabel(value), null);
		// The label reaches to the next category's x. With a plot 400 wide and 4 categories each
		// label is 100 wide, and the last one uses index 4, which is the right edge.
		int width = plot.scaleX(plot.getVerticalLineValue(tickNumber + 1))
				- plot.scaleX(plot.getVerticalLineValue(tickNumber));
		textFigure.setBounds(new Rectangle(x, y, width, bounds.height));
		textFigure.paint(graphics);
	}

	protected void renderAxis(Graphics graphics)
	{
		// Widens the clip to the parent's bounds before the baseline is drawn.
		graphics.setClip(getParent().getBounds());
		graphics.setForegroundColor(ColorConstants.black);
		graphics.setBackgroundColor(ColorConstants.black);
		Rectangle bounds = getBounds();
		graphics.drawLine(bounds.x, bounds.y,
				bounds.x + bounds.width, bounds.y);
		int bigSize = 4;
		int mediumSize = 8;
		int smallSize = 16;
		int x = bounds.x + bounds.width;
		int y = bounds.y;
	}
	
}
