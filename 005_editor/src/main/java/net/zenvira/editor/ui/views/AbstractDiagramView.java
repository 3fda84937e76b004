/*
 * Base view that draws one diagram comparing the product systems open in editors on the workbench
 * page. createPartControl sets up a canvas with a draw2d LightweightSystem. recalc gathers the
 * product systems and checks that each has reference flows, that their flow sums are equal and
 * that their names differ. It then feeds their DiagramData into a shared DiagramModel and sets the
 * figure from the subclass's buildDiagram. A failed check clears the canvas and returns false.
 * createPartControl must run before recalc, clearDiagramView or setFocus, because they use the
 * canvas and parent it stores.
 */
package net.zenvira.editor.ui.views;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.zenvira.chart.AbstractDiagram;
import net.zenvira.chart.DiagramModel;
import net.zenvira.chart.data.DiagramData;
import net.zenvira.chart.data.SingleEmission;
import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.ui.ProductSystemEditor;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.part.ViewPart;

public abstract class AbstractDiagramView  extends ViewPart {
	
	// Logger
	private final static Logger LOGGER = Logger.getLogger(AbstractDiagramView.class.getName());
	
	private Composite compositeTop;
	private LightweightSystem diagramLWS;
	/**
	 * Filled by recalc with one entry per matched editor reference, and read by outputData.
	 */
	private DiagramData[] datas = null;
	
	/**
	 * Created on the first successful recalc; later calls only hand it new data, so one model
	 * instance is reused.
	 */
	private  DiagramModel model;
	/**
	 * Set by subclasses in buildDiagram and returned by getDiagram.
	 */
	protected AbstractDiagram diagram;
	

	public AbstractDiagramView() {
		super();
		
				
		this.setTitleToolTip(ZenviraPluginNLS.getString("AbstractDiagramView.titleToolTip")); //$NON-NLS-1$
		LOGGER.info("!!!!!!!!! getTitle() in Constructor = " + getTitle());
		
	}
	
	/**
	 * This method is called during startup
	 */
	@Override
	public void createPartControl(Composite parent) {
				
		FillLayout fl = new FillLayout(SWT.HORIZONTAL);
		parent.setLayout(fl);
		
		// The stored parent supplies the shell for warning dialogs and is the parent passed to
		// buildDiagram.
		compositeTop = parent;
		
		// create the Diagram Composite and the LightweightSystem
		Canvas diagramCanvas = new Canvas(compositeTop, SWT.NONE);
		diagramLWS = new LightweightSystem(diagramCanvas);
					
	}

