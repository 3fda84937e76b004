/*
 * Draws grouped, stacked bars for three-dimensional data as label figures on a layered pane, and
 * supplies the scaling and tick values the axes read through IPlot. Every move or resize calls
 * refresh, which sets the background, shadow and plot layers to the current bounds, clears the
 * plot layer and rebuilds all bars. X groups split the width, Y stacks split each group, and Z
 * layers stack values up or down from zero. The tick limits add 10% headroom to the sums reported
 * by the data.
 */
package net.zenvira.chart;

import java.awt.Color;
import java.util.Vector;

import net.zenvira.chart.data.IData;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.JFaceResources;

public class BarChartPlot extends LayeredPane implements IPlot
{

	private static final boolean STYLE3D = false;

	public static final String PLOT_LAYER = "PLOT_LAYER";

	public static final String BACKGROUND_LAYER = "BACKGROUND_LAYER";

	public static final String SHADOW_LAYER = "SHADOW_LAYER";

	private IFigure _background;

	private final Layer _backgroundLayer = new Layer();

	private final Layer _plotLayer = new Layer();

	private final Layer _shadowLayer = new Layer();
	
	private final IData _data;
	
	public BarChartPlot(IData data) {
		super();
		// Later children paint over earlier ones, so bars in the plot layer cover the shadow and
		// background layers.
		add(_backgroundLayer, BACKGROUND_LAYER, 0);
		add(_shadowLayer, SHADOW_LAYER, 1);
		add(_plotLayer, PLOT_LAYER, 2);
		
		// Installs the background before any refresh can run, which refresh needs because it sets
		// _background's bounds.
		setBackground(new GradientLabel(ColorConstants.buttonLightest, ColorConstants.button, true));
		
		// Bars are built only from this listener, so nothing is drawn until the pane first
		// receives bounds.
		addFigureListener(new FigureListener() {
			public void figureMoved(IFigure source) {
				refresh();
			}
		});
		
		_data = data;
		
		setFont(JFaceResources.getDefaultFont());
		// With no layout manager, refresh places every layer and bar by explicit bounds.
		setLayoutManager(null);
		setMinimumSize(new Dimension(0, 0));
		// Zero sizes leave the plot's size entirely to the parent's grid layout.
		setPreferredSize(new Dimension(0, 0));
	}

	protected void refresh()
	{
		// Update the background layer.
		_plotLayer.setBounds(getBounds());
		_shadowLayer.setBounds(getBounds());
		_backgroundLayer.setBounds(getBounds());
		_background.setBounds(getBounds());

		// Wipe the plot layer and rebuild the bars.
		_plotLayer.removeAll();
		createBarGroups(getBounds());
	}

	protected void createBarGroups(Rectangle groupRectangle)
	{
		int groupCount = getData().getLengthX();
		// Each group gets an equal slice of the width and a margin of a tenth of that slice on
		// both sides. With width 400 and 4 groups the slices are 100 wide, the margin is 10, and
		// the stacks start at x+10 and x+110 and so on, each 80 wide.
		int marginX = (groupRectangle.width / groupCount) / 10;
		// One rectangle is reused for every group; createBarStacks only reads it, and segments
		// copy their own bounds.
		Rectangle barStackRectangle = new Rectangle();
		for (int groupNumber = 0; groupNumber < groupCount; groupNumber++)
		{
			barStackRectangle.x = groupRectangle.x
					+ ((groupRectangle.width * groupNumber) / groupCount) + marginX;
			barStackRectangle.y = groupRectangle.y;
			barStackRectangle.width = groupRectangle.width / groupCount - 2
					* marginX;
			barStackRectangle.height = groupRectangle.height;
			createBarStacks(groupNumber, barStackRectangle);
		}
	}

	protected void createBarStacks(int groupNumber, Rectangle barStackRectangle)
	{
		int stackCount = getData().getLengthY();
		// Evaluates to zero, so the stacks in a group sit side by side and split its width evenly:
		// an 80-wide group with 2 stacks gives two bars 40 wide.
		int marginX = 0 / 10;
		Rectangle barRectangle = new Rectangle();
		for (int stackNumber = 0; stackNumber < stackCount; stackNumber++)
		{
			barRectangle.x = barStackRectangle.x
					+ ((barStackRectangle.width * stackNumber) / stackCount)
					+ marginX;
			barRectangle.y = barStackRectangle.y;
			barRectangle.width = barStackRectangle.width / stackCount - 2
					* marginX;
			barRectangle.height = barStackRectangle.height;
			createBarLayers(groupNumber, stackNumber, barRectangle);
		}
	}

