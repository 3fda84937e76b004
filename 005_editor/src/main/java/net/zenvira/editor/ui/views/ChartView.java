package net.zenvira.editor.ui.views;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import net.zenvira.chart.DiagramModel;
import net.zenvira.chart.bar.BarDiagram;
import net.zenvira.chart.data.DiagramData;
import net.zenvira.chart.data.SingleEmission;
import net.zenvira.chart.star.StarDiagram;
import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.ui.ProductSystemEditor;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.part.ViewPart;

/**
 *
 * ViewPart to display a StarDiagram and a BarDiagram for the opened
 * ProductSystemEditors.
 * 
 */
public class ChartView extends ViewPart {

	private static final Logger LOGGER = Logger.getLogger(ChartView.class
			.getName());

	/** The ID of this view */
	public static final String ID = ChartView.class.getName();

	/** the Composite, which contains the other Composites */
	private Composite compositeTop;

	/** used to draw a Diagram (Star) */
	private LightweightSystem starDiagramLWS;
	/** used to draw a Diagram (Bar) */
	private LightweightSystem barDiagramLWS;

	/** The created StarDiagram */
	private StarDiagram starDiagram;
	/** The created BarDiagram */
	private BarDiagram barDiagram;

	/**
	 * The READ data from the editors. List has the same size as the Array for
	 * the Eiditors!!!
	 */
	private DiagramData[] datas = null;


	/**
	 * Creates the View.
	 */
	public ChartView() {
		setTitleToolTip(ZenviraPluginNLS.getString("ChartView.titleToolTip"));
		LOGGER.info("!!!!!!!!! getTitle() in Constructor = " + getTitle());
	}

	/**
	 * Builds the SWT GUI elements.
	 * 
	 * @param parent
	 *            the parent SWT composite
	 * 
	 */
	public void createPartControl(Composite parent) {
		// create different Composites inside a CompositeTop
		compositeTop = new Composite(parent, SWT.NULL);
		// compositeTop has no layout until recalc calls setLayoutForTopComposite.
		Composite compositeLeft = new Composite(compositeTop, SWT.NULL);
		compositeLeft.setLayout(new FillLayout());
		Composite compositeRight = new Composite(compositeTop, SWT.NULL);
		compositeRight.setLayout(new FillLayout());

		// create Canvas for LightWeightSystemen (DiagramDrawers)
		Canvas canvasLeft = new Canvas(compositeLeft, SWT.NULL);
		Canvas canvasRight = new Canvas(compositeRight, SWT.NULL);

		// create LightWeightSystemen (DiagramDrawers)
		starDiagramLWS = new LightweightSystem(canvasLeft);
		barDiagramLWS = new LightweightSystem(canvasRight);
	}

