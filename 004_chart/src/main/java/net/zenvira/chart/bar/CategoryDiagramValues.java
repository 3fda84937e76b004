/*
 * Builds one bar per data entry for a single category phase, placing the bars side by side from
 * the anchor. Bar widths come from the x axis and pixel heights from the y axis. renderValues
 * draws them in data order.
 */
package net.zenvira.chart.bar;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.logging.Logger;

import net.zenvira.chart.data.DiagramData;

/**
 * Haelt eine Liste aller Werte und Vorwerte der Daten einer Kategorie.
 */
public class CategoryDiagramValues {

	private static final Logger LOGGER = Logger
			.getLogger(CategoryDiagramValues.class.getName());

	/**
	 * Raw list of CategoryDiagramValue entries in the same order as datas. An empty datas array
	 * draws nothing.
	 */
	private final ArrayList values;

	private final DiagramData[] datas;

	public CategoryDiagramValues(final Point2D anchor,
			final DiagramData[] datas, final double axisLength,
			final XAxis xAxis, final YAxis yAxis, final String phase,
			final boolean showAbsValue) {
		this.datas = datas;
		final int datasLength = datas.length;
		values = new ArrayList(datasLength);

		for (int i = 0; i < datasLength; i++) {

			// The absolute total for this phase, which is kept only for the bar's label.
			final double absCategoryTotalValue = datas[i].getEmission(phase)
					.getEmissionTotal();
			final double barWidth = xAxis.getBarWidth();
			// The heights for this phase are scaled by the y axis into pixels.
			final double val = yAxis.getYTotalValueForCategory(datas[i], phase);
			final double vkVal = yAxis.getYPrechainValueForCategory(datas[i],
					phase);

			// Each bar is shifted right by barWidth times its index, so with barWidth 20 the third
			// bar (i = 2) starts 40 to the right of the anchor.
			final Point2D tempAnchor = new Point2D.Double(anchor.getX()
					+ barWidth * i, anchor.getY());

			// Erstellung des Values
			final CategoryDiagramValue value = new CategoryDiagramValue(
					tempAnchor, datas[i].getColor(), barWidth, val, vkVal,
					axisLength, absCategoryTotalValue, showAbsValue);
			values.add(value);
		}
	}

	public final void renderValues(final Graphics2D g2d) {
		for (ListIterator it = values.listIterator(); it.hasNext();) {
			final CategoryDiagramValue value = (CategoryDiagramValue) it.next();
			value.renderValue(g2d);
		}
	}

}
