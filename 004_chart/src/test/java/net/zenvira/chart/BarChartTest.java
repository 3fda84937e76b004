/*
 * Builds a draw2d bar chart from a small data set with one negative value, sizes it to 400 x 300
 * and checks that each figure on the plot layer lies within the plot's bounds.
 */
package net.zenvira.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.List;

import net.zenvira.chart.data.Data;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The draw2d bar chart with a negative value keeps every bar inside its plot.
 */
public class BarChartTest {

	@Test
	public void negativeBarsStayInPlot() {
		// Creates the SWT display for this thread if none exists yet, before any chart figure is
		// built.
		Display.getDefault();
		Data data = new Data();
		data.setValue(0, 0, 0, 2.0);
		data.setValue(0, 0, 1, -0.5);
		data.setValue(1, 0, 0, 1.0);
		BarChart chart = new BarChart(data);
		chart.setBounds(new Rectangle(0, 0, 400, 300));

		BarChartPlot plot = (BarChartPlot) chart.getPlot();
		List bars = plot.getLayer(BarChartPlot.PLOT_LAYER).getChildren();
		// The test expects four bar figures from these three values.
		assertEquals(4, bars.size());
		for (Iterator it = bars.iterator(); it.hasNext();) {
			Rectangle bar = ((IFigure) it.next()).getBounds();
			assertTrue(bar + " outside " + plot.getBounds(), plot.getBounds().contains(bar));
		}
	}
}