	/**
	 * Calculates the diagram and fills them with data.
	 */
	public void recalc() {

		// Covers every editor on the page, of any type. Indexes in this array match the indexes in
		// datas and editorsProductSystems.
		IEditorReference[] editorsReferences = getViewSite().getPage()
				.getEditorReferences();

		// read the Editor in a extra Datastructure
		ProductSystem editorsProductSystems[] = new ProductSystem[editorsReferences.length];

		// build List of all Data
		datas = new DiagramData[editorsReferences.length];

		for (int i = 0; i < editorsReferences.length; i++) {
			IEditorReference reference = editorsReferences[i];
			// The ID check comes before the cast, so other editor types never reach it.
			if (ProductSystemEditor.ID.equals(reference.getId())) {
				ProductSystemEditor editor = 
					(ProductSystemEditor) reference.getEditor(true);
				if (editor != null) {
					// Editor gefunden..
					// .. Ist ein Bezugsfluss (ReferenceFlow) gesetzt?
					editorsProductSystems[i] = editor.getProductSystem();
					// Rechecks every system stored so far on each pass of the outer loop. Slots
					// left null by other editor types are skipped, and each system is compared
					// with the previous stored one.
					int prev = -1;
					for (int j = 0; j < editorsProductSystems.length; j++) {
						if (editorsProductSystems[j] == null)
							continue;
						// check, if ReferenceFlow is set
						if (editorsProductSystems[j].getReferenceFlows().length == 0) {
							// message box to warning user that no reference
							// flow is available
							MessageDialog
									.openWarning(
											compositeTop.getShell(),
											ZenviraPluginNLS
													.getString("ChartView.noRefFlowTitle"),
											ZenviraPluginNLS
													.getString("ChartView.noRefFlowMessage1")
													+ editorsProductSystems[j]
															.getTitle()
													+ ZenviraPluginNLS
															.getString("ChartView.noRefFlowMessage2"));
							// Both diagrams are cleared. Returning here leaves datas filled only up
							// to the editors read so far, and that partial array is what makeReport
							// later uses.
							starDiagramLWS.setContents(new Figure());
							barDiagramLWS.setContents(new Figure());
							editor.setFocus();
							return;
						}
						// check if the same reference flow as the previous
						// ProductSystem
						double curSumReferenceFlows = editorsProductSystems[j]
								.getSumReferenceFlows();
						double previousSumReferenceFlows = 0.0;
						if (prev >= 0)
							previousSumReferenceFlows = editorsProductSystems[prev]
									.getSumReferenceFlows();
						// Each system is compared only with the one directly before it, and the
						// doubles must be exactly equal. With sums 1.0, 1.0, 2.0 the warning names
						// the third and second systems.
						if (prev >= 0
								&& curSumReferenceFlows != previousSumReferenceFlows) {
							// message box to warning user that the reference
							// flows are inconsistent
							MessageDialog
									.openWarning(
											compositeTop.getShell(),
											ZenviraPluginNLS
													.getString("ChartView.inconsistentRefFlowTitle"),
											ZenviraPluginNLS
													.getString("ChartView.inconsistentRefFlowMessage1")
													+ editorsProductSystems[j]
															.getTitle()
													+ ZenviraPluginNLS
															.getString("ChartView.inconsistentRefFlowMessage2")
													+ curSumReferenceFlows
													+ ZenviraPluginNLS
															.getString("ChartView.inconsistentRefFlowMessage3")
													+ editorsProductSystems[prev]
															.getTitle()
													+ ZenviraPluginNLS
															.getString("ChartView.inconsistentRefFlowMessage4")
													+ previousSumReferenceFlows
													+ ZenviraPluginNLS
															.getString("ChartView.inconsistentRefFlowMessage5"));
							// Same abort as for a missing reference flow: both diagrams are
							// cleared, the offending editor gets focus, and datas stays partly
							// filled.
							starDiagramLWS.setContents(new Figure());
							barDiagramLWS.setContents(new Figure());
							editor.setFocus();
							return;
						}
						prev = j;
					}
					// Slots of other editor types, or of editors that returned null, stay null,
					// and outputData skips them.
					datas[i] = editorsProductSystems[i].getDiagramData();
				}
			}
		}

		outputData(datas);
		// only the slots of ProductSystemEditors hold data
		List found = new ArrayList();
		for (int i = 0; i < datas.length; i++) {
			if (datas[i] != null)
				found.add(datas[i]);
		}
		datas = (DiagramData[]) found.toArray(new DiagramData[found.size()]);

		// build and paint Starlightweightsystem for diagram drawing
		StarDiagram star = buildStarDiagram(datas);
		if (star != null)
			starDiagramLWS.setContents(star);
		else
			starDiagramLWS.setContents(new Figure());
		// build and paint Barlightweightsystem for diagram drawing
		BarDiagram bar = buildBarDiagram(datas);
		if (bar != null)
			barDiagramLWS.setContents(bar);
		else
			barDiagramLWS.setContents(new Figure());

		// maybe size or ratio has changed .. therefore set the
		// layout for sizing the composites
		setLayoutForTopComposite();
	}

