/*
 * Places children on a grid of cells described by GridLayoutConstraints, where a child may span
 * several columns and rows. getGrid works out the grid dimensions and the minimum width of each
 * column and height of each row from the children's preferred sizes, and caches the Grid until
 * invalidate. getLayoutPlan then spreads spare space over expandable columns and rows and computes
 * each child's bounds, which layout applies through the model. computeSize reports the minimum
 * grid size plus insets and cell spacing. init must run first, and every child must carry a
 * GridLayoutConstraints, or getGrid throws IllegalStateException.
 */
package de.rallenia.dems.commons.layout;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/*
 * TODO implement weightx and weighty
 * TODO implement fixed size specification
 */
public class GridLayoutManager implements ILayoutManager {
  /**
   * The spacing is applied once around the whole grid as an outer margin, both when sizing and
   * when placing, not between cells.
   */
  private Insets _cellspacing = new Insets(0, 0, 0, 0);
  private ILayoutModel _model;
  private Object _container;

  private Grid _grid;
  private LayoutPlan _layoutPlan;

  public GridLayoutManager() {
    super();
  }

  public GridLayoutManager(int top, int left, int bottom, int right) {
    _cellspacing.top = top;
    _cellspacing.bottom = bottom;
    _cellspacing.left = left;
    _cellspacing.right = right;
  }

  public GridLayoutManager(int allSides) {
    _cellspacing.top = allSides;
    _cellspacing.bottom = allSides;
    _cellspacing.left = allSides;
    _cellspacing.right = allSides;
  }

  @Override
  public void init(Object container, ILayoutModel model) {
    _model = model;
    _container = container;
  }

  @Override
  public void invalidate() {
    // Both caches are cleared together because the plan is built from the grid.
    _layoutPlan = null;
    _grid = null;
  }

  @Override
  public void layout() {
    // -1 makes the plan use the container's current width.
    LayoutPlan layoutPlan = getLayoutPlan(-1);

    Object[] children = _model.getChildren(_container);
    for (int i = 0; i < children.length; i++) {
      Object child = children[i];
      GridLayoutConstraints lc = (GridLayoutConstraints) _model.getLayoutConstraints(child);
      Rectangle cb = layoutPlan.getBoundsOf(child);
      _model.setBounds(child, cb);
      log(child.toString() + ".bounds = (" + cb.x + ", " + cb.y + ", " + cb.width + ", " + cb.height + ")");
    }
  }

  @Override
  public Dimension computeSize(int wHint, int hHint) {
    // The Grid is built only on the first call after invalidate, so later calls with another wHint
    // reuse the minima computed for the first hint.
    Grid grid = getGrid(wHint);
    int gridWidth = sum(grid.minimumColumnWidths, 0, grid.columns);
    int gridHeight = sum(grid.minimumRowHeights, 0, grid.rows);
    Insets insets = _model.getInsets(_container);
    gridWidth += insets.left + insets.right;
    gridHeight += insets.top + insets.bottom;
    gridWidth += _cellspacing.left + _cellspacing.right;
    gridHeight += _cellspacing.top + _cellspacing.bottom;
    // Only the width is raised to the hint; hHint is not consulted.
    if (gridWidth < wHint) {
      gridWidth = wHint;
    }
    return new Dimension(gridWidth, gridHeight);
  }

