/*
 * Draws the bars of one category (the lebensphase string) as a self-contained small chart. An x
 * axis and a y axis are built at a shared anchor, and a CategoryDiagramValues holds the bars.
 */
package net.zenvira.chart.bar;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.logging.Logger;

import net.zenvira.chart.data.DiagramData;

/**
 * Ein Balkendiagram, das nur Daten einer, eigenen Kategorie besitzt.
 */
public class CategoryDiagram {

	private static final Logger LOGGER = Logger.getLogger(CategoryDiagram.class
			.getName());

	private final XAxis xAxis;
	private final YAxis yAxis;
	private final CategoryDiagramValues values;

	public CategoryDiagram(final Point2D anchor, final DiagramData[] data,
			final double axisLength, final String lebensphase,
			final boolean showAbsValue) {
		// The scale is shown by default.
		this(anchor, data, axisLength, lebensphase, true, showAbsValue);
	}

	public CategoryDiagram(final Point2D anchor, final DiagramData[] data,
			final double axisLength, final String lebensphase,
			final boolean showScale, final boolean showAbsValue) {
		this.xAxis = new XAxis(anchor, axisLength, data, showScale);
		this.yAxis = new YAxis(anchor, axisLength, data, lebensphase, showScale);
		// The values are created after both axes because each bar takes its width from xAxis and
		// its scaled heights from yAxis.
		this.values = new CategoryDiagramValues(anchor, data, axisLength,
				xAxis, yAxis, lebensphase, showAbsValue);
	}

	public final void renderDiagram(final Graphics2D g2d) {
		// The axes are drawn first so that the bars are painted over them.
		xAxis.renderAxis(g2d);
		yAxis.renderAxis(g2d);
		values.renderValues(g2d);
	}

	/**
	 * Liefert den Y-Wert der unterste Werte des x/y-Achsenkreuzes.
	 * 
	 * @return double
	 */
	public final double getLowestY() {
		return xAxis.getLowestY();
	}

}
