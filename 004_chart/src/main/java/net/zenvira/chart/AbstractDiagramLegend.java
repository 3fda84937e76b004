/*
 * Base class for chart legends: the constructor stores the center point, the length, the data
 * array and the available size, and copies each data entry's name into names in the same order.
 * Subclasses draw the legend in renderLegend.
 */
package net.zenvira.chart;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import net.zenvira.chart.data.DiagramData;

public abstract class AbstractDiagramLegend {
	
	protected final String[] names;
	
	protected final double length;
	
	protected Point2D center;
	
	protected final DiagramData[] data;
	
	protected final int maxWidth;
	
	protected final int maxHeight;
	
	protected Font font;
	
	protected Rectangle2D bounds;
	
	protected String name;
	
	protected Shape s;
	
	public AbstractDiagramLegend(Point2D center, DiagramData[] dataArray, int breite, int hoehe, double smallLength) {
		super();
		this.center = center;
		this.length = smallLength;
		this.data = dataArray;
		// Keeps 8 pixels of the given width out of the usable legend width, so 120 becomes 112.
		this.maxWidth = breite - 8;
		this.maxHeight = hoehe;
		this.names = new String[this.data.length];
		
		for (int i = 0; i < this.data.length; i++) {
			this.names[i] = data[i].getName();
		}
	}
	
	public abstract void renderLegend(Graphics2D graphics2D);
	
}
