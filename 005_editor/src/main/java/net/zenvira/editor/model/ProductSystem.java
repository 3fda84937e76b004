/*
 * Holds a graph model of reference flows, utilization processes and unit processes, picks its
 * nodes out by type, and turns them into emission results for diagrams and reports.
 * getResultTableFromSimpleProductChain builds one ProductChain per reference flow and sums CO2,
 * SO2 and TOPP emissions into a DiagramData. The bar, star and chart views are found by title
 * among the view references of the workbench window's active page, then told to recalc or passed
 * to an HTML report. setWorkBenchWindow must be called before report generation, or before
 * emission computation with at least one reference flow, because those paths call getShell on the
 * window without a null check.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

import net.zenvira.chart.bar.BarDiagram;
import net.zenvira.chart.data.DiagramData;
import net.zenvira.chart.data.SingleEmission;
import net.zenvira.chart.data.UtilProcSettings;
import net.zenvira.chart.star.StarDiagram;
import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.ui.views.BarDiagramView;
import net.zenvira.editor.ui.views.ChartView;
import net.zenvira.editor.ui.views.HTMLReportGenerator;
import net.zenvira.editor.ui.views.StarDiagramView;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.osgi.framework.Bundle;

/**
 * Model of a product system, made up of reference flows, utilization processes
 * and unit processes.
 */
public class ProductSystem extends Model {
	private static final Logger LOGGER = Logger.getLogger(ProductSystem.class.getName());
	/**
	 * Used as the name of the DiagramData built from this model; null until setTitle is called.
	 */
	private String _title;
	
	public ProductSystem(ProductSystemMetaModel metaModel) {
	  super(metaModel);
	}

	public static final String CO2 = "CO2";
	public static final String SO2 = "SO2";
	public static final String TOPP = "TOPP";
  /**
   * The keys, in order, under which getResultTableFromSimpleProductChain stores its three
   * SingleEmission results.
   */
  public static final String[] EMISSION_CATEGORIES = { CO2, SO2, TOPP };
  
  /**
   * a {@link IWorkbenchWindow} to identify the View where the table is located.
   */
  private IWorkbenchWindow workBenchWindow;
  
  /**
   * Filled lazily by updateChartView; once it is non-null, the view is not looked up again.
   */
  private ChartView chartView;

	/**
	 * Sets the workBenchWindow.
	 * @param workBenchWindow  The workBenchWindow to set. Important for the 
	 * identification of the output view.
	 */
	public void setWorkBenchWindow(IWorkbenchWindow workBenchWindow) {
		// The window supplies the active page for view lookups and the shell for dialogs and each
		// ProductChain.
		this.workBenchWindow = workBenchWindow;
	}
	
	/**
	 * Getter of the workBenchWindow varibale.
	 * 
	 * @return IWorkbenchWindow workBenchWindow
	 */
	public IWorkbenchWindow getWorkBenchWindow() {
		return workBenchWindow;
	}
	
	
	/**
	 * Takes the diagrams from the bar and star views and feeds the bar diagram model's data, both
	 * diagrams and the shell to HTMLReportGenerator. If either view is missing, its lookup returns
	 * null and the dereference throws NullPointerException, which the catch turns into a localized
	 * warning dialog.
	 */
	public void makeHTMLReport() {
	  try {
	    BarDiagram barDiagram = (BarDiagram) this.getBarDiagramView().getDiagram();
	    StarDiagram starDiagram = (StarDiagram) this.getStarDiagramView().getDiagram();
	    new HTMLReportGenerator(barDiagram.getModel().getDatas(), starDiagram, barDiagram, workBenchWindow.getShell()).makeReport();
	  } catch (NullPointerException e) {
	    MessageDialog.openWarning(workBenchWindow.getShell(), ZenviraPluginNLS.getString("ProductSystem.title"), ZenviraPluginNLS.getString("ProductSystem.message"));
	  }
	}
	
	/**
	 * The bar view is recalculated first. The star view is recalculated only if bar recalc returns
	 * true or no bar view exists, which leaves isRecalc true. Example: bar view present and recalc
	 * returns false, so the star view is left untouched.
	 */
	public void updateAllDiagramViews() {
		boolean isRecalc = true;
		BarDiagramView bdv = getBarDiagramView();
		if (bdv != null) {
			isRecalc = bdv.recalc();
		} else {
			LOGGER.info("no barDiagramView found");
		}
		if (isRecalc) {
			StarDiagramView sdv = getStarDiagramView();
			if (sdv != null) {
				sdv.recalc();
			} else {
				LOGGER.info("no starDiagramView found");
			}
	  }
	}
	
	private void updateChartView() {
		if (chartView == null) chartView = getChartView();
		chartView.recalc();
	}
	
