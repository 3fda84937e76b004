/*
 * Models one vehicle utilization process as a diagram node. The constructor adds a title label to
 * a vehicle profile chosen by matching the title against localized vehicle names. The profile's
 * unit processes come from DataBase, and its defaults fill five parameter labels. Fuel and vehicle
 * inputs are picked from the input names by substring, and the chosen inputs and the output are
 * attached as children. Parameter setters keep each field and its label text in step, and layout
 * places the slots, separator and parameter labels by fractions of the node height.
 * calculateDiremissScaling later overwrites the fuel input coefficient from the chosen parameters
 * and a supplied sum.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.Environment;
import de.rallenia.dems.ged.model.IComponent;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.Label;
import de.rallenia.dems.ged.model.LayoutConstraints;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Locale;
import java.util.logging.Logger;

import org.eclipse.ui.views.properties.IPropertySource;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.io.DataBase;
import net.zenvira.editor.ui.dialogs.EditUtilizationProcessDialog;

/**
 * Utilization process connecting fuel input to vehicle input
 *
 */
public class UtilizationProcess extends ProductSystemNode
{
	/**
	 * Reports, at severe level, a fuel or vehicle input that the name matching in
	 * createProcessByName could not find.
	 */
	private static Logger LOGGER = Logger.getLogger(UtilizationProcess.class.getName());

	// Declare all kinds of vehicles
	public static String BUS 			= ZenviraPluginNLS.getString("ProductSystemMetaModel.busTitle"); 
	/**
	 * Vehicle titles are read once from the message bundle when the class loads.
	 * createProcessByName compares the stripped title to them with equals, so a title must match
	 * the active translation exactly to select a profile.
	 */
	public static String TRAM 			= ZenviraPluginNLS.getString("ProductSystemMetaModel.tramTitle");
	public static String CAR_GAS 		= ZenviraPluginNLS.getString("ProductSystemMetaModel.carGasTitle");
	public static String CAR_DIESEL 	= ZenviraPluginNLS.getString("ProductSystemMetaModel.carDieselTitle");
	public static String CAR_ELECTRIC 	= ZenviraPluginNLS.getString("ProductSystemMetaModel.carElectricTitle");
	public static String CAR_FUELCELL 	= ZenviraPluginNLS.getString("ProductSystemMetaModel.carFuelcellTitle");
	public static String BIKE			= ZenviraPluginNLS.getString("ProductSystemMetaModel.bikeTitle");
	public static String PEDELEC		= ZenviraPluginNLS.getString("ProductSystemMetaModel.pedelecTitle");
	public static String URBAN_TRAIN	= ZenviraPluginNLS.getString("ProductSystemMetaModel.urbanTrainTitle");
	public static String MOPED			= ZenviraPluginNLS.getString("ProductSystemMetaModel.mopedTitle");
	public static String MOTOR_BIKE_4	= ZenviraPluginNLS.getString("ProductSystemMetaModel.motorbike4Title");
	public static String MOTOR_BIKE_2	= ZenviraPluginNLS.getString("ProductSystemMetaModel.motorbike2Title");
	
	/**
	 * Prefixes put in front of each parameter value to form the label text, e.g.
	 * PRODUCT_LIFE_PREFIX followed by "180000.0".
	 */
	private static String PRODUCT_LIFE_PREFIX	= ZenviraPluginNLS.getString("ProductSystemMetaModel.prodLifePrefix");
	private static String CONSUMPTION_PREFIX = ZenviraPluginNLS.getString("ProductSystemMetaModel.consumptionPrefix");
	private static String ROAD_MIX_PREFIX = ZenviraPluginNLS.getString("ProductSystemMetaModel.roadMixPrefix");
	private static String UTILIZATION_FREQUENCY_PREFIX = ZenviraPluginNLS.getString("ProductSystemMetaModel.utilFreqPrefix");
	private static String UTILIZATION_RATIO_PREFIX = ZenviraPluginNLS.getString("ProductSystemMetaModel.utilRatioPrefix");
	
	// The input dedicated to the fuel
	private Input inputFuel;
	// The input dedicated to the vehicle itself
	private Input inputVehicle;
	// utilization related process
	private UnitProcess associatedUnitProcess;
	// fuel related process
	private UnitProcess inputFuelProcess;
	// vehicle related process
	private UnitProcess inputVehicleProcess;
	/**
	 * Holds the visible name: getName reads it and setName writes it, and clone copies it for new
	 * clones.
	 */
	private ILabel _titleLabel = new Label();
	/**
	 * Set from the full prefixed title at construction and shown as the title tooltip;
	 * calculateDiremissScaling searches it for the electric car and pedelec titles.
	 */
	private String _description;
	
