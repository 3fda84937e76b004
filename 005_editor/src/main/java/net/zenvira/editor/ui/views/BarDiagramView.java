/*
 * Supplies a bar-chart form of the comparison view by building a BarDiagram from the shared model.
 */
package net.zenvira.editor.ui.views;

import java.util.logging.Logger;

import net.zenvira.chart.AbstractDiagram;
import net.zenvira.chart.DiagramModel;
import net.zenvira.chart.bar.BarDiagram;

import org.eclipse.swt.widgets.Composite;

/**
 * Implementation of Diagram as a RCP View
 */

public class BarDiagramView extends AbstractDiagramView {
	// Logger
	private final static Logger LOGGER = Logger.getLogger(BarDiagramView.class.getName());
	// View ID
	public static final String ID = BarDiagramView.class.getName();	


	protected AbstractDiagram buildDiagram(DiagramModel myModel, Composite compositeTop) {		
		
		try {
			// Stores the new diagram in the inherited field so getDiagram returns it; on any
			// exception it logs and returns null, leaving that field unchanged.
			diagram = new BarDiagram(myModel, compositeTop, true);
		} catch (Exception e) {
			LOGGER.severe("Exception in creating BarDiagram");
			return null;
		}
		return diagram;
	}
	

}