	/**
	 * Looks up the chart view titled "Auswertung" in the active page.
	 * 
	 * @return the chart view or null if none was found
	 */
	  private ChartView getChartView() {
	    ChartView chartView = null;
	    IViewReference viewReferences [] = null;
	    try {
	    	// Any exception here, including a NullPointerException when there is no active page,
	    	// is logged, and viewReferences stays null.
	    	viewReferences = workBenchWindow.getActivePage().getViewReferences();
	    } catch (Exception e) {
	      LOGGER.severe("Exception in getting IViewReference[]: " + e.getMessage());
	      e.printStackTrace();
	    }
	    if (viewReferences != null) {
	      for (int i = 0 ; i < viewReferences.length ; i++) {
	        // getPart(true) restores the part if needed. The loop does not break, so if several
	        // views share the title, the last one wins.
	        if (viewReferences[i].getPart(true).getTitle().equals("Auswertung")) {
	          chartView = (ChartView) viewReferences[i].getPart(true);
	        }
	      }
	    } else {
	      LOGGER.info("viewReferences = null");
	    }
    return chartView;
  }
	
	/**
	 * Same lookup as getChartView, but the title comes from the bundle's localized
	 * "%views.BarDiagramView.name" key, so matching follows the current language. Returns null if
	 * no view matches or the page lookup fails.
	 */
	private BarDiagramView getBarDiagramView() {
	    BarDiagramView barDiagramView = null;
	    IViewReference viewReferences [] = null;
	    try {
	    	LOGGER.info("3TEST!!!!!!!! = " + workBenchWindow.getActivePage());
	    	viewReferences = workBenchWindow.getActivePage().getViewReferences();
	    } catch (Exception e) {
	      LOGGER.severe("Exception in getting IViewReference[]: " + e.getMessage());
	      e.printStackTrace();
	    }
	    if (viewReferences != null) {
		    // Platform.getResourceString resolves a key starting with "%" through the bundle's
		    // localization properties.
		    Bundle b = Platform.getBundle("net.zenvira.editor");
		    String title = Platform.getResourceString(b, "%views.BarDiagramView.name");
		    for (int i = 0 ; i < viewReferences.length ; i++) {
	        if (viewReferences[i].getPart(true).getTitle().equals(title)) {
	          barDiagramView = (BarDiagramView) viewReferences[i].getPart(true);
	        }
	      }
	    } else {
	      LOGGER.info("viewReferences = null");
	    }
    return barDiagramView;
  }
	
	/**
	 * Mirrors getBarDiagramView, using the "%views.StarDiagramView.name" key for the title.
	 */
	private StarDiagramView getStarDiagramView() {
    StarDiagramView starDiagramView = null;
    IViewReference viewReferences [] = null;
    try {
    	LOGGER.info("3TEST!!!!!!!! = " + workBenchWindow.getActivePage());
    	viewReferences = workBenchWindow.getActivePage().getViewReferences();
    } catch (Exception e) {
      LOGGER.severe("Exception in getting IViewReference[]: " + e.getMessage());
      e.printStackTrace();
    }
    if (viewReferences != null) {
	    Bundle b = Platform.getBundle("net.zenvira.editor");
	    String title = Platform.getResourceString(b, "%views.StarDiagramView.name");
	    for (int i = 0 ; i < viewReferences.length ; i++) {
	      if (viewReferences[i].getPart(true).getTitle().equals(title)) {
	    	  starDiagramView = (StarDiagramView) viewReferences[i].getPart(true);
	      }
	    }
	  } else {
	    LOGGER.info("viewReferences = null");
	  }
  return starDiagramView;
}

	/**
	 * Returns the product system nodes of this model.
	 * 
	 * @return all nodes of this model that are product system nodes
	 */
	public ProductSystemNode[] getProductSystemNodes() {
	  // Keeps matching nodes in getNodes order and returns an empty array when none match; the
	  // other node getters below follow the same pattern.
	  INode[] nodes = getNodes();
	  Collection retval = new ArrayList();
	  for (int i = 0; i < nodes.length; i++) {
	    INode node = nodes[i];
	    if (node instanceof ProductSystemNode) 
	      retval.add(node);
	  }
	  return (ProductSystemNode[])retval.toArray(new ProductSystemNode[retval.size()]);
	}
	
	/**
	 * Returns all the UnitProcesses in the product system
	 *
	 * @return unitProcesses
	 */
	public UnitProcess[] getUnitProcesses() {
	  INode[] nodes = getNodes();
	  Collection retval = new ArrayList();
	  for (int i = 0; i < nodes.length; i++) {
		  INode node = nodes[i];
		  if (node instanceof UnitProcess) {
			  retval.add(node);
		  }
	  }
	  return (UnitProcess[])retval.toArray(new UnitProcess[retval.size()]);
	}

