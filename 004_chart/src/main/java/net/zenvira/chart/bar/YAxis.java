package net.zenvira.chart.bar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.logging.Logger;

import net.zenvira.chart.DiagramModel;
import net.zenvira.chart.G2DFactory;
import net.zenvira.chart.data.DiagramData;

/**
 * implements the y axis for a bar chart. a YAxis is working on a {@link DiagramData} array provided
 * by a {@link DiagramModel} object to achieve dynamical calculation based on filled diagram data.
 *
 */
public class YAxis extends AbstractAxis {
  private static final Logger LOGGER = Logger.getLogger(YAxis.class.getName());
  private String label = "";
  private String labelUnit = "";

  /**
   * construct.
   * @param anchor start point of the axis.
   * @param dimensionLaenge length of the axis.
   * @param datas an array of {@link DiagramData} objects to calculate positions.
   * @param label name of the y axis.
   */
  public YAxis(Point2D anchor, double dimensionLaenge, DiagramData[] datas, String label) {
    this(anchor, dimensionLaenge, datas, label, true);
  }

  /**
   * construct.
   * @param anchor start point of the axis.
   * @param axisLength length of the axis.
   * @param datas an array of {@link DiagramData} objects to calculate positions.
   * @param label name of the y axis.
   * @param showScale should the axis draw its scale, default is true.
   */
  public YAxis(Point2D anchor, double axisLength, DiagramData[] datas, String label,
      boolean showScale) {
    super(anchor, axisLength, datas, showScale);
    this.label = label;
    // The unit comes from the first data item alone, so the array must hold at least one element.
    this.labelUnit = datas[0].getPrintableUnitFor(label);
  }

  protected final void initAxis() {
    // Screen y grows downward, so the axis end lies above the anchor.
    Point2D.Double end = new Point2D.Double(anchor.getX(), anchor.getY() - length);
    line = new Line2D.Double(anchor, end);
    double arrowHeadHeight = G2DFactory.getPercentageInPixels(5d, length);
    arrowHead = G2DFactory.makeTriangle(end, arrowHeadHeight);
  }

  /**
   * @return the highest value we can reach in pixels; take care about an added space at top/bottom.
   */
  public final double getHighestPossibleYValue() {
    double dy = G2DFactory.getPercentageInPixels(5d, length);
    double anchorY = anchor.getY();
    // Leaves two arrow head heights (5% each) free below the tip: anchor y 500, length 400, head
    // 20 gives 500 - 400 + 40 = 140.
    return anchorY - length + dy * 2;
  }

  /**
   * calculate the calculated y value to paint for a given category and its year value.
   * @param forData the data to calculate values for.
   * @param forCategory the category to use.
   * @return double the calculated values, converted to printable y axes values
   */
  public final double getYTotalValueForCategory(DiagramData forData, String forCategory) {
    // Usable height in pixels, which is length minus two head heights, e.g. 500 - 140 = 360.
    double availableY = anchor.getY() - getHighestPossibleYValue();
    int loopSize = datas.length;
    for (int i = 0; i < loopSize; i++) {
      DiagramData tmpData = datas[i];
      // Items are matched by name, not by identity.
      if (tmpData.getName().equals(forData.getName())) {
        double highestValue = DiagramModel.getHighestTotalValue(datas, forCategory);
        // The result is a bar height, not a y coordinate: total 50, highest 200, usable 360 gives
        // 90. A highest value of zero makes the result infinite or NaN.
        return availableY * datas[i].getEmission(forCategory).getEmissionTotal()
            / highestValue;
      }
    }
    // Zero height when no item has the given name.
    return 0d;
  }

  /**
   * calculate the calculated y value to paint for a given category and its prechain value.
   * @param forData the data to calculate values for.
   * @param forCategory the category to use.
   * @return double the calculated values, converted to printable y axes values
   */
  public final double getYPrechainValueForCategory(DiagramData forData, String forCategory) {
    double availableY = anchor.getY() - getHighestPossibleYValue();
    int loopSize = datas.length;
    for (int i = 0; i < loopSize; i++) {
      DiagramData tmpData = datas[i];
      if (tmpData.getName().equals(forData.getName())) {
        double highestValue = DiagramModel.getHighestTotalValue(datas, forCategory);
        // Prechain is scaled against the highest total, so prechain and total bars share one
        // scale.
        return availableY * datas[i].getEmission(forCategory).getEmissionPrechain() / highestValue;
      }
    }
    return 0d;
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
    drawLabel(g);
  }