	protected void createBarLayers(int groupNumber, int stackNumber, Rectangle barRectangle)
	{
		final IData data = getData();
		int layerCount = data.getLengthZ();
		// Positive and negative values are stacked separately, both starting at zero: values 3,
		// -2, 4 give segments 0..3, 0..-2 and 3..7.
		double positiveSum = 0;
		double negativeSum = 0;
		// barWidth equals barRectangle.width, so the centering offset computed below is zero and
		// each segment spans the full bar.
		int barWidth = barRectangle.width;
		Rectangle layerRectangle = new Rectangle();
		Vector<IFigure> layers = new Vector<IFigure>();
		for (int layerNumber = 0; layerNumber < layerCount; layerNumber++)
		{
			double value = data.getValue(groupNumber, stackNumber, layerNumber);
			Color color = data.getColor(groupNumber, stackNumber, layerNumber);
			String text = data.getLabel(groupNumber, stackNumber, layerNumber);
			String tooltip = data.getTitleZ(layerNumber);
			// A value of exactly zero takes the else branch and yields a zero-height segment.
			if (value > 0)
			{
				int yBottom = scaleY(positiveSum);
				positiveSum += value;
				// scaleY returns smaller y for larger values, so the top edge comes from the
				// larger running sum.
				int yTop = scaleY(positiveSum);
				layerRectangle.x = barRectangle.x
						+ (barRectangle.width - barWidth) / 2;
				layerRectangle.y = yTop;
				layerRectangle.width = barWidth;
				layerRectangle.height = yBottom - yTop;
			}
			else
			{
				// For negatives the running sum moves down, so the previous sum gives the top
				// edge.
				int yTop = scaleY(negativeSum);
				negativeSum += value;
				int yBottom = scaleY(negativeSum);
				layerRectangle.x = barRectangle.x
						+ (barRectangle.width - barWidth) / 2;
				layerRectangle.y = yTop;
				layerRectangle.width = barWidth;
				layerRectangle.height = yBottom - yTop;
			}
			addPlot(createBarSegment(layerRectangle, color, text, tooltip));
		}
	}

	protected IFigure createBarSegment(Rectangle layerRectangle, Color barColor, String text, String tooltip)
	{
		// Colors caches the converted SWT color and picks black or white text from the channel
		// sum, so the label stays readable on the bar.
		org.eclipse.swt.graphics.Color color = Colors.getColor(barColor);
		org.eclipse.swt.graphics.Color fontColor = Colors.getFontColor(barColor);
		org.eclipse.draw2d.Label bar = new org.eclipse.draw2d.Label(text);
		bar.setBorder(new LineBorder());
		bar.setOpaque(true);
		// Copies the rectangle because the caller reuses layerRectangle for every segment.
		bar.setBounds(new Rectangle(layerRectangle));
		bar.setBackgroundColor(color);
		bar.setForegroundColor(fontColor);
		bar.setFont(JFaceResources.getDefaultFont());
		bar.setToolTip(new org.eclipse.draw2d.Label(tooltip));
		return bar;
	}

	protected IData getData() {
		return _data;
	}
	
	protected void setBackground(IFigure background)
	{
		_backgroundLayer.removeAll();
		_backgroundLayer.add(background);
		_background = background;
		_background.setBounds(getBounds());
	}

	protected void addPlot(IFigure figure)
	{
		_plotLayer.add(figure);
	}

	protected void addShadow(IFigure shadow)
	{
		_shadowLayer.add(shadow);
	}

	public int scaleX(double x)
	{
		Rectangle bounds = getBounds();
		// Category i maps to the left edge of the i-th equal slice: with width 400 and 4
		// categories, x=1 gives bounds.x+100.
		return (int) (bounds.x + bounds.width * x / getVerticalLines());
	}

	public int scaleY(double y)
	{
		Rectangle bounds = getBounds();
		// Linear map with the minimum tick at the bottom edge and the maximum tick at the top.
		// With bounds y=0, height 140 and ticks -8..6, a value of 0 lands at 140 - 140*8/14 = 60.
		return (int) (bounds.y + bounds.height - bounds.height
				* (y - getMinimumTick())
				/ (getMaximumTick() - getMinimumTick()));
	}

	public int getVerticalLines()
	{
		return _data.getLengthX();
	}

	public double getVerticalLineValue(int level)
	{
		// Vertical line values are the category indices themselves, which scaleX turns into slice
		// edges.
		return (double)level;
	}

	public int getHorizontalLines()
	{
		int minLineHeight = 10;
		int maxHorizontalLines = getSize().height / minLineHeight;
		double range = getTickRange();
		int pos = 0;
		double roundBase = 1;
		int horizontalLines;
		// Tries step sizes 1, 2, 10, 20, 100, 200 and so on, multiplying alternately by 2 and by
		// 5, and keeps the first count that fits one line per 10 pixels of height. A 100-pixel
		// plot allows 10 lines, so a range of 14 fails at step 1 and gives 7 lines at step 2.
		// Below 10 pixels the loop runs until the count is 0.
		do
		{
			horizontalLines = (int) Math.floor( range / roundBase );
			roundBase *= pos != 0 ? 5 : 2;
			pos = pos == 0 ? 1 : 0;
		}
		while ( horizontalLines > maxHorizontalLines );
		return horizontalLines;
	}

	public double getHorizontalLineValue(int level)
	{
		// Spreads the levels evenly over the tick range: with ticks -8..6 and 7 lines, level 1 is
		// -6.
		return getMinimumTick() + level * getTickRange() / getHorizontalLines();
	}

	public String getXAxisLabel(double value)
	{
		// The cast truncates, so 2.7 picks the title of category 2.
		return _data.getTitleX((int)value );
	}

	public String getYAxisLabel(double value)
	{
		return _data.getYAxisLabel(value);
	}

	public double getMaximumValue()
	{
		return getData().getMaximumPositivesSumZ();
	}

	public double getMinimumValue()
	{
		return getData().getMinimumNegativesSumZ();
	}

	public double getMaximumTick()
	{
		// Adds 10% headroom and rounds up: a maximum of 5 gives ceil(5.5) = 6.
		return Math.ceil(getMaximumValue() * 1.1);
	}

	public double getMinimumTick()
	{
		// Like the maximum, this rounds outward: -7 gives floor(-7.7) = -8.
		return Math.floor(getMinimumValue() * 1.1);
	}

	public double getTickRange() {
		return getMaximumTick() - getMinimumTick();
	}

}
