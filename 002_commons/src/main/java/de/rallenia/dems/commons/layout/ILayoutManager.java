/*
 * Layout strategy: bind it with init, then compute sizes, lay out, and invalidate cached results.
 */
package de.rallenia.dems.commons.layout;

import java.awt.Dimension;

public interface ILayoutManager {
  public void init(Object container, ILayoutModel model);

  public void layout();

  public Dimension computeSize(int wHint, int hHint);

  public void invalidate();
}
