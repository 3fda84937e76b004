package net.zenvira.chart.bar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.logging.Logger;

import net.zenvira.chart.G2DFactory;
import net.zenvira.chart.data.DiagramData;

/**
 *  a X axis for a bar chart. A XAxis is working on a {@link DiagramData} array
 * to achieve dynamical positions of its bars.
 *
 */
public class XAxis extends AbstractAxis {
  private static final Logger LOGGER = Logger.getLogger(XAxis.class.getName());
  /**
   * Quarter turn applied to the arrow head around the axis end point.
   */
  private static final double THETA = Math.toRadians(90d);
  private double barWidth;
  private double lowestY;

  /**
   * construct.
   * @param start where do i begin.
   * @param xAxisLength length of the axis.
   * @param datas an array of {@link DiagramData} objects to place the x axis items.
   */
  public XAxis(Point2D start, double xAxisLength, DiagramData[] datas) {
    this(start, xAxisLength, datas, true);
  }

  /**
   * construct.
   * @param start where do i begin.
   * @param xAxisLength length of the axis.
   * @param datas an array of {@link DiagramData} objects to place the x axis items.
   * @param showScale should the axis draw its scale, default is true.
   */
  public XAxis(Point2D start, double xAxisLength, DiagramData[] datas, boolean showScale) {
    super(start, xAxisLength, datas, showScale);
    // Starts at the axis line and only grows as scale labels are placed lower, so before the first
    // rendering, or without a scale, it is the axis y.
    lowestY = start.getY();
  }

  protected final void initAxis() {
    Point2D end = new Point2D.Double(anchor.getX() + length, anchor.getY());
    line = new Line2D.Double(anchor, end);
    double arrowHeadHeight = G2DFactory.getPercentageInPixels(5d, length);
    arrowHead = G2DFactory.makeTriangle(end, arrowHeadHeight);
    arrowHead = AffineTransform.getRotateInstance(THETA, end.getX(), end.getY())
        .createTransformedShape(arrowHead);
    // An empty data array gives an infinite bar width because this is a double division.
    int loopSize = datas.length;
    // determine the available width per bar
    barWidth = (length - arrowHeadHeight * 2) / loopSize;
  }

  /**
   * {@inheritDoc}.
   */
  public final void renderAxis(Graphics2D g) {
    g.setColor(Color.black);
    float lineStroke = (float) G2DFactory.getPercentageInPixels(1d, length);
    g.setStroke(new BasicStroke(lineStroke, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
    g.draw(line);
    float tickStroke = (float) G2DFactory.getPercentageInPixels(.5d, length);
    g.setStroke(new BasicStroke(tickStroke));
    if (showScale) {
      paintScale(g);
    }
    g.fill(arrowHead);
  }

  private void paintScale(Graphics2D g) {
    g.setFont(new Font("Sans-Serif", Font.PLAIN,
        (int) G2DFactory.getPercentageInPixels(10d, length)));
    double yStart = line.getY1();
    double yEnd = yStart + G2DFactory.getPercentageInPixels(3d, length);
    double xStart = anchor.getX();

    int loopSize = datas.length;

    for (int i = 0; i < loopSize; i++) {
      // Ticks mark the right edge of each bar: bar 0 ends at barWidth, bar 1 at 2 * barWidth.
      double xTicker = barWidth * (i + 1);
      Point2D.Double startPosition = new Point2D.Double(xStart + xTicker, yStart);
      Point2D.Double endPosition = new Point2D.Double(xStart + xTicker, yEnd);
      g.draw(new Line2D.Double(startPosition, endPosition));
      String string = datas[i].getName();
      Rectangle2D stringBounds = g.getFontMetrics().getStringBounds(string, g);
      // Starts from the bar middle and moves right by a third of the text height, because after
      // the 270 degree turn the glyphs lie left of the baseline.
      double stringXPosition = xStart + xTicker - barWidth / 2 + stringBounds.getHeight() / 3;
      // Rotated text runs upward from its anchor, so going down by the text width plus a 3% gap
      // puts the text's end just below the axis.
      double stringYPosition = yStart + stringBounds.getWidth()
          + G2DFactory.getPercentageInPixels(3d, length);
      double angle = Math.toRadians(270);
      // rotate and draw the string
      g.translate(stringXPosition, stringYPosition);
      g.rotate(angle);
      g.drawString(string, 0, 0);
      // Undo rotation before translation, reverse to how they were applied, so the next label and
      // the arrow head use the original transform.
      g.rotate(-angle);
      g.translate(-stringXPosition, -stringYPosition);
      // Keep the largest label anchor y, which is the lowest point the labels reach on screen.
      if (lowestY < stringYPosition) {
        lowestY = stringYPosition;
      }
    }
  }

  /**
   * @return the x extent of the bar for the given type, or null if not found.
   */
  public final Line2D getBarXDimensionFor(String typeName) {
    double xStart = anchor.getX();
    double y = anchor.getY();
    int loopSize = datas.length;
    // determine the position of the matching bar
    for (int i = 0; i < loopSize; i++) {
      DiagramData item = datas[i];
      if (item.getName().equals(typeName)) {
        // Bar i spans from i * barWidth to the tick at (i + 1) * barWidth.
        double x0 = xStart + i * barWidth;
        double x1 = x0 + barWidth;
        return new Line2D.Double(new Point2D.Double(x0, y), new Point2D.Double(x1, y));
      }
    }
    // not found
    return null;
  }

  /**
   * @return with of the bars.
   */
  public final double getBarWidth() {
    return barWidth;
  }

  public final double getLowestY() {
    return lowestY;
  }
}
