package net.zenvira.chart.star;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.logging.Logger;

import net.zenvira.chart.DiagramModel;
import net.zenvira.chart.data.DiagramData;

/**
 * A set of StarDiagramValue objects visualized in the spider plot
 */
public class StarDiagramValues {

	/** Logging */
	private static final Logger LOGGER = Logger.getLogger(StarDiagramValues.class.getName());

	/** the different values */
	private ArrayList values;
	
	/**
	 * Create a new set of StarDiagramValue Objects for a DiagramModel using 
	 * predefined axes.
	 * 
	 * @param diagramData the normalized data (scale 0-100)
	 * @param axes the Diagram axes
	 */
	public StarDiagramValues(final DiagramModel diagramData, final StarDiagramAxes axes) {
		final DiagramData[] data = diagramData.getDatas();
		final int anzahl = data.length;
		this.values = new ArrayList(anzahl);
		for (int i = 0; i < anzahl; i++) {
			try {
				// All values share the same axes, so every polygon is placed on the same star.
				StarDiagramValue starDiagramValue = new StarDiagramValue(data[i], diagramData.getLabels(), axes);
				this.values.add(starDiagramValue);
			} catch (ArrayIndexOutOfBoundsException aioobe) {
				// An out-of-range index stops the loop. Data sets before it are kept, later ones
				// are skipped, and only a log entry remains.
				LOGGER.severe("ArrayIndexOutOfBoundsException in creating StarDiagramValues: " + aioobe.getMessage());
				break;
			}

		}
	}
	
	/**
	 * Render the set of StarDiagramValue
	 * @param g2D graphics context
	 */
	public final void renderValues(final Graphics2D g2D) {
		// Sets are rendered in data order, so later ones paint over earlier ones.
		ListIterator iterator = this.values.listIterator();
		while (iterator.hasNext()) {
			((StarDiagramValue) iterator.next()).renderValue(g2D);
		}
	}
	
}
