/*
 * Builds a complete bar chart for one data source. It creates a plot, a value Y axis, a category X
 * axis and three title labels through overridable factory methods, gives each a grid constraint in
 * a shared layout model, and adds them as children. The grid layout manager is bound to this
 * figure and that model at construction. A figure listener runs the layout again whenever this
 * figure moves or is resized. Both axes get the same plot instance, so they use its scaling and
 * stay lined up with the bars.
 */
package net.zenvira.chart;

import de.rallenia.dems.commons.layout.GridLayoutConstraints;
import de.rallenia.dems.commons.layout.GridLayoutManager;
import de.rallenia.dems.commons.layout.ILayoutManager;

import net.zenvira.chart.data.IData;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;

public class BarChart extends Figure {
	
	private IPlot _plot;
	private final IData _data;
	private final FigureLayoutModel _layoutModel =
		new FigureLayoutModel();
	private final ILayoutManager _layoutManager =
		new GridLayoutManager();
	
	/**
	 * The create methods are called from this constructor, so a subclass override runs before the
	 * subclass's own field initializers have run.
	 */
	public BarChart(IData data) {
		super();
		// Binds the manager to this figure and _layoutModel first, so the constraints added below
		// are the ones it reads when it lays out.
		_layoutManager.init(this, _layoutModel);
		setBackgroundColor(ColorConstants.listBackground);
		setOpaque(true);
		
		// Must be assigned before createPlot and the label factories run, because they read it
		// through getData.
		_data = data;
		
		IPlot plot = createPlot();
		_plot = plot;
		
		IFigure graphChartTitle = createChartLabel();
		IFigure graphAxisTitleY = createYAxisLabel(plot);
		IFigure graphAxisTitleX = createXAxisLabel(plot);
		IFigure graphAxisY = createYAxis(plot);
		IFigure graphAxisX = createXAxis(plot);
		
		// Every child gets a constraint in the model before it is added; the plot, both titles and
		// the X axis share the same first argument, 2, and the Y axis and its title use 1 and 0.
		_layoutModel.putLayoutConstraints(graphChartTitle, new GridLayoutConstraints(2, 0, 1, 1, true, false));
		_layoutModel.putLayoutConstraints(plot, new GridLayoutConstraints(2, 1, 1, 1, true, true));
		_layoutModel.putLayoutConstraints(graphAxisTitleY, new GridLayoutConstraints(0, 1, 1, 1, false, true));
		_layoutModel.putLayoutConstraints(graphAxisY, new GridLayoutConstraints(1, 1, 1, 1, false, true));
		_layoutModel.putLayoutConstraints(graphAxisTitleX, new GridLayoutConstraints(2, 3, 1, 1, true, false));
		_layoutModel.putLayoutConstraints(graphAxisX, new GridLayoutConstraints(2, 2, 1, 1, true, false));
		
		add(graphChartTitle);
		add(graphAxisTitleY);
		add(graphAxisTitleX);
		add(plot);
		add(graphAxisY);
		add(graphAxisX);

		// Draw2d reports size and position changes through figureMoved, so a resize invalidates
		// the grid and lays out the children again.
		addFigureListener(new FigureListener() {
			public void figureMoved(IFigure source) {
				_layoutManager.invalidate();
				_layoutManager.layout();
			}
		});
		
	}

	protected IData getData() {
		return _data;
	}
	
	protected IPlot getPlot() {
		return _plot;
	}
	
	protected IFigure createChartLabel() {
		return FigureFactory.createLabel(getData().getDataTitle(), null);
	}
	
	protected IPlot createPlot() {
		return new BarChartPlot(getData());
	}
	
	protected IFigure createYAxisLabel(IPlot plot) {
		return FigureFactory.createLabel(getData().getAxisTitleY(), null);
	}
	
	protected IFigure createXAxisLabel(IPlot plot) {
		return FigureFactory.createLabel(getData().getAxisTitleX(), null);
	}
	
	protected IFigure createYAxis(IPlot plot) {
		return new ValueYAxis(true, plot);
	}
	
	protected IFigure createXAxis(IPlot plot) {
		return new CategoryXAxis(true, plot);
	}
	
	protected IFigure createLegend(IPlot plot) {
		return FigureFactory.createLabel("", null);
	}
	
}
