package net.zenvira.chart.star;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.logging.Logger;

import net.zenvira.chart.G2DFactory;

/**
 * A StarDiagramAxis has a Label, a length and can render itself
 * in a normalized scale.
 */
public class StarDiagramAxis {

	private static final Logger LOGGER = Logger.getLogger(StarDiagramAxis.class.getName());
	
	/** the label of the axis */
	private String label = "";
	
	/** the defined length of the line in Pixels */
	private double length;
	
	/** the line shape */
	private Shape lineShape;
	
	/** the line for the 50 % mark of the axis */
	private Shape percent50;
	
	/** the half length in Pixels of the line for the 50 % mark of the axis */
	private double percent50Length = 2.0;
	
	/** the line for the 100 % mark of the axis */
	private Shape percent100;
	
	/** the half length in Pixels of the line for the 100 % mark of the axis */
	private double percent100Length = 4.0;
	
	/** the definition of the line */
	private Line2D line;
	
	/** the Transform */
	private AffineTransform t;
	
	/** the start Point of the axis */
	private Point2D anchor;

	/** the axis rotation angle in radians */
	private double theta = 0.0;
	/** the axis rotation angle in degrees */
	private double degrees = 0.0;
	
	/** the heigth of the Control to calculate relative Font sizes */
	private int maxHeight = 0;
	
	/** should this axis be filled with ticks for the scale? */
	private boolean showScale = false;
	
	/**
	 * Create a new StarDiagramAxis
	 * 
	 * @param anchor the start Point of the axis
	 * @param length the length of the axis
	 * @param label the label of the axis
	 * @param height the heigth of the Control, displaying the diagram to calculate relative font sizes
	 */
	public StarDiagramAxis(final Point2D anchor, final double length, final String label, final int height) {
		this(anchor, length, label, height, false);
	}

	/**
	 * Create a new StarDiagramAxis
	 * 
	 * @param anchor the start Point of the axis
	 * @param length the length of the axis
	 * @param label the label of the axis
	 * @param height the heigth of the Control, displaying the diagram to calculate relative font sizes
	 * @param showScale show a Scale for this axis. Should only be used for the first (the first created) axis.
	 */
	public StarDiagramAxis(final Point2D anchor, final double length, final String label, final int height, final boolean showScale) {
		this.anchor = anchor;
		this.length = length;
		this.label = label;
		this.maxHeight = height;
		this.showScale = showScale;
		
		// These replace the field defaults of 2.0 and 4.0; the tick half-widths follow the axis
		// length.
		this.percent50Length = G2DFactory.getPercentageInPixels(1.0, length);
		this.percent100Length = G2DFactory.getPercentageInPixels(2.0, length);
		
		// This is a horizontal tick centred on the axis at half its length; the 100 tick below
		// sits at the tip.
		Point2D p50 = new Point2D.Double(anchor.getX() - this.percent50Length, anchor.getY()-(length/2));
		Point2D p50c = new Point2D.Double(anchor.getX() + this.percent50Length, anchor.getY()-(length/2));
		this.percent50 = new Line2D.Double(p50, p50c);

		Point2D p100 = new Point2D.Double(anchor.getX() - this.percent100Length, anchor.getY()-length);
		Point2D p100c = new Point2D.Double(anchor.getX() + this.percent100Length, anchor.getY()-length);
		this.percent100 = new Line2D.Double(p100, p100c);

		// The axis is built upright, from anchor straight up (smaller y) by length; transform
		// turns it later.
		Point2D end = new Point2D.Double(anchor.getX(), anchor.getY() - length);
		this.line = new Line2D.Double(anchor, end);
		this.lineShape = this.line;
	}

