/*
 * Per-child options read by FlowLayoutManager, which starts a new line before or after the child
 * when the matching flag is set.
 */
package de.rallenia.dems.commons.layout;

public class FlowLayoutConstraints {
  public boolean newLineBefore;
  public boolean newLineBehind;
  public boolean maximizeWidth;

  public FlowLayoutConstraints(boolean newLineBefore, boolean newLineBehind, boolean maximizeWidth) {
    this.newLineBefore = newLineBefore;
    this.newLineBehind = newLineBehind;
    this.maximizeWidth = maximizeWidth;
  }

}