	// strings of the combo boxes
	private String[] consumptionCombo = {
			ZenviraPluginNLS.getString("ProductSystemMetaModel.consumptionCombo1"),
			ZenviraPluginNLS.getString("ProductSystemMetaModel.consumptionCombo2"),
			ZenviraPluginNLS.getString("ProductSystemMetaModel.consumptionCombo3")};
	/**
	 * The combo arrays are only stored here and exposed through getters and setters; the
	 * constructor's defaults use the message keys consumptionCombo2, roadMixCombo1 and
	 * utilFreqCombo2 directly.
	 */
	private String[] roadMixCombo = {
			ZenviraPluginNLS.getString("ProductSystemMetaModel.roadMixCombo1"),
			ZenviraPluginNLS.getString("ProductSystemMetaModel.roadMixCombo2"),
			ZenviraPluginNLS.getString("ProductSystemMetaModel.roadMixCombo3")};
	private String[] utilizationFrequencyCombo = {
			ZenviraPluginNLS.getString("ProductSystemMetaModel.utilFreqCombo1"),
			ZenviraPluginNLS.getString("ProductSystemMetaModel.utilFreqCombo2"),
			ZenviraPluginNLS.getString("ProductSystemMetaModel.utilFreqCombo3"),
			ZenviraPluginNLS.getString("ProductSystemMetaModel.utilFreqCombo4")};
	
	/**
	 * Drawn as a one-pixel-high line with a dark gray border by layout.
	 */
	private Label separator = new Label();
	/**
	 * The five parameter labels, stacked in this order below the separator by layout.
	 */
	private Label productLifeLabel = new Label();
	private Label consumptionLabel = new Label();
	private Label roadMixLabel = new Label();
	private Label utilizationFrequencyLabel = new Label();
	private Label utilizationRatioLabel = new Label();
	
	// parameters of this process
	private String productLife;
	/**
	 * All parameters are kept as text. utilizationRatio and its default must parse as doubles
	 * wherever they feed a division.
	 */
	private String consumption;
	private String roadMix;
	private String utilizationFrequency;
	private String utilizationRatio;
	
	// default values for the metadata like usual lifespan
	private String defaultProductLife;
	/**
	 * The default ratio is the associated unit process's "tonnage" attribute, so it exists only
	 * after a vehicle branch has run.
	 */
	private String defaultUtilizationRatio;	
	/**
	 * inFuel and inVehicle are substrings searched for in the input names to pick the fuel and
	 * vehicle inputs.
	 */
	private String inFuel;
	private String inVehicle;

	/**
	 * A null parameter argument selects the profile default, and a null pOutput or pInputs is
	 * taken from the associated unit process. The title prefix is English when the default
	 * locale's language is "en" and German otherwise. For example, "Bus" becomes "Utilization -
	 * Bus", and a title already carrying the prefix is kept unchanged.
	 */
	public UtilizationProcess(String pTitle, String pProductLife,
			String pConsumption, String pRoadMix, String pUtilizationFrequency, 
			String pUtilizationRatio, Output pOutput, Input[] pInputs)
	{
		// Checking title to add UtilizationProcess
		if (Locale.getDefault().getLanguage().equals("en")) {
			if (!pTitle.startsWith("Utilization - "))
			{
				_titleLabel.setText("Utilization - " + pTitle);
			} else {
				_titleLabel.setText(pTitle);
			}
		} else {
			if (!pTitle.startsWith("Nutzung - "))
			{
				_titleLabel.setText("Nutzung - " + pTitle);
			} else {
				_titleLabel.setText(pTitle);
			}
		}
		// Customize sub elements
		setDescription(_titleLabel.getText());
		// The title spans the full width at the top with a fixed height of 16, inset one pixel
		// inside the label insets.
		Insets s = getLabelInsets();
		LayoutConstraints lc = new LayoutConstraints();
		lc.rel.x = 0.0f;
		lc.rel.y = 0.0f;
		lc.rel.width = 1.0f;
		lc.rel.height = 0.0f;
		lc.abs.x = 0;
		lc.abs.y = 0;
		lc.abs.width = 0;
		lc.abs.height = 16;
		lc.insets.top = s.top + 1;
		lc.insets.bottom = 1;
		lc.insets.left = s.left + 1;
		lc.insets.right = s.right + 1;
		_titleLabel.setLayoutConstraints(lc);
		_titleLabel.setColor(TITLE_COLOR);
		_titleLabel.setGradientColor(TITLE_GRADIENT);
		_titleLabel.setEditable(true);
		addChild(_titleLabel);
		// Customize node
		setColor(UTILIZATION_PROCESS_COLOR);
		setGradientColor(UTILIZATION_PROCESS_GRADIENT);
		
		// Added before the parameter labels and positioned later by layout.
		addChild(separator);

		// Receives the raw pTitle rather than the prefixed label text; createProcessByName strips
		// either language's prefix itself.
		createProcessByName(pTitle, pProductLife, pConsumption, pRoadMix, pUtilizationFrequency, pUtilizationRatio, 
				pOutput, pInputs);
	}
	