	/**
	 * Get the Point2D on the axis for a normalized value (0.0 - 100.0)
	 * 
	 * @param value the normalized value
	 * @return the Point on the axis for the value in Pixels
	 */
	public final Point2D getPointForNormalizedValue(final double value) {
		// The point is built on an upright line and then rotated by theta about the anchor, so
		// this works both before and after transform. It also replaces this.t.
		double length = G2DFactory.getPercentageInPixels(value, this.length);
		Point2D endPoint = new Point2D.Double(this.anchor.getX(), this.anchor.getY() - length);
		Line2D l = new Line2D.Double(this.anchor, endPoint);
		this.t = AffineTransform.getRotateInstance(this.theta, this.anchor.getX(), this.anchor.getY());
		return (getEndPointOfLineShape(this.t.createTransformedShape(l)));
	}
	
	/**
	 * Rotates the axis
	 * 
	 * @param degree the rotation angle in degrees 
	 */
	public final void transform(final double degree) {
		// Rotation is about the anchor. With y pointing down, a positive angle turns the axis
		// clockwise, so 90 makes it point right.
		this.theta = Math.toRadians(degree);
		this.degrees = degree;
		this.t = AffineTransform.getRotateInstance(this.theta, this.anchor.getX(), this.anchor.getY());
		// lineShape is rebuilt from the unrotated line, while the ticks are rotated from their
		// current shapes. StarDiagramAxes calls this once per axis.
		this.lineShape = this.t.createTransformedShape(this.line);
		this.percent50 = this.t.createTransformedShape(this.percent50);
		this.percent100 = this.t.createTransformedShape(this.percent100);
	}
	
