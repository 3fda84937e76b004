/*
 * Supplies the star chart for the diagram view: buildDiagram constructs it into the composite,
 * stores it in the inherited diagram field and returns it.
 */
package net.zenvira.editor.ui.views;

import java.util.logging.Logger;

import net.zenvira.chart.AbstractDiagram;
import net.zenvira.chart.DiagramModel;
import net.zenvira.chart.star.StarDiagram;

import org.eclipse.swt.widgets.Composite;

public class StarDiagramView extends AbstractDiagramView {

	private static final Logger LOGGER = Logger.getLogger(StarDiagramView.class.getName());

    public static final String ID = StarDiagramView.class.getName();

	protected AbstractDiagram buildDiagram(DiagramModel diagramModel, Composite composite) {
		try {
			diagram = new StarDiagram(diagramModel, composite);
		} catch (IllegalArgumentException e) {
			LOGGER.severe("IllegalArgumentException in creating a StarDiagram: " + e.getMessage());
			return null;
		} catch (Exception e) {
			LOGGER.severe("Exception in creating StarDiagram");
			return null;
		}
		return diagram;
	}
 }