	/**
	 * Works in three steps: strip the prefix, fill the vehicle profile, then attach the parameter
	 * labels, inputs and output. Either prefix is stripped whatever the locale: "Nutzung - " is 10
	 * characters and "Utilization - " is 14, which matches the substring offsets.
	 */
	private void createProcessByName(String pTitle, String pProductLife,
			String pConsumption, String pRoadMix, String pUtilizationFrequency, 
			String pUtilizationRatio, Output pOutput, Input[] pInputs) {
		// check the name of the process, which can also be its translated version
		if (pTitle.startsWith("Nutzung - "))
		{
			pTitle = pTitle.substring(10, pTitle.length());
		} else if (pTitle.startsWith("Utilization - ")) {
			pTitle = pTitle.substring(14, pTitle.length());
		}
		// set all parameters for all different vehicles
		if (pTitle.equals(BUS))
		{
			// In every branch the associated process is set first, because the default ratio reads
			// its "tonnage" attribute. If the title matches no vehicle, no branch runs and every
			// profile field stays null.
			setAssociatedUnitProcess("Verbrauch-Bus-Linie-IO");
			setDefaultProductLife("1000000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Diesel");
			setInVehicle("Bus");
			setInputFuelProcess("Tankstelle\\Diesel-D");
			setInputVehicleProcess("Montage\\Bus-50Sitze-Linie");
		} else if (pTitle.equals(TRAM))
		{
			setAssociatedUnitProcess("Verbrauch-Strassenbahn-D");
			setDefaultProductLife("2700000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Elektrizität");
			setInVehicle("Strassenbahn");
			setInputFuelProcess("Netz-el-D-Verteilung-NS");
			setInputVehicleProcess("Montage\\Strassenbahn");
		} else if(pTitle.equals(URBAN_TRAIN))
		{
			setAssociatedUnitProcess("Verbrauch-Nahverkehrszug");
			setDefaultProductLife("10000000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Elektrizität");
			setInVehicle("Nahverkehrszug");
			setInputFuelProcess("Netz-el-D-Bahnstrom");
			setInputVehicleProcess("Montage\\Nahverkehrszug");
		} else if (pTitle.equals(CAR_GAS))
		{
			setAssociatedUnitProcess("Verbrauch-Pkw-Otto-mittel-IO");
			setDefaultProductLife("180000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Benzin");
			setInVehicle("Pkw");
			setInputFuelProcess("Tankstelle\\Benzin-D");
			setInputVehicleProcess("Montage\\Pkw-mittel-Otto");
		} else if (pTitle.equals(CAR_DIESEL)) 
		{ 
			setAssociatedUnitProcess("Verbrauch-Pkw-Diesel-mittel-IO");
			setDefaultProductLife("180000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Diesel-D");
			setInVehicle("Pkw");
			setInputFuelProcess("Tankstelle\\Diesel-D");
			setInputVehicleProcess("Montage\\Pkw-mittel-Diesel");
		} else if (pTitle.equals(CAR_ELECTRIC))
		{
			setAssociatedUnitProcess("Verbrauch-Pkw-Elektro-mittel-IO");
			setDefaultProductLife("180000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Elektrizität");
			setInVehicle("Pkw");
			setInputFuelProcess("Netz-el-D-lokal-HH/KV");
			setInputVehicleProcess("Montage\\Pkw-mittel-Elektro");
		} else if (pTitle.equals(CAR_FUELCELL))
		{
			setAssociatedUnitProcess("Verbrauch-Pkw-BZ-LH2-mittel-IO");
			setDefaultProductLife("180000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("LH2");
			setInVehicle("Pkw");
			setInputFuelProcess("Umschlag-CAN->D\\LH2");
			setInputVehicleProcess("Montage\\Pkw-mittel-Brennstoffzelle-H2");
		} else if (pTitle.equals(BIKE))
		{
			setAssociatedUnitProcess("Verbrauch-Fahrrad");
			setDefaultProductLife("20000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Kraft");
			setInVehicle("Fahrrad");
			setInputFuelProcess("Xtra-generisch\\Arbeit-Mensch");
			setInputVehicleProcess("Montage\\Fahrrad");
		} else if (pTitle.equals(PEDELEC))
		{
			setAssociatedUnitProcess("Verbrauch-Pedelec");
			setDefaultProductLife("20000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Elektrizität");
			setInVehicle("Pedelec");
			setInputFuelProcess("Netz-el-D-lokal-HH/KV");
			setInputVehicleProcess("Montage\\Pedelec");
		
		} else if (pTitle.equals(MOPED))
		{
			setAssociatedUnitProcess("Verbrauch-Moped-IO");
			setDefaultProductLife("50000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Benzin-2-Takt");
			setInVehicle("Moped");
			setInputFuelProcess("Tankstelle\\Benzin-2Takt-generisch");
			setInputVehicleProcess("Montage\\Moped-2Takt");
		} else if (pTitle.equals(MOTOR_BIKE_4))
		{
			setAssociatedUnitProcess("Verbrauch-Motorrad-4Takt-IO");
			setDefaultProductLife("50000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Benzin");
			setInVehicle("Motorrad-4Takt");
			setInputFuelProcess("Tankstelle\\Benzin-generisch");
			setInputVehicleProcess("Montage\\Motorrad-4Takt");
		} else if (pTitle.equals(MOTOR_BIKE_2))
		{
			setAssociatedUnitProcess("Verbrauch-Motorrad-2Takt-IO");
			setDefaultProductLife("50000.0");
			setDefaultUtilizationRatio(getAssociatedUnitProcess().getAttribute("tonnage"));
			setInFuel("Benzin-2-Takt");
			setInVehicle("Motorrad-2Takt");
			setInputFuelProcess("Tankstelle\\Benzin-2Takt-generisch");
			setInputVehicleProcess("Montage\\Motorrad-2Takt");
		}
		
		// assign default or modified values
		// product life
		if(pProductLife == null) {
			productLifeLabel.setText(PRODUCT_LIFE_PREFIX + getDefaultProductLife());
			setProductLife(getDefaultProductLife());
		} else {
			productLifeLabel.setText(PRODUCT_LIFE_PREFIX + pProductLife);
			setProductLife(pProductLife);
		}
		addChild(productLifeLabel);
		// consumption
		if(pConsumption == null) {
			// The default consumption is the text of message key consumptionCombo2; the setter
			// stores it and sets the label again.
			consumptionLabel.setText(CONSUMPTION_PREFIX + ZenviraPluginNLS.getString("ProductSystemMetaModel.consumptionCombo2"));
			setConsumption(ZenviraPluginNLS.getString("ProductSystemMetaModel.consumptionCombo2"));
		} else {
			consumptionLabel.setText(CONSUMPTION_PREFIX + pConsumption);
			setConsumption(pConsumption);
		}
		addChild(consumptionLabel);
		// road mix
		if(pRoadMix == null) {
			// The default road mix is the text of message key roadMixCombo1.
			roadMixLabel.setText(ROAD_MIX_PREFIX + ZenviraPluginNLS.getString("ProductSystemMetaModel.roadMixCombo1"));
			setRoadMix(ZenviraPluginNLS.getString("ProductSystemMetaModel.roadMixCombo1"));
		} else {
			roadMixLabel.setText(ROAD_MIX_PREFIX + pRoadMix);
			setRoadMix(pRoadMix);
		}
		addChild(roadMixLabel);
		// utilization frequency
		if(pUtilizationFrequency == null) {
			// The default utilization frequency is the text of message key utilFreqCombo2.
			utilizationFrequencyLabel.setText(UTILIZATION_FREQUENCY_PREFIX + ZenviraPluginNLS.getString("ProductSystemMetaModel.utilFreqCombo2"));
			setUtilizationFrequency(ZenviraPluginNLS.getString("ProductSystemMetaModel.utilFreqCombo2"));
		} else {
			utilizationFrequencyLabel.setText(UTILIZATION_FREQUENCY_PREFIX + pUtilizationFrequency);
			setUtilizationFrequency(pUtilizationFrequency);
		}
		addChild(utilizationFrequencyLabel);
		// utilization ratio
		if(pUtilizationRatio == null) {
			utilizationRatioLabel.setText(UTILIZATION_RATIO_PREFIX + getDefaultUtilizationRatio());
			setUtilizationRatio(getDefaultUtilizationRatio());
		} else {
			utilizationRatioLabel.setText(UTILIZATION_RATIO_PREFIX + pUtilizationRatio);
			setUtilizationRatio(pUtilizationRatio);
		}
		addChild(utilizationRatioLabel);
		
		// Without given inputs, the associated unit process supplies the array to search.
		if(pInputs == null) {
			pInputs = associatedUnitProcess.getInputs();
		}
		// Find the inputs for the fuel and for the vehicle
		int iInputFuel = -1;
		int iInputVehicle = -1;
		// Matching uses contains, and a later match overwrites an earlier one, so the last
		// matching input wins. One input can match both names. For example, with inputs named
		// "Diesel-D …" and "Bus …" and the bus profile, fuel is index 0 and vehicle is index 1.
		for (int i = 0, l = pInputs.length; i < l; ++i)
		{
			String inputAttributeString = pInputs[i].getName();
			if (inputAttributeString.contains(getInFuel()))
			{
				iInputFuel = i;
			}
			if (inputAttributeString.contains(getInVehicle())) {
				iInputVehicle = i;
			}
		}

		// A missing input is only logged; the field below becomes null and that input is not added
		// as a child.
		if (iInputFuel < 0)
		{
			LOGGER.severe("No input fuel found for " + pTitle);
		}

		if (iInputVehicle < 0) {
			LOGGER.severe("No input material found for " + pTitle);
		}
		
		inputFuel = iInputFuel < 0 ? null : pInputs[iInputFuel];
		inputVehicle = iInputVehicle < 0 ? null : pInputs[iInputVehicle];

		// If the ratio is the default, i.e. is automatically set to reference amount,
		// the coefficient is divided.
		if(pUtilizationRatio == null && inputFuel != null) {
			inputFuel.setCoefficient(
					inputFuel.getCoefficient()/Double.parseDouble(getUtilizationRatio()));
		}
		
		if (inputFuel != null) {
			addChild(inputFuel);
		}
		if (inputVehicle != null) {
			addChild(inputVehicle);
		}
		
		// The output is taken from the associated unit process when none is given, and it is added
		// as the last child.
		if(pOutput == null) {
			pOutput = associatedUnitProcess.getOutput();
		}
		addChild(pOutput);
	}

	/**
	 * 
	 * @return Only output
	 */
	public Output getOutput()
	{
		// Returns the first entry of getOutputs(); the constructor adds a single output as a
		// child.
		return getOutputs()[0];
	}

	/**
	 * Replaces only the field reference; no child is added or removed. The field is what
	 * calculateDiremissScaling writes to.
	 */
	public void setInputFuel(Input inputFuel)
	{
		this.inputFuel = inputFuel;
	}

	public Input getInputFuel()
	{
		return inputFuel;
	}

	public void setInputVehicle(Input inputVehicle)
	{
		this.inputVehicle = inputVehicle;
	}

	public Input getInputVehicle()
	{
		return inputVehicle;
	}
	
	public UnitProcess getAssociatedUnitProcess() {
		return this.associatedUnitProcess;
	}
	
	/**
	 * The three process setters take a process name and resolve it through
	 * DataBase.getUnitProcessByName.
	 */
	public void setAssociatedUnitProcess(String pDescription)
	{
		this.associatedUnitProcess = DataBase.getUnitProcessByName(pDescription);
	}

	public UnitProcess getInputFuelProcess() {
		return inputFuelProcess;
	}

	public void setInputFuelProcess(String pDescription)
	{	
		this.inputFuelProcess = DataBase.getUnitProcessByName(pDescription);
	}
	
	public UnitProcess getInputVehicleProcess() {
		return inputVehicleProcess;
	}

	public void setInputVehicleProcess(String pDescription)
	{
		this.inputVehicleProcess = DataBase.getUnitProcessByName(pDescription);
	}
	
	/**
	 * Keeps the stored description and the title tooltip equal.
	 */
	public void setDescription(String pDescription)
	{
		_description = pDescription;
		_titleLabel.setToolTipText(pDescription);
	}

	public String getDescription() {
		return _description;
	}
	
	public String getProductLife() {
		return productLife;
	}

	/**
	 * Like the other parameter setters, this updates both the field and its label, so the node
	 * shows edits at once.
	 */
	public void setProductLife(String productLife) {
		this.productLife = productLife;
		productLifeLabel.setText(PRODUCT_LIFE_PREFIX + productLife);
	}
	
	public String[] getConsumptionCombo() {
		return consumptionCombo;
	}

	/**
	 * Replaces the array stored for the combo; it is kept separate from the defaults the
	 * constructor reads from the message keys.
	 */
	public void setConsumptionCombo(String[] consumptionCombo) {
		this.consumptionCombo = consumptionCombo;
	}
	
	public String[] getRoadMixCombo() {
		return roadMixCombo;
	}

	public void setRoadMixCombo(String[] roadMixCombo) {
		this.roadMixCombo = roadMixCombo;
	}
	
	public String[] getUtilizationFrequencyCombo() {
		return utilizationFrequencyCombo;
	}

	public void setUtilizationFrequencyCombo(String[] utilizationFrequencyCombo) {
		this.utilizationFrequencyCombo = utilizationFrequencyCombo;
	}
	
	public String getUtilizationRatio() {
		return utilizationRatio;
	}

	public void setUtilizationRatio(String utilizationRatio) {
		this.utilizationRatio = utilizationRatio;
		utilizationRatioLabel.setText(UTILIZATION_RATIO_PREFIX + utilizationRatio);
	}

	public String getDefaultUtilizationRatio() {
		return defaultUtilizationRatio;
	}

	/**
	 * The default setters change no label; they only hold the profile values used when an argument
	 * is null and when scaling.
	 */
	public void setDefaultUtilizationRatio(String defaultUtilizationRatio) {
		this.defaultUtilizationRatio = defaultUtilizationRatio;
	}
	
	public String getDefaultProductLife() {
		return defaultProductLife;
	}

	public void setDefaultProductLife(String defaultProductLife) {
		this.defaultProductLife = defaultProductLife;
	}

	public String getInFuel() {
		return inFuel;
	}

	public void setInFuel(String inFuel) {
		this.inFuel = inFuel;
	}

	public String getInVehicle() {
		return inVehicle;
	}

	public void setInVehicle(String inVehicle) {
		this.inVehicle = inVehicle;
	}

	public String getUtilizationFrequency() {
		return utilizationFrequency;
	}

	public void setUtilizationFrequency(String utilizationFrequency) {
		this.utilizationFrequency = utilizationFrequency;
		utilizationFrequencyLabel.setText(UTILIZATION_FREQUENCY_PREFIX + utilizationFrequency);
	}

	public String getRoadMix() {
		return roadMix;
	}

	public void setRoadMix(String roadMix) {
		this.roadMix = roadMix;
		roadMixLabel.setText(ROAD_MIX_PREFIX + roadMix);
	}

	public String getConsumption() {
		return consumption;
	}

	public void setConsumption(String consumption) {
		this.consumption = consumption;
		consumptionLabel.setText(CONSUMPTION_PREFIX + consumption);
	}

	/**
	 * Returns the label text including the language prefix. setName changes only the label, not
	 * the description.
	 */
	public String getName()
	{
		return _titleLabel.getText();
	}

	public void setName(String pName)
	{
		_titleLabel.setText(pName);
	}

	/**
	 * The height counts the larger of the input and output counts plus five parameter rows. For
	 * example, 2 inputs and 1 output give p = 2, height 40 + 24 × 7 = 208, and a fixed width of
	 * 216.
	 */
	private Dimension getPreferredSize()
	{
		Dimension pref = new Dimension();
		// Height grows with the larger of input and output count, plus
		// five slots for the process parameters
		int count = getInputCount();
		int p = getOutputCount();
		if (count > p)
		{
			p = count;
		}
		pref.height = 40 + (24 * (5 + p));
		pref.width = 216;
		return pref;
	}

	/**
	 * Force layout of all children
	 */
	protected void layout()
	{
		// Lays out by reusing one LayoutConstraints object for every child, with each block
		// resetting all the fields it uses before applying it. Vertical places are fractions of a
		// height divided into 5 + input count rows.
		int i;
		ILabel l;

		Insets s = getLabelInsets();

		// Size is updated here
		setSize(getPreferredSize());

		// Temp layout constraints, will be used for effective constraints by
		// the selected objects
		LayoutConstraints lc = new LayoutConstraints();

		// Update Inputs slots
		Input[] in = getInputs();
		int nin = in.length;
		for (i = 0; i < nin; ++i)
		{
			// The input slot sits on the left edge. Its coefficient label fills the first quarter
			// and its name label the second quarter, and the coefficient cannot be edited in
			// place. With two inputs, rp is 0.5/7 ≈ 0.071 and 1.5/7 ≈ 0.214.
			Input in1 = in[i];
			// Calculate position in % of border
			float rp = (0.5f + i) / (5 + nin);
			// Left slot name, following 0.0 x position
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 16;
			lc.abs.height = 16;
			lc.rel.x = 0.0f;
			lc.rel.y = rp;
			lc.rel.width = 0.0f;
			lc.rel.height = 0.0f;
			lc.insets.top = s.top + 16;
			lc.insets.bottom = s.bottom + 16;
			lc.insets.left = 0;
			lc.insets.right = 16;
			in1.setLayoutConstraints(lc);
			// Left slot label
			l = in1.getNameLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = 16;
			lc.rel.x = 0.25f;
			lc.rel.y = rp;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = s.top + 16;
			lc.insets.bottom = s.bottom + 16;
			lc.insets.left = 17;
			lc.insets.right = 17;
			l.setLayoutConstraints(lc);
			// Coefficient label
			l = in1.getCoefficientLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = 16;
			lc.rel.x = 0.0f;
			lc.rel.y = rp;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = s.top + 16;
			lc.insets.bottom = s.bottom + 16;
			lc.insets.left = 17;
			lc.insets.right = 17;
			l.setEditable(false);
			l.setLayoutConstraints(lc);
		}
		
		// separator
		float sp = (1F + 1.5F + 0.25F) / (5F + nin);
		lc.abs.x = 0;
		lc.abs.y = 0;
		lc.abs.width = 0;
		lc.abs.height = 1;
		lc.rel.x = 0.0f;
		lc.rel.y = sp;
		lc.rel.width = 1.0f;
		lc.rel.height = 0.0f;
		lc.insets.top = s.top + 16;
		lc.insets.bottom = s.bottom + 16;
		lc.insets.left = s.left + 1;
		lc.insets.right = s.right + 1;
		separator.setLayoutConstraints(lc);
		separator.setEditable(false);
		separator.setBorderColor(Color.DARK_GRAY);
		
		// arrange the process parameters
		Label[] labels = new Label[] { productLifeLabel, consumptionLabel,
				roadMixLabel, utilizationFrequencyLabel, utilizationRatioLabel };
		
		for(i = 0; i < labels.length; i++) {
			// Parameter rows start three rows down. With two inputs they sit at 3/7 ≈ 0.429 up to
			// 7/7 = 1.0 for the fifth label.
			float lp = (1F + 1.5F + 0.5F + i) / (5F + nin);
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = 16;
			lc.rel.x = 0.0f;
			lc.rel.y = lp;
			lc.rel.width = 1.0f;
			lc.rel.height = 0.0f;
			lc.insets.top = s.top + 16;
			lc.insets.bottom = s.bottom + 16;
			lc.insets.left = s.left + 1;
			lc.insets.right = s.right + 1;
			labels[i].setLayoutConstraints(lc);
			labels[i].setEditable(false);
		}

		// Update Outputs slots
		Output[] out = getOutputs();
		int nout = out.length;
		for (i = 0; i < nout; ++i)
		{
			// The output slot is on the right edge, with its name label at half width and its
			// coefficient at three quarters. The fraction divides by 5 + output count, so one
			// output gives 0.75/6 = 0.125.
			Output out1 = out[i];
			// Calculate position in % of border
			float lp = (0.75F + i) / (5F + nout);
			// Right slot name, following 1.0 x position
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 16;
			lc.abs.height = 16;
			lc.rel.x = 1.0f;
			lc.rel.y = lp;
			lc.rel.width = 0.0f;
			lc.rel.height = 0.0f;
			lc.insets.top = s.top + 16;
			lc.insets.bottom = s.bottom + 16;
			lc.insets.left = 0;
			lc.insets.right = 16;
			out1.setLayoutConstraints(lc);
			// Right slot label
			l = out1.getNameLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = 16;
			lc.rel.x = 0.5f;
			lc.rel.y = lp;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = s.top + 16;
			lc.insets.bottom = s.bottom + 16;
			lc.insets.left = 17;
			lc.insets.right = 17;
			l.setLayoutConstraints(lc);
			// Coefficient label
			l = out1.getCoefficientLabel();
			lc.abs.x = 0;
			lc.abs.y = 0;
			lc.abs.width = 0;
			lc.abs.height = 16;
			lc.rel.x = 0.75f;
			lc.rel.y = lp;
			lc.rel.width = 0.25f;
			lc.rel.height = 0.0f;
			lc.insets.top = s.top + 16;
			lc.insets.bottom = s.bottom + 16;
			lc.insets.left = 17;
			lc.insets.right = 17;
			l.setLayoutConstraints(lc);
			l.setEditable(false);
		}
	}

	/**
	 * Each request for IPropertySource gets a new property source bound to this node; other types
	 * go to the superclass.
	 */
	public Object getAdapter(Class type)
	{
		if (type.equals(IPropertySource.class))
		{
			return new UtilizationProcessPropertySource(this);
		}
		return super.getAdapter(type);
	}

	/**
	 * Opening the node shows the edit dialog for this process in the given environment.
	 */
	public void doOpen(Environment pEnv)
	{
		new EditUtilizationProcessDialog(this, pEnv).open();
	}

	public Object clone() throws CloneNotSupportedException
	{
		// isNewClone is read before super.clone. Only when it is true does the copy get its own
		// cloned title label; otherwise the result keeps whatever super.clone assigned.
		boolean isNewThis = isNewClone();
		UtilizationProcess result = (UtilizationProcess) super.clone();
		if (isNewThis)
		{
			result._titleLabel = (Label) ((IComponent) _titleLabel).clone();
		}
		return result;
	}
	
	/**
	 * Calculate the utilization process' input fuel coefficient
	 * from Diremiss on the basis of this's choices.
	 */
	public void calculateDiremissScaling(String pDiremissSum) {
		
		// Each factor defaults to 1.0 and is matched against literal German option texts. For
		// example, "aggressiv" (1.25), "nur außerorts (AO)" (0.75), a non-electric vehicle (1.0),
		// ratio "5.0" and a sum of "40" give 1.25 × 0.75 / 5 × 40 = 7.5.
		double consumptionAdjust = 1.0;
		double roadMixAdjust = 1.0;
		double utilizationFrequencyAdjust = 1.0;
		double utilAndMass = 1.0;
		double massAdjust = 1.0;
		
		if(getConsumption().equals("aggressiv")) {
			consumptionAdjust = 1.25;
		} else if(getConsumption().equals("sparsam")) {
			consumptionAdjust = 0.8;
		}
		
		if(getRoadMix().equals("80% innerorts, 20% außerorts")) {
			roadMixAdjust = 0.95;
		} else if(getRoadMix().equals("nur außerorts (AO)")) {
			roadMixAdjust = 0.75;
		}
		
		// The frequency factor applies only when the description contains the electric car or
		// pedelec title.
		if(getDescription().contains(CAR_ELECTRIC) || getDescription().contains(PEDELEC)) {
			if(getUtilizationFrequency().equals("einmal täglich")) {
				utilizationFrequencyAdjust = 1.05;
			} else if(getUtilizationFrequency().equals("alle 2 Tage")) {
				utilizationFrequencyAdjust = 1.1;
			} else if(getUtilizationFrequency().equals("einmal die Woche")) {
				utilizationFrequencyAdjust = 1.3;
			}
		}
		
		// Both ratios must parse as doubles, or NumberFormatException is thrown before the
		// coefficient changes.
		massAdjust = 
				Double.parseDouble(getDefaultUtilizationRatio()) /
				Double.parseDouble(getUtilizationRatio());
		
		// The combined factor is divided by the current ratio; a ratio of "0" makes the double
		// division infinite rather than throwing.
		utilAndMass = consumptionAdjust * roadMixAdjust * utilizationFrequencyAdjust /
				Double.parseDouble(getUtilizationRatio());	
		
		// The coefficient is overwritten from the sum, not scaled from its current value as in the
		// constructor; nothing happens when no fuel input was matched.
		if (inputFuel != null) {
			inputFuel.setCoefficient(utilAndMass * Double.parseDouble(pDiremissSum));
		}
	}
}
