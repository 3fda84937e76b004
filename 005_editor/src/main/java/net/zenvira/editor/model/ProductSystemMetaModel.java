package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.ConnectionType;
import de.rallenia.dems.ged.model.MetaModel;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.zenvira.editor.ZenviraPluginNLS;

/**
 * Meta model suitable for creation of {@link ProductSystem} models. This class creates the left palette of the ProductSystemEditor.
 *
 */
public class ProductSystemMetaModel extends MetaModel {
  /**
   * The constructor.
   * @param anURL  URL to the resource file with the product system meta model.
   */
  public ProductSystemMetaModel(URL anURL) {
    // Builds the palette entries in this order: the flow connection type, one reference flow
    // template with a fixed material name, one utilization process template per vehicle type, and
    // finally the zoom tool.
    setURL(anURL);
    ConnectionType flow = new ConnectionType(
    		ZenviraPluginNLS.getString("ProductSystemMetaModel.flowTitle"),
			"",
			Flow.class
		);
    // getClass().getResource resolves the icon files relative to the runtime class's package and
    // returns null when a file is missing.
    flow.setIcon16( getClass().getResource("flow16.bmp") );
    flow.setIcon24( getClass().getResource("flow24.bmp") );
    flow.setShortDescription(ZenviraPluginNLS.getString("ProductSystemMetaModel.flowToolTip"));
    addElement(flow);
    IMaterial material = new Material();
    material.addAttribute("name", "Personentransport-Dienstleistung");
    addElement(new ReferenceFlowTemplate(material, false));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.PEDELEC,ZenviraPluginNLS.getString("ProductSystemMetaModel.pedelecTooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.BIKE,ZenviraPluginNLS.getString("ProductSystemMetaModel.bikeTooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.CAR_GAS,ZenviraPluginNLS.getString("ProductSystemMetaModel.carGasTooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.CAR_DIESEL,ZenviraPluginNLS.getString("ProductSystemMetaModel.carDieselTooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.MOPED,ZenviraPluginNLS.getString("ProductSystemMetaModel.mopedTooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.MOTOR_BIKE_4,ZenviraPluginNLS.getString("ProductSystemMetaModel.motorbike4Tooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.BUS,ZenviraPluginNLS.getString("ProductSystemMetaModel.busTooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.TRAM,ZenviraPluginNLS.getString("ProductSystemMetaModel.tramTooltip")));
    addElement(new UtilizationProcessTemplate(UtilizationProcess.URBAN_TRAIN,ZenviraPluginNLS.getString("ProductSystemMetaModel.urbanTrainTooltip")));
    addTool("ZOOM_TOOL");
  }
  
  /**
   * Adds a ProcessTemplate to the metamodel.
   * This means that this UnitProcessTemplate will appear as a selectable item in the palette of the editor
   * and can be instanciated by the user.
   *
   * @param processTemplate
   */
  public void addProcessTemplate(UnitProcessTemplate processTemplate) {
    // A process template is kept in the list and also added as a palette element. Material
    // templates, by contrast, are only listed.
    processTemplates.add(processTemplate);
    addElement(processTemplate);
  }
  
  /**
   * Adds a MaterialTemplate to the list of material templates of the metamodel.
   *
   * @param materialTemplate
   */
  public void addMaterialTemplate(MaterialTemplate materialTemplate) {
    materialTemplates.add(materialTemplate);
  }
  /**
   * @return the materialTemplates
   */
  public List getMaterialTemplates() {
    // Returns the stored list itself, so changes made by a caller alter this meta model.
    return materialTemplates;
  }
  /**
   * @param materialTemplates the materialTemplates to set
   */
  public void setMaterialTemplates(List materialTemplates) {
    this.materialTemplates = materialTemplates;
  }
  
  /**
   * @return return all the processtemplates from this meta model
   */
  public List getProcessTemplates() {
    return this.processTemplates;
  }
  
  /**
   * @param processTemplates the processTemplates to set
   */
  public void setProcessTemplates(List processTemplates) {
    this.processTemplates = processTemplates;
  }
  
  /**
   * Material categories are not provided by this meta model.
   * @return always null
   */
  public String[] getMaterialCategories() {
    // Returns null, unlike getProcessCategories, which returns an array; callers must handle
    // both cases.
    return null;
  }
  
  /**
   * Returns the process categories of this meta model: the first category of each process template,
   * each listed once, in no defined order.
   */
  public String[] getProcessCategories() {
    Set set = new HashSet();
    for (Iterator it = processTemplates.iterator(); it.hasNext();) {
      set.add(((UnitProcessTemplate) it.next()).getCategory());
    }
    return (String[])set.toArray(new String[set.size()]);
  }
  
  public ImpactCategory[] getImpactCategories() {
	return (ImpactCategory[])_impactCategories.toArray(new ImpactCategory[_impactCategories.size()]);
  }
  
  public void addImpactCategory(ImpactCategory impactCategory) {
    _impactCategories.add(impactCategory);
  }
		
  /**
   * @param title the title to set
   */
  public void setTitle(String title) {
    this.title = title;
  }
  /**
   * @return the title
   */
  public String getTitle() {
    return title;
  }
  
  /**
   * Lists materials and then processes, each numbered from 0.
   */
  public String toString()
  {
    StringBuffer ret = new StringBuffer("ProductSystemMetaModel===================================\n");
    
    int i = 0;
    ret.append("Materials:\n");
    for (Iterator it1 = materialTemplates.iterator(); it1.hasNext();++i)
    {
      ret.append(i + ".) " + it1.next().toString() + "\n");
    }
    
    i = 0;
    ret.append("Processes:\n");
    for (Iterator it2 = processTemplates.iterator(); it2.hasNext();++i)
    {
      ret.append(i + ".) " + it2.next().toString() + "\n");
    }
    
    ret.append("ProductSystemMetaModel end================================\n");
    
    return ret.toString();
  }
  
  private List processTemplates = new ArrayList();
  private List materialTemplates = new ArrayList();
  /**
   * Final and without a setter; only addImpactCategory changes its contents.
   */
  private final List _impactCategories = new ArrayList();
  private String title;
}
