package net.zenvira.chart.star;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

import net.zenvira.chart.G2DFactory;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A set of StarDiagramAxis objects positioned in such a way that they form
 * a star.
 */
public class StarDiagramAxes {

	private static final Logger LOGGER = Logger.getLogger(StarDiagramAxes.class.getName());
	
	/** the length of the StarDiagramAxis in Pixels */
	private double axisLength;

	/** the axis to display */
	private Hashtable axes;
	
	/** the lowest y position of all axes */
	private double lowestY;

	/**
	 * Create a new set of StarDiagramAxis for a given array of
	 * labels in a starshape in a given Control.
	 * 
	 * @param labels the array of labels to define the number of axes and
	 * for naming the axes
	 * @param controlSize the size of the Control to render the set
	 * 
	 */
	public StarDiagramAxes(final String[] labels, final Dimension controlSize) {
		// Axes are keyed by label. A duplicate label replaces the earlier axis, so only one of
		// them is drawn and found by lookup.
		this.axes = new Hashtable(labels.length);
		boolean first = true;
		final int anzahl = labels.length; 
		// The axis length is half the smaller control side minus 48 px, e.g. 500 x 400 gives
		// 400/2-48 = 152.
		if (controlSize.width <= controlSize.height) {
			this.axisLength = controlSize.width/2-48;
		} else {
			this.axisLength = controlSize.height/2-48;
		}
		Point2D center = new Point2D.Double(controlSize.width/2, controlSize.height/2);
		StarDiagramAxis axis;
		// Degrees are computed as a fraction: 12 labels give 30, and 7 give about 51.43. An empty
		// label array gives an infinite step, but no axis is built.
		double step = (360.0/anzahl);
		for (int i = 0; i < anzahl; i++) {
			final String label = labels[i];
			if  (first) {
				// Only the first axis stays upright at 0 degrees and carries the scale.
				axis = new StarDiagramAxis(center, this.axisLength, label, controlSize.height, true);
				first = false;
				this.lowestY = center.getY();
			} else {
				axis = new StarDiagramAxis(center, this.axisLength, label, controlSize.height);
				axis.transform(step * i);
				// The lowest (largest y) 100 point of all axes plus a share of the axis length is kept.
				if (step <= 180) {
					this.lowestY = Math.max(this.lowestY, axis.getPointForNormalizedValue(100.0).getY()+G2DFactory.getPercentageInPixels(6.0, this.axisLength));
				}
			}
			this.axes.put(label, axis);
		}
	}

	/** 
	 * @return the lowest point in the resulting diagram
	 */
	public final double getLowestY() {
		return this.lowestY;
	}

	/**
	 * @return the length of the axes in Pixels
	 */
	public final double getAxisLength() {
		return this.axisLength;
	}

	/**
	 * Get the Point2D of the axis projected to the normalized Value
	 * @param label the label (the axis)
	 * @param value the normalized Value
	 * @return the Point on the axis corresponding to the normalized value in Pixels
	 */
	public final Point2D getPointForNormalizedValue(final String label, final double value) {
		StarDiagramAxis axis = (StarDiagramAxis) this.axes.get(label);
		// An unknown label gives a null axis and a NullPointerException here.
		return axis.getPointForNormalizedValue(value);
	}
	
	/**
	 * Render the axes with their labels and the marks for
	 * 50 % and 100 %. The axes are static (they don't
	 * depend on the data) for all data sets of this configuration.
	 * 
	 * @param g2D graphics context
	 */
	public final void renderAxes(final Graphics2D g2D) {
		// Axes are drawn in Hashtable order, not in label order.
		Enumeration axesElements = this.axes.elements();
		while (axesElements.hasMoreElements()) {
			StarDiagramAxis axis = (StarDiagramAxis) axesElements.nextElement();
			axis.renderAxis(g2D);
		}
	}
	
}