  /**
   * The label goes above and left of the axis tip, right-aligned to the axis, and the unit is
   * centered beneath it.
   */
  private void drawLabel(Graphics2D g) {
    g.setFont(new Font("Sans-Serif", Font.PLAIN, (int) G2DFactory.getPercentageInPixels(10d,
        length)));
    Rectangle2D stringBounds = g.getFontMetrics().getStringBounds(label, g);
    double stringWidth = stringBounds.getWidth();
    double stringHeight = stringBounds.getHeight();
    double stringX = line.getX2() - stringWidth;
    double stringY = line.getY2() - stringHeight;

    g.drawString(label, (float) stringX, (float) stringY);
    Rectangle2D unitStringBounds = g.getFontMetrics().getStringBounds(labelUnit, g);
    double unitWidth = unitStringBounds.getWidth();
    double unitHeight = unitStringBounds.getHeight();
    double unitX = stringX + stringWidth / 2 - unitWidth / 2;
    // Moves the unit below the label by half its height plus a 2% gap.
    double unitY = stringY + unitHeight / 2 + G2DFactory.getPercentageInPixels(2d, length);
    g.drawString(labelUnit, (float) unitX, (float) unitY);
  }

  private void paintScale(Graphics2D g) {
    g.setFont(new Font("Sans-Serif", Font.PLAIN, (int) G2DFactory.getPercentageInPixels(7d,
        length)));
    double majorTickSize = G2DFactory.getPercentageInPixels(5d, length);
    // minor ticks have half the size
    double minorTickSize = G2DFactory.getPercentageInPixels(2.5d, length);
    // smart size for the margin between ticker and scale number
    double margin = G2DFactory.getPercentageInPixels(1.5d, length);
    double xStart = 0d;
    double majorEndX = 0d;
    double minorEndX = 0d;
    xStart = anchor.getX();
    majorEndX = xStart - majorTickSize;
    minorEndX = xStart - minorTickSize;
    // the y values to use at the axis
    double yOffset = anchor.getY() - getHighestPossibleYValue();
    // The scale's maximum is taken for the category named by this axis label.
    double maxTotalValue = DiagramModel.getHighestTotalValue(datas, label);
    // The tick helper gets the anchor y, the usable height and the data maximum, and returns pixel
    // y values.
    YAxisTicks ticks = new YAxisTicks(anchor.getY(), yOffset, maxTotalValue);
    double majorTicks[] = ticks.getMajorTicks();
    double minorTicks[] = ticks.getMinorTicks();
    float[] dash = {(float) G2DFactory.getPercentageInPixels(3d, length),
        (float) G2DFactory.getPercentageInPixels(1.5d, length)};
    BasicStroke gridStroke = new BasicStroke((float) G2DFactory.getPercentageInPixels(.5d, length),
        BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND, 1.0f, dash, 0.0f);
    BasicStroke tickStroke = new BasicStroke((float) G2DFactory.getPercentageInPixels(.5d, length),
        BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
    double stringWidth = 0d;
    double stringHeight = 0d;
    Rectangle2D stringBounds;
    String string;
    Color prevColor = null;
    // paint grid horiz-lines
    double lineEnd = xStart
        + (anchor.getY() - getHighestPossibleYValue());
    int loopSize = majorTicks.length;
    for (int i = 0; i < loopSize; i++) {
      // Stroke and color are set again each round because the grid line before leaves them dashed
      // and gray.
      g.setStroke(tickStroke);
      g.setColor(Color.BLACK);
      double y = majorTicks[i];
      g.draw(new Line2D.Double(xStart, y, majorEndX, y));
      // The lookup uses the exact double stored by YAxisTicks, so y must come from its arrays
      // unchanged.
      string = ticks.getScaleNumberForRealValue(y);
      stringBounds = g.getFontMetrics().getStringBounds(string, g);
      stringWidth = stringBounds.getWidth();
      stringHeight = stringBounds.getHeight();
      g.drawString(string, (float) (majorEndX - margin - stringWidth), (float) (y + stringHeight
          / 3d));
      g.setStroke(gridStroke);
      g.setColor(Color.LIGHT_GRAY);
      g.draw(new Line2D.Double(xStart, y, lineEnd, y));

      // Minor ticks are paired with majors by index; every tick table has at most as many minors
      // as majors, and the guard covers the shorter case.
      if (i < minorTicks.length) {
        g.setColor(Color.BLACK);
        g.setStroke(tickStroke);
        y = minorTicks[i];
        g.draw(new Line2D.Double(xStart, y, minorEndX, y));
        string = ticks.getScaleNumberForRealValue(y);
        stringBounds = g.getFontMetrics().getStringBounds(string, g);
        stringWidth = stringBounds.getWidth();
        stringHeight = stringBounds.getHeight();
        // Minor numbers align to the major tick end too, so all scale numbers line up on the
        // right.
        g.drawString(string, (float) (majorEndX - margin - stringWidth), (float) (y + stringHeight
            / 3d));
        g.setStroke(gridStroke);
        g.setColor(Color.LIGHT_GRAY);
        g.draw(new Line2D.Double(xStart, y, lineEnd, y));
      }
    }
    // reset colors
    g.setColor(Color.BLACK);
  }
}
