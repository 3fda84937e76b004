/*
 * Draws one bar at a base anchor as two overlapping rectangles: a gray pre-chain part and the full
 * value in the category color. The heights arrive already scaled to pixels. renderValue can also
 * print the rounded absolute total above the bar.
 */
package net.zenvira.chart.bar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.logging.Logger;

import net.zenvira.chart.G2DFactory;

public class CategoryDiagramValue {

	private static final Logger LOGGER = Logger
			.getLogger(CategoryDiagramValue.class.getName());

	private final Color color;

	private final Rectangle2D value;
	private final Rectangle2D preValue;

	private final double length;
	private final boolean showAbsValue;
	/**
	 * This is the unscaled total. It is used only for the text label, never for geometry.
	 */
	private final double absTotalValue;

	public CategoryDiagramValue(final Point2D anchor, final Color color,
			final double barWidth, final double val, final double vkVal,
			final double length, final double absTotalValue,
			final boolean showAbsValue) {
		this.color = color;
		this.length = length;
		this.absTotalValue = absTotalValue;
		this.showAbsValue = showAbsValue;
		// Screen y grows downward, so the center sits val / 2 above the anchor and the bar rises
		// from the anchor. For example, anchor (100, 400), barWidth 20 and val 60 give the center
		// (111, 369).
		final Point2D center = new Point2D.Double(anchor.getX() + barWidth / 2
				+ 1, anchor.getY() - val / 2 - 1);
		value = G2DFactory.makeRectangle(center, barWidth - 2, val - 1);
		final Point2D center2 = new Point2D.Double(anchor.getX() + barWidth / 2
				+ 1, anchor.getY() - vkVal / 2 - 1);
		preValue = G2DFactory.makeRectangle(center2, barWidth - 2,
				vkVal - 1);
	}

	public final void renderValue(final Graphics2D g2d) {
		// Only the composite is restored at the end. The color, stroke and font set here remain on
		// g2d.
		final Composite oldComposite = g2d.getComposite();

		// Vorkettenwert
		g2d.setColor(BarDiagramLegend.PRE_CHAIN_COLOR);
		g2d.setComposite(G2DFactory.ALPHA_0_5);
		// The pre-chain part is filled first so that the category bar is painted over it.
		g2d.fill(preValue);

		// Kategoriewert
		g2d.setColor(color);
		g2d.setComposite(G2DFactory.ALPHA_0_1);
		g2d.fill(value);
		g2d.setStroke(new BasicStroke((float) G2DFactory.getPercentageInPixels(
				0.5, length), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2d.setComposite(G2DFactory.ALPHA_0_7);
		g2d.draw(value);
		if (showAbsValue) {
			g2d.setColor(Color.BLACK);
			// Rounded to two significant digits, so 1234.5 prints as "1200.0" and 0.012345 prints
			// as "0.012".
			final String stringValue = Double.toString(roundAbsTotalValue(2));
			g2d.setFont(new Font("Sans-Serif", Font.PLAIN,
					(int) G2DFactory.getPercentageInPixels(8, length)));
			final Rectangle2D bounds = g2d.getFontMetrics().getStringBounds(
					stringValue, g2d);
			// The text is centered on the bar's width, with its baseline 2% of length above the
			// bar's top edge.
			g2d.drawString(stringValue,
					(float) (value.getX() + value.getWidth() / 2 - bounds
							.getWidth() / 2),
					(float) (value.getY() - G2DFactory.getPercentageInPixels(2,
							length)));
		}
		g2d.setComposite(oldComposite);
	}

	public final double roundAbsTotalValue(final int significantDigits) {
		// new BigDecimal(double) takes the exact binary value. MathContext rounds HALF_UP, and 0
		// digits means no rounding at all.
		final BigDecimal absTotalValue = new BigDecimal(this.absTotalValue);
		final MathContext precision = new MathContext(significantDigits);
		return absTotalValue.round(precision).doubleValue();

	}
}
