/*
 * Holds an absolute rectangle, a relative float rectangle and insets for one child; the
 * constructor copies each argument field by field.
 */
package de.rallenia.dems.commons.layout;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

public class RelativeLayoutConstraints {
  private final Rectangle _abs = new Rectangle();
  private final Rectangle2D.Float _rel = new Rectangle2D.Float();
  private final Insets _insets = new Insets(0, 0, 0, 0);

  public RelativeLayoutConstraints(Rectangle2D.Float rel, Insets insets, Rectangle abs) {
    _abs.x = abs.x;
    _abs.y = abs.y;
    _abs.width = abs.width;
    _abs.height = abs.height;
    _rel.x = rel.x;
    _rel.y = rel.y;
    _rel.width = rel.width;
    _rel.height = rel.height;
    _insets.top = insets.top;
    _insets.bottom = insets.bottom;
    _insets.left = insets.left;
    _insets.right = insets.right;
  }

  /**
   * Each getter returns the held object itself, so changes made through it alter this constraint.
   */
  public Rectangle getAbs() {
    return _abs;
  }

  public Rectangle2D.Float getRel() {
    return _rel;
  }

  public Insets getInsets() {
    return _insets;
  }
}
