/*
 * A draw2d figure that maps data values to pixel positions and supplies grid-line values and axis
 * label text.
 */
package net.zenvira.chart;

import org.eclipse.draw2d.IFigure;

public interface IPlot extends IFigure {
	
	public int scaleX(double v);
	public int scaleY(double v);
	
	public int getVerticalLines();
	public double getVerticalLineValue(int ix);
	public int getHorizontalLines();
	public double getHorizontalLineValue(int ix);
	public String getXAxisLabel(double  v);
	public String getYAxisLabel(double  v);

}
