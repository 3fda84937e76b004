/*
 * Arranges a container's children left to right in lines and starts a new line when the next
 * child's preferred width would overflow the available width or when its constraints force a
 * break. getLayoutPlan groups the children into Line records and caches the result in _plan.
 * layout reads that plan and places each child, and computeSize adds the container insets to the
 * plan size. invalidate drops the cache so the next call rebuilds it. init must run before any
 * other method, since every path reads _container and _model.
 */
package de.rallenia.dems.commons.layout;

import de.rallenia.dems.commons.util.ArrayUtils;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

public class FlowLayoutManager implements ILayoutManager {
  public static final String JUSTIFY = "justify";
  public static final String LEFT = "left";
  public static final String CENTER = "center";
  public static final String RIGHT = "right";

  /**
   * When true and the width hint is non-negative, the plan uses the hint as its width instead of
   * the container's current width.
   */
  private boolean _maximizeContainerWidth;
  private Object _container;
  private ILayoutModel _model;
  private LayoutPlan _plan;
  private String _align = LEFT;

  public FlowLayoutManager(boolean maximizeContainerWidth) {
    _maximizeContainerWidth = maximizeContainerWidth;
  }

  @Override
  public void init(Object container, ILayoutModel model) {
    _container = container;
    _model = model;
  }

  @Override
  public void layout() {
    // Passing -1 makes the plan width come from the container's current size.
    LayoutPlan layoutPlan = getLayoutPlan(-1, -1);
    int y = 0;
    int maxWidth = layoutPlan.size.width;
    Insets containerInsets = _model.getInsets(_container);

    for (int i = 0; i < layoutPlan.lines.length; i++) {
      Line line = layoutPlan.lines[i];

      // x0 holds the spare space left on this line, which a justified line spreads over its
      // children.
      int x0 = maxWidth - line.width;
      int x = 0;
      if (RIGHT.equals(_align)) {
        x = maxWidth - line.width;
      } else if (CENTER.equals(_align)) {
        x = (maxWidth - line.width) / 2;
      }

      for (int j = 0; j < line.children.length; j++) {
        Object child = line.children[j];
        int width = _model.getPreferredSize(child, maxWidth, -1).width;
        // Each child except the last gets an equal share of the spare space still left. With 3
        // children and 10 spare pixels, the first gets 10/2=5, the second 5/1=5, and the last
        // keeps its preferred width.
        if (line.justify && !(j == line.children.length - 1)) {
          int delta = x0 / (line.children.length - j - 1);
          x0 -= delta;
          width += delta;
        }

        // Every child on a line gets the full line height and is offset by the container's top and
        // left insets.
        Rectangle bounds = new Rectangle(containerInsets.left + x, containerInsets.top + y, width, line.height);
        x += width;
        _model.setBounds(child, bounds);
      }
      y += line.height;
    }
  }

  @Override
  public Dimension computeSize(int wHint, int hHint) {
    LayoutPlan layout = getLayoutPlan(wHint, hHint);
    Insets containerInsets = _model.getInsets(_container);
    Dimension requiredSize = new Dimension(layout.size.width + containerInsets.left + containerInsets.right,
        layout.size.height + containerInsets.top + containerInsets.bottom);
    return requiredSize;
  }

  @Override
  public void invalidate() {
    _plan = null;
  }

  public LayoutPlan getLayoutPlan(int wHint, int hHint) {
    // The cached plan is reused only when its stored width equals wHint; that stored width is the
    // computed content width, not the hint as given.
    if (_plan == null || _plan.size.width != wHint) {
      _plan = new LayoutPlan();
      if (_maximizeContainerWidth && wHint >= 0) {
        _plan.size.width = wHint;
      } else {
        Dimension containerSize = _model.getSize(_container);
        _plan.size.width = containerSize.width;
      }
      Insets containerInsets = _model.getInsets(_container);
      // From here on size.width is the content width without insets, and every child is asked for
      // its preferred size against it.
      _plan.size.width -= containerInsets.left + containerInsets.right;

      Object[] children = _model.getChildren(_container);
      Line line = new Line();

      _plan.lines = new Line[] { line };
      boolean lastLineBehind = false;

      for (int i = 0; i < children.length; i++) {
        Object child = children[i];
        FlowLayoutConstraints lc = (FlowLayoutConstraints) _model.getLayoutConstraints(child);

        Dimension preferredSize = _model.getPreferredSize(child, _plan.size.width, -1);

        boolean nextLine = (line.width + preferredSize.width) > _plan.size.width;
        // A newLineBehind flag on the previous child forces a break before the current one.
        boolean newLineBefore = lastLineBehind;
        if (lc != null && lc.newLineBefore) {
          newLineBefore = true;
        }

        // A line that ends because of a forced break is not justified.
        line.justify &= !newLineBefore;
        if (newLineBefore || nextLine) {
          line = new Line();
          // Only lines opened after the first take the justify setting; the first Line keeps the
          // default of false.
          line.justify = JUSTIFY.equals(_align);
          _plan.lines = (Line[]) ArrayUtils.add(_plan.lines, line);
        }
        lastLineBehind = (lc != null && lc.newLineBehind);

        if (preferredSize.height > line.height) {
          line.height = preferredSize.height;
        }

        line.children = ArrayUtils.add(line.children, child);
        line.width += preferredSize.width;

      }

      // compute size
      for (int i = 0; i < _plan.lines.length; i++) {
        Line currentLine = _plan.lines[i];
        // A line that holds one child wider than the available width widens the plan to that
        // line's width, and the height is the sum of all line heights.
        if (currentLine.width > _plan.size.width) {
          _plan.size.width = currentLine.width;
        }
        _plan.size.height += currentLine.height;
      }
    }

    return _plan;
  }

  private class LayoutPlan {
    public LayoutPlan() {
      lines = new Line[0];
      size = new Dimension();
    }

    public Line[] lines;
    public Dimension size;
  };

  private class Line {
    public Line() {
      width = height = 0;
      children = new Object[0];
    }

    public int width;
    public int height;
    public Object[] children;
    public boolean justify;
  }

}