	/**
	 * Filters getNodes by instanceof, in node order; returns an empty array when there are no
	 * utilization processes.
	 */
	public UtilizationProcess [] getUtilizationProcesses() {
		INode[] nodes = getNodes();
		Collection retval = new ArrayList();
		
		for (int i = 0; i < nodes.length; i++) {
			INode node = nodes[i];
			if (node instanceof UtilizationProcess) {
				retval.add(node);
			}
		}
		return (UtilizationProcess[])retval.toArray(new UtilizationProcess[retval.size()]);
	}
	
	
	/**
	 * @return reference flows
	 */
	public ReferenceFlow[] getReferenceFlows() {
	  INode[] nodes = getNodes();
	  Collection retval = new ArrayList();
	  for (int i = 0; i < nodes.length; i++) {
	    INode node = nodes[i];
	    
	    if (node instanceof ReferenceFlow) {
	      retval.add(node);
	    }
	  }
    
	  return (ReferenceFlow[])retval.toArray(new ReferenceFlow[retval.size()]);
	}
	
	/**
	 * Results always come from the simple product chain computation, applied to every reference
	 * flow in the model.
	 */
	public DiagramData getDiagramData() {
    ReferenceFlow refFlows[] = getReferenceFlows();
    int refFlowCount = refFlows.length;
    return getResultTableFromSimpleProductChain(refFlows);
  }
 
  public DiagramData getResultTableFromExtendedProductChain(ReferenceFlow refFlows[]) {
    // ToDo
    return null;
  }
  
  /**
   * For each flow, single emission = totalVehicleDemand × the vehicle process's
   * "gesemiss_*_aequivalent" attribute + totalFuelDemand × the fuel process's same attribute. The
   * total also adds diremissScalingFactor × the associated unit process's "diremiss_*_aequivalent"
   * attribute. Example: vehicle demand 2 × 3 plus fuel demand 4 × 0.5 gives 8; scaling 10 × 0.1
   * adds 1, so the total grows by 9.
   */
  public DiagramData getResultTableFromSimpleProductChain(ReferenceFlow refFlows[]) {
    int refFlowCount = refFlows.length;
    ReferenceFlow refFlow;
    ProductChain chain;
    UtilizationProcess utilProc;
    DiagramData rtsp = new DiagramData();
    //steht für die Summe aller Einzel Emissionen in einem Emmissionstyp
    double totalEmissionSumCO2 = 0;
    double totalEmissionSumSO2 = 0;
    double totalEmissionSumTOPP = 0;
    
    // Indexed by the flow's position in refFlows; only running sums leave this method.
    double[] singleEmissionsCO2 = new double[refFlowCount];
    double[] singleEmissionsSO2 = new double[refFlowCount];
    double[] singleEmissionsTOPP = new double[refFlowCount];
    //steht für die Summe der Emissionen des/der Fahrprozess(e) in einem Emmissionstyp
    double totalProductChainEmissionCO2 = 0;
    double totalProductChainEmissionSO2 = 0;
    double totalProductChainEmissionTOPP = 0;
    
    // With no reference flows the loop is skipped, no ProductChain or shell is needed, and all
    // emissions come out as zero.
    for (int i = 0 ; i < refFlowCount ; i++) {
      refFlow = refFlows[i];
      chain = new ProductChain(refFlow, workBenchWindow.getShell());
      utilProc = chain.getUtilProcess();
      //CO2
      singleEmissionsCO2[i] = chain.getTotalVehicleDemand() * parseDouble(chain.getVehicleProcess().getAttribute("gesemiss_co2_aequivalent")) + 
                              chain.getTotalFuelDemand() * parseDouble(chain.getFuelProcess().getAttribute("gesemiss_co2_aequivalent"));
      totalProductChainEmissionCO2 += singleEmissionsCO2[i];
      
      // The product chain sum holds only vehicle and fuel emissions; the total additionally
      // includes the utilization process's direct emissions.
      totalEmissionSumCO2 = totalEmissionSumCO2 + singleEmissionsCO2[i] + chain.getDiremissScalingFactor() * parseDouble(utilProc.getAssociatedUnitProcess().getAttribute("diremiss_co2_aequivalent"));
      
      //SO2
      singleEmissionsSO2[i] = chain.getTotalVehicleDemand() * parseDouble(chain.getVehicleProcess().getAttribute("gesemiss_so2_aequivalent")) + 
                              chain.getTotalFuelDemand() * parseDouble(chain.getFuelProcess().getAttribute("gesemiss_so2_aequivalent"));
      totalProductChainEmissionSO2 += singleEmissionsSO2[i];
      totalEmissionSumSO2 = totalEmissionSumSO2 + singleEmissionsSO2[i] + chain.getDiremissScalingFactor() * parseDouble(utilProc.getAssociatedUnitProcess().getAttribute("diremiss_so2_aequivalent"));
      
      //TOPP
      singleEmissionsTOPP[i] = chain.getTotalVehicleDemand() * parseDouble(chain.getVehicleProcess().getAttribute("gesemiss_topp_aequivalent")) + 
                               chain.getTotalFuelDemand() * parseDouble(chain.getFuelProcess().getAttribute("gesemiss_topp_aequivalent"));
      totalProductChainEmissionTOPP += singleEmissionsTOPP[i];
      totalEmissionSumTOPP = totalEmissionSumTOPP + singleEmissionsTOPP[i] + chain.getDiremissScalingFactor() * parseDouble(utilProc.getAssociatedUnitProcess().getAttribute("diremiss_topp_aequivalent"));
      
      UtilProcSettings procSettings = new UtilProcSettings(utilProc.getName(), utilProc.getProductLife(), utilProc.getConsumption(), utilProc.getRoadMix(), 
                                                           utilProc.getUtilizationFrequency(), utilProc.getUtilizationRatio(), refFlow.getInput().getCoefficient());
      // Keys follow the array index, so "ReferenceFlow[0]" is the first element of refFlows; the
      // last argument is the flow input's coefficient.
      rtsp.putUtilSetting("ReferenceFlow[" + Integer.toString(i) + "]", procSettings);
    }

    rtsp.setName(this.getTitle());
    rtsp.putEmission(CO2, new SingleEmission(CO2, "kg", totalEmissionSumCO2, totalProductChainEmissionCO2));
    // SO2 and TOPP are scaled by 1000 and labelled "g", while CO2 stays in "kg", so the attribute
    // values are read as kilograms. Example: 0.002 becomes 2 g.
    rtsp.putEmission(SO2, new SingleEmission(SO2, "g", totalEmissionSumSO2 *1000, totalProductChainEmissionSO2 * 1000));
    rtsp.putEmission(TOPP, new SingleEmission(TOPP, "g", totalEmissionSumTOPP *1000, totalProductChainEmissionTOPP * 1000));

    // DiagramData contains the result table that is used for calculating the values for the diagram
    rtsp.setTripLength(this.getSumReferenceFlows());
    rtsp.setRefFlowCount(refFlowCount);
    
    return rtsp;
  }
  
