/*
 * Describes where one child sits in a GridLayoutManager grid: a zero-based start column and row,
 * how many columns and rows it spans, whether it fills the spanned area in each direction, and the
 * padding inside its cell. Constructors that omit the span use one column and one row, and those
 * that omit the fill flags leave both false.
 */
package de.rallenia.dems.commons.layout;

import java.awt.Insets;

public class GridLayoutConstraints {
  public final int column;
  public final int row;
  public final int columns;
  public final int rows;
  public final boolean horizontalFill;
  public final boolean verticalFill;
  public float weightx;
  public float weighty;
  /**
   * Padding is added to the child's preferred size when the grid is sized and shifts the child
   * inside its cell; it is zero on every side by default.
   */
  public final Insets cellpadding = new Insets(0, 0, 0, 0);

  public GridLayoutConstraints(int column, int row) {
    this.column = column;
    this.row = row;
    columns = 1;
    rows = 1;
    horizontalFill = false;
    verticalFill = false;
  }

  public GridLayoutConstraints(int column, int row, int columns, int rows) {
    this.column = column;
    this.row = row;
    this.columns = columns;
    this.rows = rows;
    horizontalFill = false;
    verticalFill = false;
  }

  public GridLayoutConstraints(int column, int row, int columns, int rows, boolean horizontalFill, boolean verticalFill) {
    this.column = column;
    this.row = row;
    this.columns = columns;
    this.rows = rows;
    this.horizontalFill = horizontalFill;
    this.verticalFill = verticalFill;
  }

  public GridLayoutConstraints(int column, int row, boolean horizontalFill, boolean verticalFill) {
    this.column = column;
    this.row = row;
    columns = 1;
    rows = 1;
    this.horizontalFill = horizontalFill;
    this.verticalFill = verticalFill;
  }

  public GridLayoutConstraints(int column, int row, int columns, int rows, boolean horizontalFill, boolean verticalFill,
      Insets cellpadding) {
    this.column = column;
    this.row = row;
    this.columns = columns;
    this.rows = rows;
    // The sides of the argument are copied, so later changes to the passed Insets do not affect
    // this constraint.
    this.cellpadding.top = cellpadding.top;
    this.cellpadding.bottom = cellpadding.bottom;
    this.cellpadding.left = cellpadding.left;
    this.cellpadding.right = cellpadding.right;
    this.horizontalFill = horizontalFill;
    this.verticalFill = verticalFill;
  }

  public GridLayoutConstraints(int column, int row, int columns, int rows, boolean horizontalFill, boolean verticalFill, int cellpadding) {
    this.column = column;
    this.row = row;
    this.columns = columns;
    this.rows = rows;
    this.cellpadding.top = cellpadding;
    this.cellpadding.bottom = cellpadding;
    this.cellpadding.left = cellpadding;
    this.cellpadding.right = cellpadding;
    this.horizontalFill = horizontalFill;
    this.verticalFill = verticalFill;
  }

}
