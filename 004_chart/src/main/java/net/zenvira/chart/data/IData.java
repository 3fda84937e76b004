/*
 * Read-only view of a three-axis chart dataset: per-cell values, colors and labels, axis and entry
 * titles, extents, and the largest positive and smallest negative stacked sums over z.
 */
package net.zenvira.chart.data;

import java.awt.Color;

public interface IData {
    
    double getValue(int x, int y, int z);

    Color getColor(int x, int y, int z);

    String getLabel(int x, int y, int z);

    String getYAxisLabel(double value);
    
    String getDataTitle();

    String getAxisTitleX();

    String getAxisTitleY();

    String getAxisTitleZ();

    String getTitleX(int x);

    String getTitleY(int y);

    String getTitleZ(int z);

    int getLengthX();
    
    int getLengthY();

    int getLengthZ();
    
    double getMaximumPositivesSumZ();

    double getMinimumNegativesSumZ();
}