  private LayoutPlan getLayoutPlan(int wHint) {
    // Because the field is cleared first, the plan is rebuilt from the cached Grid on every call.
    _layoutPlan = null;

    if (_layoutPlan == null) {
      _layoutPlan = new LayoutPlan();

      Grid grid = getGrid(wHint);
      final int[] widths = new int[_grid.columns];
      final int[] heights = new int[_grid.rows];
      Dimension size = _model.getSize(_container);
      // A non-negative hint replaces the container's width; the height always comes from the
      // container.
      if (wHint >= 0) {
        size.width = wHint;
      }
      Insets insets = _model.getInsets(_container);
      Rectangle availableBounds = new Rectangle(insets.left, insets.top, size.width - insets.left - insets.right, size.height - insets.top
          - insets.bottom);
      availableBounds.x += _cellspacing.left;
      availableBounds.y += _cellspacing.top;
      availableBounds.width -= _cellspacing.left + _cellspacing.right;
      availableBounds.height -= _cellspacing.top + _cellspacing.bottom;

      // distribute widths
      int freeWidth = availableBounds.width - sum(grid.minimumColumnWidths, 0, grid.minimumColumnWidths.length);
      // Spare width is split among expandable columns, each taking what is left divided by the
      // expandable columns still to come, so the last one gets the remainder: 10 spare over three
      // columns gives 3, 3 and 4. With no spare width the columns keep their minima. The division
      // only happens for an expandable column, so availableColumns is at least 1 there.
      int availableColumns = count(_grid.columnExpandable);
      for (int i = 0; i < grid.columns; i++) {
        if (freeWidth > 0 && _grid.columnExpandable[i]) {
          int width = freeWidth / availableColumns;
          freeWidth -= width;
          availableColumns--;

          widths[i] = grid.minimumColumnWidths[i] + width;
        } else {
          widths[i] = grid.minimumColumnWidths[i];
        }
      }

      // distribute heights
      int freeHeight = availableBounds.height - sum(grid.minimumRowHeights, 0, grid.minimumRowHeights.length);
      // Rows share spare height the same way columns share spare width.
      int availableRows = count(_grid.rowExpandable);
      for (int i = 0; i < grid.rows; i++) {
        if (freeHeight > 0 && _grid.rowExpandable[i]) {
          int height = freeHeight / availableRows;
          freeHeight -= height;
          availableRows--;
          heights[i] = grid.minimumRowHeights[i] + height;
        } else {
          heights[i] = grid.minimumRowHeights[i];
        }
      }

      // compute column bounds
      int[] columnsX = new int[grid.columns];
      for (int i = 0; i < grid.columns; i++) {
        // Each column starts after the summed widths of all columns to its left; rows below work
        // the same way.
        columnsX[i] = availableBounds.x + sum(widths, 0, i);
        log("column[" + i + "].x = " + columnsX[i]);
      }
      // compute row bounds
      int[] rowsY = new int[grid.rows];
      for (int i = 0; i < grid.rows; i++) {
        rowsY[i] = availableBounds.y + sum(heights, 0, i);
        log("row[" + i + "].y = " + rowsY[i]);
      }

      Object[] children = _model.getChildren(_container);
      for (int i = 0; i < children.length; i++) {
        Object child = children[i];
        GridLayoutConstraints lc = (GridLayoutConstraints) _model.getLayoutConstraints(child);

        // The preferred size is requested against the whole available area, not the child's cell.
        Dimension preferredSize = _model.getPreferredSize(child, availableBounds.width, availableBounds.height);
        log("preferredSize w:" + preferredSize.width + " h:" + preferredSize.height);

        Rectangle childBounds = new Rectangle();
        childBounds.x = columnsX[lc.column];
        childBounds.y = rowsY[lc.row];
        // A filling child takes the summed size of all the columns or rows it spans; otherwise it
        // keeps its preferred size.
        childBounds.width = (lc.horizontalFill) ? sum(widths, lc.column, lc.columns) : preferredSize.width;
        childBounds.height = (lc.verticalFill) ? sum(heights, lc.row, lc.rows) : preferredSize.height;

        childBounds.x += lc.cellpadding.left;
        childBounds.y += lc.cellpadding.top;
        // Padding shifts every child, but it shrinks only a filled dimension.
        childBounds.width -= (lc.horizontalFill) ? lc.cellpadding.left + lc.cellpadding.right : 0;
        childBounds.height -= (lc.verticalFill) ? lc.cellpadding.top + lc.cellpadding.bottom : 0;

        log("childBounds w:" + childBounds.width + " h:" + childBounds.height);
        _layoutPlan.setBoundsOf(child, childBounds);
      }

    }
    return _layoutPlan;
  }

