/*
 * Base for a diagram axis that has an anchor point, a length, the diagram data and a flag for
 * drawing a scale. The constructor stores these values and then calls the subclass hook initAxis.
 * renderAxis later draws the axis into a Graphics2D.
 */
package net.zenvira.chart.bar;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import net.zenvira.chart.data.DiagramData;

public abstract class AbstractAxis {

	protected Line2D line;
	protected Shape arrowHead;
	protected final Point2D anchor;
	protected final boolean showScale;
	protected final double length;
	protected final DiagramData[] datas;

	public AbstractAxis(final Point2D anchor, final double length,
			final DiagramData[] datas) {
		this(anchor, length, datas, true);
	}

	public AbstractAxis(final Point2D anchor, final double length,
			final DiagramData[] datas, final boolean showScale) {
		this.anchor = anchor;
		this.length = length;
		this.showScale = showScale;
		this.datas = datas;
		// initAxis runs inside this constructor, before any field initializers of the subclass
		// have run. An override may therefore rely only on the fields assigned above.
		initAxis();
	}

	protected abstract void initAxis();

	public abstract void renderAxis(final Graphics2D g2d);

	public final double getLength() {
		return length;
	}

}