	private void showNoRefFlowDialog(String psName) {
		// Warnings appear only for BarDiagramView or StarDiagramView; other subclasses get the
		// cleared canvas and a false result with no message.
		if (this instanceof BarDiagramView || this instanceof StarDiagramView) 
			MessageDialog.openWarning(compositeTop.getShell(), ZenviraPluginNLS.getString("AbstractDiagramView.noRefFlowTitle"),  
								ZenviraPluginNLS.getString("AbstractDiagramView.noRefFlowMessage1") + 
								psName + ZenviraPluginNLS.getString("AbstractDiagramView.noRefFlowMessage2")); 
    }

	
	private void showInconsistentRefFlowDialog(String psName1, String psName2, double refFlow1, double refFlow2) {
		if (this instanceof BarDiagramView || this instanceof StarDiagramView) 
			MessageDialog.openWarning(compositeTop.getShell(), ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentRefFlowTitle"),  
								ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentRefFlowMessage1") + 
								psName1 + ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentRefFlowMessage2") +
								refFlow1 + ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentRefFlowMessage3") +
								psName2 + ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentRefFlowMessage4") +
								refFlow2 + ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentRefFlowMessage5")); 
    }
	
	private void showInconsistentPSNamesDialog(String psName) {
		if (this instanceof BarDiagramView || this instanceof StarDiagramView) 
			MessageDialog.openWarning(compositeTop.getShell(), ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentPSNamesTitle"), 
					                  ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentPSNamesMessage1") + psName +
					                  ZenviraPluginNLS.getString("AbstractDiagramView.inconsistentPSNamesMessage2")); 
    }

	
   /**
 	* Recalc the Diagram
    */
	public boolean recalc() {
		
		
		ProductSystem[] productSystems;
		ProductSystemEditor editor = null;
		IEditorReference[] editorReferences;
		IEditorReference[] references;
		int numEditors = 0;
		int i;
		
		String duplicatePSName = "";
					
		// count the ProductSystemEditor references on the page
		editorReferences = getViewSite().getPage().getEditorReferences();
		// Two passes: the first counts references whose id contains "ProductSystemEditor" to size
		// the array, and the second fills it in the same order.
		for (i = 0; i < editorReferences .length; i++)  {
			if (editorReferences[i].getId().contains("ProductSystemEditor") )  { //$NON-NLS-1$
				numEditors++; 
			}
		}
		// define array of ProductSystemEditor references
		references = new IEditorReference[numEditors];
		numEditors = 0;
		for (i = 0; i < editorReferences .length; i++)  {
			if (editorReferences[i].getId().contains("ProductSystemEditor") )  { //$NON-NLS-1$
				references[numEditors] = editorReferences[i];
				numEditors++;
			}
		}
		
		productSystems = new ProductSystem[references.length];
		datas = new DiagramData[references.length];
		try {
			for (i = 0; i < references.length; i++)  {
				IEditorReference ref = references[i];
				// Only an exact match with ProductSystemEditor.ID is read; any other matched
				// reference leaves its slots in productSystems and datas null.
				if (ProductSystemEditor.ID.equals(ref.getId()))  { //$NON-NLS-1$						
					// get the ProductSystemEditor
					editor	= (ProductSystemEditor) references[i].getEditor(true);
					if (editor != null)  {
						productSystems[i] = editor.getProductSystem();
						// check the product systems up to the first missing one
						for (int l = 0; l < productSystems.length && productSystems[l] != null; l++) {
							// A system with no reference flows stops the whole recalc.
							if (productSystems[l].getReferenceFlows().length == 0) {
								clearDiagramView();
								 showNoRefFlowDialog(productSystems[l].getTitle());
								return false;
							}
							double currentReferenceFlow = productSystems[l].getSumReferenceFlows();
							double previousReferenceFlow = 0;
							if (l > 0) {
								previousReferenceFlow = productSystems[l-1].getSumReferenceFlows();
							}
							if (l > 0 && currentReferenceFlow != previousReferenceFlow) {
								clearDiagramView();
								 showInconsistentRefFlowDialog(productSystems[l].getTitle(), productSystems[l-1 ].getTitle(), 
										 currentReferenceFlow, previousReferenceFlow);
								return false;
							}
						}						
						datas[i]= productSystems[i].getDiagramData();
					}
				}
			}
			
			
		    // Compares each name with every earlier name; if several names are duplicated, the
		    // last match found is the one reported.
		    for (i = 0; i < datas.length; i++){
		        String psName = datas[i].getName();
		        System.out.println(psName);
		        for (int k = 0; k < i; k++) {
		                if (datas[k].getName().equals(psName)){
		                    System.out.println("doppelter PSName:  " + datas[k].getName()); //$NON-NLS-1$
		                    duplicatePSName = datas[k].getName();
		                }
		        }
		    }
		    
		    // The data is printed and the diagram rebuilt only when all names are distinct.
		    if (duplicatePSName.equals("")) {
		    	// Output the data
		    	outputData();
		    	
		    	// create the model and the LWS contents
		    	if (model == null) {
		    		// ProductSystem.EMISSION_CATEGORIES is passed only here; later recalcs only
		    		// swap in the new datas array.
		    		model = new DiagramModel(ProductSystem.EMISSION_CATEGORIES, datas);
		    	} else {
		    		model.setDatas(datas);
		    	}
		    	
		    	// The figure returned by the subclass replaces the canvas contents.
		    	diagramLWS.setContents(buildDiagram(model, compositeTop));
		    	return true;
		    	
		    } else {
		    	showInconsistentPSNamesDialog(duplicatePSName);
		    	
		    	LOGGER.severe("Cannot create BarDiagram in recalc(): inconsistent PS names");
		    	return false;
		    	
		    }
		    
		} catch (NullPointerException npe) {
			// Reached on any NullPointerException in the block, for example from a null entry in
			// datas; the canvas is blanked and false is returned.
			diagramLWS.setContents(new Figure());
			LOGGER.log(Level.SEVERE, "NullPointerException in recalc(): ", npe);
			return false;
		} 
        
		
	}
	
	public void clearDiagramView() {		
		diagramLWS.setContents(new Figure());
	}


	/**
	 * Subclasses build their diagram for the given model under the given parent and return it as
	 * the canvas contents; getDiagram returns the diagram field that they set here.
	 */
	protected abstract AbstractDiagram buildDiagram(DiagramModel model, Composite parent);
	
	
	/**
	 * Output the data to System.out
	 */
	protected void outputData() {

		// Each datas entry must provide CO2, SO2 and TOPP emissions, because their totals,
		// prechain values and units are read without a null check.
		SingleEmission singleEmission1 = null;
		SingleEmission singleEmission2 = null;
		SingleEmission singleEmission3 = null;
		int i;
		for (i = 0; i < datas.length; i++) {

			singleEmission1 = datas[i].getEmission("CO2"); //$NON-NLS-1$
			singleEmission2 = datas[i].getEmission("SO2"); //$NON-NLS-1$
			singleEmission3 = datas[i].getEmission("TOPP"); //$NON-NLS-1$
			System.out
					.println(
							"Editor " //$NON-NLS-1$
									+ i + " (" + 
									datas[i].getName()
									+ ") \n"  //$NON-NLS-1$ //$NON-NLS-2$
									+ "     CO2" 
									+ ": "
									+ singleEmission1.getEmissionTotal()
									+ " " + singleEmission1.getUnit() + "\n"
									+ "     SO2" + ": "
									+ singleEmission2.getEmissionTotal()
									+ " " + singleEmission2.getUnit() + "\n"
									+ "     TOPP" + ": "
									+ singleEmission3.getEmissionTotal()
									+ " " + singleEmission3.getUnit() + "\n"
									+ "     CO2Vorkette" 
									+ ": "
									+ singleEmission1
											.getEmissionPrechain() + " "
									+ singleEmission1.getUnit()
									+ "\n"
									+ "     SO2Vorkette"
									+ ": "
									+ singleEmission2
											.getEmissionPrechain() + " "
									+ singleEmission2.getUnit()
									+ "\n"
									+ "     TOPPVorkette"
									+ ": "
									+ singleEmission3
											.getEmissionPrechain() + " "
									+ singleEmission3.getUnit() + "\n");
		}

	}
	
	/**
	 * Passing the focus request to the viewer's control.
	 */
	@Override
	public void setFocus() {	
		// Uses the parent stored by createPartControl.
		compositeTop.setFocus();
		
	}



	/**
	 * @return the Diagram
	 */
	public AbstractDiagram getDiagram() {
		return diagram;
	}

	
}
