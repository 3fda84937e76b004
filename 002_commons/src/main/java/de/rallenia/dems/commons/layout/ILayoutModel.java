/*
 * Adapter through which layout managers read a container's children, sizes, insets and per-child
 * constraints and write back bounds, handling each component only as a plain Object.
 */
package de.rallenia.dems.commons.layout;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

public interface ILayoutModel {
  public void setBounds(Object component, Rectangle bounds);

  public Dimension getPreferredSize(Object component, int wHint, int hHint);

  public Dimension getSize(Object component);

  public Insets getInsets(Object component);

  public Object getLayoutConstraints(Object component);

  public Object[] getChildren(Object component);
}