	/**
	 * @param data
	 *            the data to show
	 * @return the created StarDiagram, or null if it could not be created
	 */
	private StarDiagram buildStarDiagram(DiagramData[] data) {
		DiagramModel model = new DiagramModel(
				ProductSystem.EMISSION_CATEGORIES, data);
		try {
			// If construction throws, null is returned and the starDiagram field keeps the
			// previously built diagram, which makeReport would then use.
			starDiagram = new StarDiagram(model, compositeTop);
		} catch (IllegalArgumentException e) {
			LOGGER.severe("IllegalArgumentException in creating a StarDiagram: " + e.getMessage());
			return null;
		} catch (Exception e) {
			LOGGER.severe("Exception in creating StarDiagram");
			return null;
		}
		return starDiagram;
	}

	/**
	 * @param data
	 *            the data to show
	 * @return the created BarDiagram, or null if it could not be created
	 */
	private BarDiagram buildBarDiagram(DiagramData[] data) {
		DiagramModel model = new DiagramModel(
				ProductSystem.EMISSION_CATEGORIES, data);
		try {
			// On failure the barDiagram field likewise keeps the previous diagram.
			barDiagram = new BarDiagram(model, compositeTop, true);
		} catch (IllegalArgumentException e) {
			LOGGER.severe("IllegalArgumentException in creating a BarDiagram: " + e.getMessage());
			return null;
		} catch (Exception e) {
			LOGGER.severe("Exception in creating BarDiagram");
			return null;
		}
		return barDiagram;
	}

	/**
	 * Sets the layout for the Top Composite.. with the Composites Left and
	 * Right. If it is more than twice as wide as high, the FillLayout is set
	 * horizontal, otherwise vertical.
	 */
	private void setLayoutForTopComposite() {
		Point size = compositeTop.getSize();
		FillLayout layout = null;
		// Horizontal only when the width is strictly more than twice the height. For example,
		// 600x250 is horizontal, while 500x250 and an unsized 0x0 are vertical.
		if (size.x > (2 * size.y)) {
			layout = new FillLayout();
			layout.type = SWT.HORIZONTAL;
			compositeTop.setLayout(layout);
			// Passing true discards cached child sizes so that the new orientation takes effect.
			compositeTop.layout(true);
			compositeTop.redraw();
		} else {
			layout = new FillLayout();
			layout.type = SWT.VERTICAL;
			compositeTop.setLayout(layout);
			compositeTop.layout(true);
			compositeTop.redraw();
		}
	}

	private void outputData(DiagramData data[]) {
		for (int i = 0; i < data.length; i++) {
			// entries of editors that are no ProductSystemEditors stay empty
			if (data[i] == null)
				continue;
			// Expects all three keys to be present, since a missing emission would fail on the log
			// line.
			SingleEmission co2 = data[i].getEmission("CO2");
			SingleEmission so2 = data[i].getEmission("SO2");
			SingleEmission topp = data[i].getEmission("TOPP");
			LOGGER.info("Editor " + i + " (" + data[i].getName() + ") \n"
					+ "     CO2" + ": " + co2.getEmissionTotal() + " "
					+ co2.getUnit() + "\n" + "     SO2" + ": "
					+ so2.getEmissionTotal() + " " + so2.getUnit() + "\n"
					+ "     TOPP" + ": " + topp.getEmissionTotal() + " "
					+ topp.getUnit() + "\n" + "     CO2Vorkette" + ": "
					+ co2.getEmissionPrechain() + " " + co2.getUnit() + "\n"
					+ "     SO2Vorkette" + ": " + so2.getEmissionPrechain()
					+ " " + so2.getUnit() + "\n" + "     TOPPVorkette" + ": "
					+ topp.getEmissionPrechain() + " " + topp.getUnit() + "\n");
		}
	}

	public void setFocus() {
		compositeTop.setFocus();
	}

	/**
	 * Make an HTML Report of the existing data.
	 */
	public void makeReport() {
		// datas is null until recalc has run, and the diagram fields stay null until a diagram has
		// been built.
		new HTMLReportGenerator(datas, starDiagram, barDiagram, compositeTop.getShell()).makeReport();
	}

}
