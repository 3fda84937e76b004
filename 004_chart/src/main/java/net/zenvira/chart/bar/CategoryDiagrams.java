/*
 * Lays out one CategoryDiagram per model label in a horizontal row within the control. The layout
 * uses an axis length and gaps taken from the shorter side of the control. It renders them in
 * label order and reports the lowest y over all diagrams for placing the legend.
 */
package net.zenvira.chart.bar;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.logging.Logger;

import net.zenvira.chart.DiagramModel;
import net.zenvira.chart.G2DFactory;

import org.eclipse.draw2d.geometry.Dimension;

public class CategoryDiagrams {

	private static final Logger LOGGER = Logger
			.getLogger(CategoryDiagrams.class.getName());

	private final ArrayList diagrams;

	private final double axisLength;

	public CategoryDiagrams(final DiagramModel model, final Dimension size,
			final boolean showAbsValue) {

		final int width;

		// The shorter side of the control is used so that the charts fit both ways.
		if (size.width <= size.height)
			width = size.width;
		else
			width = size.height;

		final String[] labels = model.getLabels();
		final int numberOfDiagrams = labels.length;
		diagrams = new ArrayList(numberOfDiagrams);
		final int totalDistances = numberOfDiagrams + 1;

		// These are int divisions. Two labels give 37 and 8, and four labels give 18 and 5. With
		// no labels, 75 / 0 throws ArithmeticException, and with more than 24 labels the gap
		// becomes 0.
		axisLength = G2DFactory.getPercentageInPixels(75 / numberOfDiagrams,
				width);
		final double distance = G2DFactory.getPercentageInPixels(25
				/ (totalDistances), width);

		// Die zu zeichnenden Diagramme ermitteln
		int q = numberOfDiagrams;

		for (int i = 0; i < numberOfDiagrams; i++) {

			final String category = labels[i];

			// q counts down from numberOfDiagrams. For example, 2 labels, width 400, axisLength
			// 100 and distance 20 give x = 200 - 120 + 0 + 10 = 90 for the first chart and 200 -
			// 60 + 40 + 10 = 190 for the second.
			final double x = size.width / 2 - q * (axisLength + distance) / 2
					+ numberOfDiagrams * distance * i + distance / 2;
			// All anchors share one y, for example (400 + 100) / 2 = 250.
			final double y = (size.height + axisLength) / 2;

			final Point2D anchor = new Point2D.Double(x, y);

			final CategoryDiagram diagram = new CategoryDiagram(anchor,
					model.getDatas(), axisLength, category, showAbsValue);

			diagrams.add(diagram);
			q--;

		}
	}

	/**
	 * The legend takes this value to size its markers, gaps and text offsets.
	 */
	public final double getAxisLength() {
		return axisLength;
	}

	public final void renderDiagrams(final Graphics2D g2d) {
		for (ListIterator it = diagrams.listIterator(); it.hasNext();) {
			final CategoryDiagram diagram = (CategoryDiagram) it.next();
			diagram.renderDiagram(g2d);
		}
	}

	/**
	 * Liefert den groessten Y-Wert (den tiefsten Punkt) aller Diagramme.
	 * 
	 * @return double
	 */
	public final double getLowestY() {
		// Starting at 0 means that an empty list, or one where every y is at most 0, returns 0.
		double lowest = 0.0d;
		for (final ListIterator it = diagrams.listIterator(); it.hasNext();) {
			final CategoryDiagram diagram = (CategoryDiagram) it.next();
			final double current = diagram.getLowestY();
			if (current > lowest)
				lowest = current;
		}
		return lowest;
	}

}