  /**
   * Returns 0 for null and logs then returns 0 for unparsable text, so a missing or malformed
   * attribute counts as zero emission.
   */
  private double parseDouble(String str) {
	  double retval = 0d;
	  
	  if (str != null) {
		  try {
			  retval = Double.parseDouble(str);
		  } catch(NumberFormatException nfe) {
			  LOGGER.severe("NumberFormatException in parseDouble(" + str + ")");
		  }
	  }
	  return retval;
  }
  
  /**
   * Calculates the total trip length of the model (summarizes the coefficients of all reference flow nodes)
   */
  public double getSumReferenceFlows() {
    ReferenceFlow refFlows[] = this.getReferenceFlows();
    int aRefFlowCount = refFlows.length;
    double refSum = 0;
    
    // Example: coefficients 5 and 7.5 give 12.5; a model with no reference flows gives 0.
    for (int i = 0 ; i < aRefFlowCount ; i++)
      refSum += refFlows[i].getInput().getCoefficient();

    return refSum;

  }
  
	/**
	 * This methods add a unit process to the product system.
	 * @param unitProcess
	 */
	public void addUnitProcess(UnitProcess unitProcess) {
		addNode(unitProcess);
	}
	
	public void addUtilizationProcess(UtilizationProcess utilizationProcess) {
		addNode(utilizationProcess);
	}
	
	public void addReferenceFlow(ReferenceFlow refFlow) {
		addNode(refFlow);
	}

	/**
	 * Returns a meta model suitable for this model.
	 *
	 * @return a product system meta model
	 */
	public ProductSystemMetaModel getProductSystemMetaModel() {
	  // The constructor only accepts a ProductSystemMetaModel and passes it to the superclass,
	  // which is what this cast relies on.
	  return (ProductSystemMetaModel) getMetaModel();
	}
	
	/**
	 * @param title
	 */
	public void setTitle(String title) {
		// Becomes the DiagramData name at the next result computation; earlier results keep the
		// old name.
		_title = title;
	}
	
	/**
	 * @return title
	 */
	public String getTitle() {
		return _title;
	}
}