	/**
	 * Render the axis in a normalized scale (0.0 - 100.0)
	 * @param g2D graphics context
	 */
	public final void renderAxis(final Graphics2D g2D) {
		g2D.setColor(java.awt.Color.black);
		// Stroke widths follow the axis length, so lines keep their proportion at any diagram
		// size.
		g2D.setStroke(new BasicStroke((float) G2DFactory.getPercentageInPixels(0.7, this.length), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2D.draw(this.lineShape);
		
		// The Axis for normalized 50 % and 100 %
		g2D.setStroke(new BasicStroke((float) G2DFactory.getPercentageInPixels(0.5, this.length)));
		g2D.draw(this.percent50);
		g2D.draw(this.percent100);
		
		// The label is placed from the rotated tip, not from line, which stays upright.
		Point2D headPoint = getEndPointOfLineShape(this.lineShape);
		paintLabel(this.label, g2D, headPoint);
		if (this.showScale) {
			paintScale(g2D);
		}
	}

	/**
	 * Paints the label of this axis at or near the endPoint.
	 * 
	 * @param label the label
	 * @param g2D graphics context
	 * @param endPoint the top (end) Point2D of the Axis
	 */
	private void paintLabel(final String label, final Graphics2D g2D, final Point2D endPoint) {
		double x, y;
		final double axisDegrees = this.degrees;
		
		// The font size derives from the control height and is truncated to int.
		g2D.setFont(new Font("Sans-Serif", Font.PLAIN, (int) G2DFactory.getPercentageInPixels(3, this.maxHeight)));
		Rectangle2D bounds = (g2D.getFontMetrics()).getStringBounds(label, g2D);
		Point2D labelPoint = null;
		double offset = 9.0;
		
		// Each quadrant shifts the label away from the tip. At 0 degrees with a 40 px wide label,
		// x = 20, y = 0 and ofs = 0, so the text starts 10 px left of the tip with its baseline 9
		// px above it.
		if (this.degrees >= 0 && this.degrees <= 90) {
			x = bounds.getWidth() / 2 * (1.0 - this.degrees/100);
			y = bounds.getHeight() / 2 * (0.0 + this.degrees/100);
			double ofs = 0.1 * this.degrees;
			labelPoint = new Point2D.Double((int)endPoint.getX() + (0.0 + ofs - x/2), (int)endPoint.getY() - (offset - ofs + y));
		} else if (this.degrees > 90 && this.degrees <= 180) {
			this.degrees -= 90;
			x = bounds.getWidth() / 2 * (0.0 + this.degrees/100);
			y = bounds.getHeight() / 2 * (0.0 + this.degrees/100);
			double ofs = 0.1 * this.degrees;
			labelPoint = new Point2D.Double((int)endPoint.getX() + (offset - ofs + x), (int)endPoint.getY() + (0.0 + ofs + y*2));
		} else if (this.degrees > 180 && this.degrees <= 270) {
			this.degrees -= 180;
			x = bounds.getWidth() / 2 * (1.0-this.degrees/100);
			y = bounds.getHeight() / 2 * (0.0 + this.degrees/100);
			double ofs = 0.1 * this.degrees;
			x = (0.0 + ofs + x + bounds.getWidth());
			labelPoint = new Point2D.Double((int)endPoint.getX() - x, (int)endPoint.getY() + (offset - ofs + y));
		} else {
			this.degrees -= 270;
			x = bounds.getWidth() / 2 * (1.0 - this.degrees/100);
			y = bounds.getHeight() / 2 * (0.0 + this.degrees/100);
			double ofs = 0.1 * this.degrees;
			x = (offset - ofs + x + bounds.getWidth());
			labelPoint = new Point2D.Double((int)endPoint.getX() - x, (int)endPoint.getY() - (0.0 + ofs - y*2));
		}
		
		
		g2D.drawString(label, (float) (labelPoint.getX()), (float) (labelPoint.getY()));
		this.degrees = axisDegrees;
		
		
	}
	
	/** 
	 * Paint the scale labels (0.5 and 1.0) next to the axis
	 * 
	 * @param g2D graphics context
	 */
	private void paintScale(final Graphics2D g2D) {
		// The scale font depends on the axis length, not on the control height as the labels do.
		g2D.setFont(new Font("Sans-Serif", Font.PLAIN, (int) G2DFactory.getPercentageInPixels(5, this.length)));

		Rectangle2D bounds = (g2D.getFontMetrics()).getStringBounds("0.5", g2D);
		// This uses the unrotated line, which matches the drawn axis because only the first axis,
		// at 0 degrees, shows a scale. Adding a third of the text height lowers the baseline so
		// the text sits roughly level with the tick.
		Point2D labelPoint = new Point2D.Double((this.line.getX1() + G2DFactory.getPercentageInPixels(4.0, this.length)), (this.line.getY1() - this.length /2 + bounds.getHeight()/3));
		g2D.drawString("0.5", (int)(labelPoint.getX()), (int)(labelPoint.getY()));

		bounds = (g2D.getFontMetrics()).getStringBounds("1.0", g2D);
		labelPoint = new Point2D.Double((this.line.getX1() + G2DFactory.getPercentageInPixels(4.0, this.length)), (this.line.getY1() - this.length + bounds.getHeight()/3));
		g2D.drawString("1.0", (int)(labelPoint.getX()), (int)(labelPoint.getY()));
		
	}
	
	/** 
	 * Get the end point of a line shape
	 * 
	 * @param shape the line Shape (start and end segment)
	 * @return the end Point of the line
	 */
	private Point2D getEndPointOfLineShape(final Shape shape) {
		// A line path iterates as MOVETO then LINETO, so after two segments coords holds the
		// LINETO point, the far end. Two doubles are enough for those segment types; a curve
		// segment would write six.
		final int LINECOORDS = 2;
		double[] coords = new double [LINECOORDS];
		PathIterator iter = shape.getPathIterator(null);
		for (int i = 0; i < LINECOORDS; i++) {
			iter.currentSegment(coords);
			iter.next();
		}
		Point2D head = new Point2D.Double(coords[0], coords[1]);
		return head;
	}

	/**
	 * Get the length of this Axis in Pixels.
	 * 
	 * @return the length of the Axis in Pixels
	 */
	public final double getLength() {
		return this.length;
	}


	
}
