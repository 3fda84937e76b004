/*
 * Supplies Java2D building blocks for drawing charts: preset alpha composites, a cycle of series
 * colours, and marker shapes sized by one edge length s and centred on a point. getMarker selects
 * a shape builder from an integer code. Each builder halves s into r and places the shape's
 * extremes r away from the centre, so every marker fits inside an s by s box. A percentage helper
 * converts a share of a window dimension into pixels.
 */
package net.zenvira.chart;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A Factory for Java2D graphic constructs.
 *
 */
public class G2DFactory {

  /**
   * Source-over composites at fixed opacities, from 0.1 (nearly transparent) to 1.0 (opaque).
   */
  public static final AlphaComposite ALPHA_0_1 =
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.1f);
  public static final AlphaComposite ALPHA_0_5 = 
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f);
  public static final AlphaComposite ALPHA_0_7 = 
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.7f);
  public static final AlphaComposite ALPHA_1_0 = 
    AlphaComposite.getInstance(AlphaComposite.SRC_OVER,1.0f);

  /**
   * Marker codes passed to getMarker as its type argument.
   */
  public static final int SQUARE_MARKER = 0;
  public static final int CIRCLE_MARKER = 1;
  public static final int TRIANGLE_MARKER = 2;
  public static final int DIAMOND_MARKER = 3;
  public static final int CROSS_MARKER = 4;

  private static Color olive = new Color(153,153,0);
  private static Color maroon =  new Color(153,0,0);
  private static Color aqua = new Color(0,255,255);

  /**
   * Ten series colours; olive, maroon and aqua are defined above because Color has no constants
   * for them.
   */
  public static final Color COLORS[] = new Color[] {
    Color.red,
    Color.green,
    Color.blue,
    Color.magenta,
    olive,
    Color.cyan,
    Color.orange,
    maroon,
    aqua,
    Color.pink
  };


  /**
   * A type outside the five marker codes falls through the switch and returns null.
   */
  public static final Shape getMarker(
    int type,
    Point2D p,
    double s
  ) {

    Shape shape = null;

    switch (type) {
    case SQUARE_MARKER:
      shape = makeSquare(p,s);
      break;
    case CIRCLE_MARKER:
      shape = makeCircle(p,s);
      break;
    case TRIANGLE_MARKER:
      shape = makeTriangle(p,s);
      break;
    case DIAMOND_MARKER:
      shape = makeDiamond(p,s);
      break;
    case CROSS_MARKER:
      shape = makeCross(p,s);
      break;
    } 

    return shape;
  } 

  /**
   * An upward-pointing triangle with its apex r above the centre and its base r below it, spanning
   * a width of s.
   */
  public static final GeneralPath makeTriangle(Point2D center, double s) {

    double r = s/2.0;
    GeneralPath back = new GeneralPath();
    back.moveTo(
      (float)center.getX(),
      (float)(center.getY()-r));
    back.lineTo(
      (float)(center.getX()+r),
      (float)(center.getY()+r));
    back.lineTo(
      (float)(center.getX()-r),
      (float)(center.getY()+r));
    back.closePath();

    return back;

  }

  /**
   * Two diagonal strokes joined by a second moveTo and left open, so the cross has an outline to
   * stroke but no area.
   */
  public static final GeneralPath makeCross(Point2D center, double s) {
    double r = s/2.0;
    GeneralPath back = new GeneralPath();
    back.moveTo(
      (float)(center.getX()-r),
      (float)(center.getY()-r));
    back.lineTo(
      (float)(center.getX()+r),
      (float)(center.getY()+r));
    back.moveTo(
      (float)(center.getX()+r),
      (float)(center.getY()-r));
    back.lineTo(
      (float)(center.getX()-r),
      (float)(center.getY()+r));
    return back;
  }


  /**
   * Corners sit r to the left of, below, right of and above the centre, which makes a square
   * turned 45 degrees with diagonals of length s.
   */
  public static final GeneralPath makeDiamond(Point2D center, double s) {

    double r = s/2.0;
    GeneralPath back = new GeneralPath();
    back.moveTo(
      (float)(center.getX()-r),
      (float)(center.getY()));
    back.lineTo(
      (float)(center.getX()),
      (float)(center.getY()+r));
    back.lineTo(
      (float)(center.getX()+r),
      (float)(center.getY()));
    back.lineTo(
      (float)(center.getX()),
      (float)(center.getY()-r));
    back.closePath();

    return back;
  }

  /**
   * The frame runs from the centre out to a corner r up and left, and is mirrored, so with centre
   * (5,5) and s 10 it covers (0,0) to (10,10).
   */
  public static final Rectangle2D makeSquare(Point2D center, double s) {

    double r = s/2.0;
    Rectangle2D.Double square = new Rectangle2D.Double();

    square.setFrameFromCenter(
      center,
      new Point2D.Double(
        (center.getX()-r),
        (center.getY()-r)
      )
    );

    return square;

  }

  /**
   * Works like makeSquare but halves width and height separately, so w 20 and h 10 about (0,0)
   * give a frame from (-10,-5) to (10,5).
   */
  public static final Rectangle2D makeRectangle(
    Point2D center,
    double w,
    double h
  ) {

    double wr = w/2.0;
    double hr = h/2.0;
    Rectangle2D.Double rect = new Rectangle2D.Double();

    rect.setFrameFromCenter(
      center,
      new Point2D.Double(
        (center.getX()-wr),
        (center.getY()-hr)
      )
    );

    return rect;

  }

  public static final Ellipse2D makeCircle(Point2D center, double s) {

    double r = s/2.0;
    Ellipse2D circle = new Ellipse2D.Double();

    circle.setFrameFromCenter(
      center,
      new Point2D.Double(
        (center.getX()-r),
        (center.getY()-r)
      )
    );

    return circle;

  }

  /**
   * A percentage of 25 applied to a window size of 400 yields 100 pixels, and values above 100 go
   * past the window.
   */
  public static final double getPercentageInPixels(
    double percentage,
    double windowSize
  ) {
    return (windowSize * percentage)/100.0;
  }


}
