package de.rallenia.dems.commons.layout;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

/**
 * The FillLayoutManager takes one child and expands it to fill the container in a vertical or horizontal direction dependent on the configuration.
 */
public class FillLayoutManager implements ILayoutManager {
  /**
   * Only the container and model given to init are used; layout and computeSize need init to have
   * been called first.
   */
  private Object _container;
  private ILayoutModel _model;
  private final boolean _correctMinimumWidth;
  private final boolean _correctMaximumWidth;
  private final boolean _correctMinimumHeight;
  private final boolean _correctMaximumHeight;

  /**
   * Expands a child as maximum in every dimension.
   */
  public FillLayoutManager() {
    this(true, true, true, true);
  }

  /**
   * Expands a child as configured in every dimension.
   * 
   * @param correctMinimumWidth the child should be expanded if it is narrower than the container area
   * @param correctMaximumWidth the child should be shrunk if it is wider than the container area
   * @param correctMinimumHeight see correctMinimumWidth
   * @param correctMaximumHeight see correctMaximumWidth
   */
  public FillLayoutManager(boolean correctMinimumWidth, boolean correctMaximumWidth, boolean correctMinimumHeight, boolean correctMaximumHeight) {
    _correctMaximumWidth = correctMaximumWidth;
    _correctMinimumWidth = correctMinimumWidth;
    _correctMaximumHeight = correctMaximumHeight;
    _correctMinimumHeight = correctMinimumHeight;
  }

  @Override
  public void init(Object container, ILayoutModel model) {
    _container = container;
    _model = model;
  }

  @Override
  public void layout() {
    // Requires at least one child; only the first child is placed and any further children are
    // left untouched.
    Object child = _model.getChildren(_container)[0];
    Insets insets = _model.getInsets(_container);
    Dimension containerBounds = _model.getSize(_container);

    // Area inside the insets, e.g. width 100 with left 5 and right 5 gives 90.
    int containerWidth = containerBounds.width - insets.left - insets.right;
    int containerHeight = containerBounds.height - insets.top - insets.bottom;

    Dimension size = _model.getPreferredSize(child, containerWidth, containerHeight);

    // apply limiting parameters
    if (_correctMinimumWidth && (size.width < containerWidth)) {
      size.width = containerWidth;
    }
    if (_correctMaximumWidth && (size.width > containerWidth)) {
      size.width = containerWidth;
    }
    if (_correctMinimumHeight && (size.height < containerHeight)) {
      size.height = containerHeight;
    }
    if (_correctMaximumHeight && (size.height > containerHeight)) {
      size.height = containerHeight;
    }

    // The child is anchored at the top-left inset corner and is never centred.
    Rectangle bounds = new Rectangle(insets.left, insets.top, size.width, size.height);
    _model.setBounds(child, bounds);
  }

  @Override
  public Dimension computeSize(int wHint, int hHint) {
    Object[] children = _model.getChildren(_container);
    // The first child's preferred size is returned as is; container insets are not added.
    Dimension prefSize = _model.getPreferredSize(children[0], wHint, hHint);
    return prefSize;
  }

  @Override
  public void invalidate() {
  }

}
