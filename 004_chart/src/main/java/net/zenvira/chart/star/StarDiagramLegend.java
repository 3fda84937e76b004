/*
 * Draws a star diagram's legend as a row of entries below a given top-center point, each entry a
 * marker in its data set's color followed by its name. The names are measured first, and the total
 * width centers the row or, if wider than the area, starts it at the left edge. Entries wrap when
 * the next would pass the area width. A frame sized to the number of lines is drawn last.
 */
package net.zenvira.chart.star;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.logging.Logger;

import net.zenvira.chart.AbstractDiagramLegend;
import net.zenvira.chart.G2DFactory;
import net.zenvira.chart.data.DiagramData;

/**
 * Legend for a StarDiagram
 */
public class StarDiagramLegend extends AbstractDiagramLegend {

	private static final Logger LOGGER = Logger.getLogger(StarDiagramLegend.class.getName());
	
	/**
	 * Create the Legend for the StarDiagram
	 * @param center the top-center point of the area of this Legend
	 * @param datas the DiagramData Objects of the displayed DiagramModel
	 * @param width the width of the drawing area
	 * @param height the height of the drawing area
	 * @param axisLength the length of an axis 
	 */
	public StarDiagramLegend(final Point2D center, final DiagramData[] datas, final int width, final int height, final double axisLength) {
		super(center, datas, width, height, axisLength);
	}
	
	/**
	 * @see AbstractDiagramLegend#renderLegend(Graphics2D)
	 */
	public final void renderLegend(final Graphics2D g2D) {
		// Three names 30, 40 and 50 pixels wide give 120, plus three marker sizes and three box
		// distances, plus only two spacings, one for each gap between entries.
		double legendWidth = 0.0;
		this.font = new Font("Sans-Serif", Font.PLAIN, (int) G2DFactory.getPercentageInPixels(3, this.maxHeight));
		g2D.setFont(this.font);
		final int anzahl = this.names.length;
		for (int i = 0; i < anzahl; i++) {
			String name = this.names[i];
			this.bounds = (g2D.getFontMetrics()).getStringBounds(name, g2D);
			legendWidth += this.bounds.getWidth();
		}
		double boxDistance = G2DFactory.getPercentageInPixels(4.0, this.length);
		double legendSpacing = G2DFactory.getPercentageInPixels(6.0, this.length);
		double markerSize = G2DFactory.getPercentageInPixels(5.0, this.length);
		legendWidth += (this.names.length * markerSize) + (this.names.length * boxDistance);
		legendWidth += (this.names.length - 1) * legendSpacing;
		
		double x = this.center.getX();
		// The stored center is moved one text height plus 8 % of the axis length down, and the
		// frame is later placed from this point.
		double y = this.center.getY()+this.bounds.getHeight() + G2DFactory.getPercentageInPixels(8.0, this.length);
		this.center.setLocation(x, y);
		// The first marker sits one marker size in from the left edge of the centered or
		// full-width row.
		if (legendWidth > this.maxWidth) {
			x = this.center.getX() - this.maxWidth/2 + markerSize;
		} else {
			x = this.center.getX() - legendWidth /2 + markerSize;
		}

		y = this.center.getY();
		@SuppressWarnings("unused")
		int breaks = 0;
		int lines = 1;
		
		double lineSpace = G2DFactory.getPercentageInPixels(1.0, this.length);
		final int datenanzahl = this.data.length;
		for (int j = 0; j < datenanzahl; j++) {
			g2D.setColor(this.data[j].getColor());
			g2D.setComposite(G2DFactory.ALPHA_0_7);
			
			this.name = this.data[j].getName();
			this.bounds = (g2D.getFontMetrics()).getStringBounds(this.name, g2D);
			
			// The check compares the absolute x with maxWidth; on wrap x returns to the left edge
			// and y drops one text height plus lineSpace.
			if ((x + this.bounds.getWidth() + markerSize + boxDistance) > this.maxWidth) {
				x = this.center.getX() - this.maxWidth/2 + markerSize;
				y = y + this.bounds.getHeight() + lineSpace;
				lines++;
			}

			this.s = G2DFactory.getMarker(this.data[j].getMarker(), new Point2D.Double(x,y), markerSize);
			
			g2D.setStroke(new BasicStroke((float)G2DFactory.getPercentageInPixels(0.5, this.length)));
			// Each marker is filled almost transparent, then outlined opaque in the same color,
			// before the name is written in black.
			g2D.setComposite(G2DFactory.ALPHA_0_1);
			g2D.fill(this.s);
			g2D.setComposite(G2DFactory.ALPHA_1_0);
			g2D.draw(this.s);
			g2D.setColor(Color.BLACK);
			
			g2D.setComposite(G2DFactory.ALPHA_1_0);
			float xx = (float)(x + boxDistance);
			g2D.drawString(this.name, xx, (float)(y + this.bounds.getHeight() / 4));
			
			x = (xx + legendSpacing + this.bounds.getWidth() + boxDistance);
		}

		g2D.setStroke(new BasicStroke((float)G2DFactory.getPercentageInPixels(0.2, this.length)));
		
		// With 3 lines the frame center drops by one text height of the last name; its width is
		// capped at maxWidth.
		this.center.setLocation(this.center.getX(), this.center.getY()+(this.bounds.getHeight() * (lines-1)/2));
		g2D.draw(G2DFactory.makeRectangle(this.center, (legendWidth > this.maxWidth ? this.maxWidth : legendWidth), (this.bounds.getHeight() + G2DFactory.getPercentageInPixels(1.0, this.length))*lines));

	}

}