  private Grid getGrid(int wHint) {
    if (_grid == null) {
      // get grid
      Object[] children = _model.getChildren(_container);

      // search for grid size
      int columns = 0;
      int rows = 0;
      for (int i = 0; i < children.length; i++) {
        Object child = children[i];
        Object lc = _model.getLayoutConstraints(child);
        // Each child is checked here, so the casts in the later loops and in getLayoutPlan cannot
        // fail.
        if (lc == null) {
          throw new IllegalStateException("child " + child.getClass().getName() + " of container " + _container.getClass().getName() + " has no layout information");
        } else if (!(lc instanceof GridLayoutConstraints)) {
          throw new IllegalStateException("child " + child.getClass().getName() + " of container " + _container.getClass().getName() + " has wrong layout constraints type " + lc.getClass().getName());
        }

        GridLayoutConstraints constraints = (GridLayoutConstraints) lc;
        int currentValue;
        // This is the highest column index the span covers; a child at column 2 spanning 2 columns
        // reaches index 3.
        currentValue = constraints.column + constraints.columns - 1;
        if ((currentValue) > columns) {
          columns = currentValue;
        }
        currentValue = constraints.row + constraints.rows - 1;
        if ((currentValue) > rows) {
          rows = currentValue;
        }
      }
      // Turns the largest covered index into a count, so the example above yields four columns;
      // with no children the grid has one row and one column.
      rows++;
      columns++;

      _grid = new Grid(rows, columns);
      Cell[][] cells = new Cell[rows][columns];

      // create grid
      for (int i = 0; i < children.length; i++) {
        Object child = children[i];
        GridLayoutConstraints lc = (GridLayoutConstraints) _model.getLayoutConstraints(child);
        Cell cellInfo = new Cell();
        cellInfo.child = child;
        cellInfo.layout = lc;

        // Every cell a child spans points at the same Cell object, so the sizing loop recognizes
        // it as already handled.
        for (int row = lc.row; row < (lc.row + lc.rows); row++) {
          for (int column = lc.column; column < (lc.column + lc.columns); column++) {
            cells[row][column] = cellInfo;
          }
        }
      }

      // distribute width
      Collection processedObjects = new ArrayList();

      for (int r = 0; r < rows; r++) {
        // offer at least 200 to the children at the start of each row
        int availableWidth = (wHint < 200) ? 200 : wHint;
        for (int c = 0; c < columns; c++) {
          Cell cellInfo = cells[r][c];
          if (cellInfo != null) {
            // A spanning child is sized only at its first cell in row-major order, which is its
            // top-left cell, so c and r are its first column and row.
            if (!processedObjects.contains(cellInfo)) {
              processedObjects.add(cellInfo);

              Dimension preferredSize = _model.getPreferredSize(cellInfo.child, availableWidth, -1);
              log("child w:" + preferredSize.width + " h:" + preferredSize.height);
              GridLayoutConstraints lc = (GridLayoutConstraints) _model.getLayoutConstraints(cellInfo.child);
              preferredSize.width += lc.cellpadding.left + lc.cellpadding.right;
              preferredSize.height += lc.cellpadding.top + lc.cellpadding.bottom;

              int currentColumnWidth = sum(_grid.minimumColumnWidths, cellInfo.layout.column, cellInfo.layout.columns);
              // If the spanned columns are narrower than the padded preferred width, the whole
              // shortfall goes to the first spanned column: a 100-wide child over columns of 30
              // and 20 raises the first column to 80. Row heights grow the same way.
              if (currentColumnWidth < (preferredSize.width)) {
                _grid.minimumColumnWidths[c] += preferredSize.width - currentColumnWidth;
              }

              int currentRowHeight = sum(_grid.minimumRowHeights, cellInfo.layout.row, cellInfo.layout.rows);
              if (currentRowHeight < (preferredSize.height)) {
                _grid.minimumRowHeights[r] += preferredSize.height - currentRowHeight;
              }
            }
            // A column or row stays expandable only while every occupied cell in it fills in that
            // direction; empty cells leave the flag unchanged.
            _grid.columnExpandable[c] &= cellInfo.layout.horizontalFill;
            _grid.rowExpandable[r] &= cellInfo.layout.verticalFill;
          }
          availableWidth -= _grid.minimumColumnWidths[c];
        }
      }
    }
    return _grid;
  }

  /**
   * Adds count entries starting at index from, so the caller must keep from+count within the
   * array; a count of 0 gives 0.
   */
  private int sum(int[] array, int from, int count) {
    int sum = 0;
    for (int i = 0; i < count; i++) {
      sum += array[i + from];
    }
    return sum;
  }

  private int count(boolean[] array) {
    int count = 0;
    for (int i = 0; i < array.length; i++) {
      if (array[i]) {
        count++;
      }
    }
    return count;
  }

  private void log(String message) {
  }

  /**
   * Links a child to its constraints; the same instance is shared by every cell the child spans.
   */
  protected class Cell {
    public Object child;
    public GridLayoutConstraints layout = null;
  }

  protected class LayoutPlan {
    /**
     * The keys are the children themselves, so lookups depend on the children's equals and
     * hashCode.
     */
    private Map _boundsByObject = new HashMap();

    public Rectangle getBoundsOf(Object key) {
      return (Rectangle) _boundsByObject.get(key);
    }

    public void setBoundsOf(Object key, Rectangle bounds) {
      _boundsByObject.put(key, bounds);
    }
  }

  /**
   * Minimum widths and heights start at 0, and every column and row starts as expandable until a
   * non-filling child clears its flag.
   */
  protected class Grid {
    public final int rows;
    public final int columns;
    public final boolean[] rowExpandable;
    public final boolean[] columnExpandable;
    public final int[] minimumRowHeights;
    public final int[] minimumColumnWidths;

    public Grid(int rows, int columns) {
      this.rows = rows;
      this.columns = columns;
      minimumRowHeights = new int[rows];
      minimumColumnWidths = new int[columns];
      rowExpandable = new boolean[rows];
      columnExpandable = new boolean[columns];

      // fill default values
      Arrays.fill(minimumRowHeights, 0);
      Arrays.fill(minimumColumnWidths, 0);
      Arrays.fill(rowExpandable, true);
      Arrays.fill(columnExpandable, true);
    }
  }

}
