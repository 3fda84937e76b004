/*
 * Derives transport demand figures from a reference flow whose input is connected to a utilization
 * process. The constructor reaches that process through the first connection of the input, then
 * reads its product life, utilization ratio and fuel input. From these it stores the vehicle
 * demand, the fuel demand, the diremiss scaling factor and the vehicle and fuel processes. If no
 * utilization process is found, a warning dialog opens on the given shell, and every result field
 * keeps its default of null or 0.0.
 */
package net.zenvira.editor.model;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class ProductChain {
    private static final Logger LOGGER = Logger.getLogger(ProductChain.class.getName());
    private UnitProcess vehicleProcess;
    private UnitProcess fuelProcess;
    private UtilizationProcess utilProcess;
    private ReferenceFlow refFlow;
    private double totalPkmDemand;
    private double totalVehicleDemand;
    private double totalFuelDemand;
    private double diremissScalingFactor;

    public ProductChain(ReferenceFlow refFlow, Shell shell){
        this.refFlow = refFlow;
        Input inputEnergyRefFlow = this.refFlow.getInput();
        // The coefficient of the reference flow input is taken as the pkm demand, and every figure
        // computed below depends on it.
        totalPkmDemand = inputEnergyRefFlow.getCoefficient();

        ProductSystemNode tempNode = null;

        // Get source Process
        try {
            tempNode = getSourceProcess(inputEnergyRefFlow);
        } catch (NullPointerException e) {
            // An unconnected reference flow input ends up here, so tempNode stays null and the
            // else branch below shows the dialog.
            LOGGER.warning("In EcoClass, a ReferenceFlow must be connected to a Utilization Process");
        }

        // A connected source that is not a UtilizationProcess is handled like a missing
        // connection.
        if (tempNode != null && tempNode instanceof UtilizationProcess){
            utilProcess = (UtilizationProcess)tempNode;
        } else {
            // Display error message
            MessageDialog.openWarning(shell, ZenviraPluginNLS.getString("ProductChain.title"), ZenviraPluginNLS.getString("ProductChain.message1") + refFlow.getProductSystem().getTitle() + ZenviraPluginNLS.getString("ProductChain.message2"));
            LOGGER.warning("In EcoClass, a ReferenceFlow must be connected to a Utilization Process");
            utilProcess = null;
        }

        if (utilProcess != null){
            Input inputFuel = utilProcess.getInputFuel();
            int nrVehicles = 0;

            // Calculate total vehicle demand
            double capPerVeh = Double.parseDouble(utilProcess.getProductLife());

            // Rounds the truncated pkm demand up to whole vehicles, each covering the truncated
            // product life: 250 pkm with a life of 100 gives 1 + 249 / 100 = 3, and any demand
            // below 1 gives 0 vehicles.
            if ((int)totalPkmDemand >= 1){
                nrVehicles = 1 + (((int)totalPkmDemand - 1) / (int)capPerVeh);
            }

            // Divides the vehicle count by utilization ratio times product life: 3 vehicles, ratio
            // 0.5 and life 100 give 3 / 50 = 0.06. Both attributes must be numeric strings, or
            // parseDouble throws and construction fails.
            totalVehicleDemand = ((double)nrVehicles) / (Double.parseDouble(utilProcess.getUtilizationRatio()) * capPerVeh);

            // Use fuel coeff * #pkm to calculate total fuel demand
            totalFuelDemand = totalPkmDemand * inputFuel.getCoefficient() * 0.000001;
            // The reference value comes from the "tfueldemand" attribute of the associated unit
            // process, and the scaling factor divides the unscaled pkm-times-fuel product by it.
            double referenceFuelDemand = Double.parseDouble(utilProcess.getAssociatedUnitProcess().getAttribute("tfueldemand"));
            diremissScalingFactor = (totalPkmDemand * inputFuel.getCoefficient()) / referenceFuelDemand;

            // Set more attributes
            vehicleProcess = utilProcess.getInputVehicleProcess();

            // A connected fuel input takes its source from that connection; otherwise the
            // utilization process supplies its own fuel process.
            if (inputFuel.getConnectionsCount() > 0){
                try {
                    fuelProcess = (UnitProcess) getSourceProcess(inputFuel);
                } catch (ClassCastException e){
                    LOGGER.severe("Trouble casting source process of vehicle/fuel input to UnitProcess");
                    e.printStackTrace();
                }
            }else {
                fuelProcess = utilProcess.getInputFuelProcess();
            }
        }
    }

    /**
     * Follows only the first connection of input, which must be a Flow, and returns the process
     * that owns that flow's output. With no connections it throws NullPointerException, and the
     * message names the unconnected target: the name of a unit or utilization process, otherwise
     * "ReferenceFlow".
     */
    private ProductSystemNode getSourceProcess(Input input) throws NullPointerException {

        if (input.getConnectionsCount() > 0) {

            return ((Flow)input.getConnections()[0]).getOutput().getProcess();
        } else {
            ProductSystemNode targetProcess = input.getProcess();
            String targetName = "";
            if (targetProcess instanceof UnitProcess) {
                targetName = ((UnitProcess) targetProcess).getName();
            } else if (targetProcess instanceof UtilizationProcess) {
                targetName = ((UtilizationProcess) targetProcess).getName();
            } else {
                targetName = "ReferenceFlow";
            }
            throw new NullPointerException("Target '" + targetName + "' is not connected.");
        }
    }

    public UnitProcess getFuelProcess() {
        return fuelProcess;
    }

    public void setFuelProcess(UnitProcess fuelProcess) {
        this.fuelProcess = fuelProcess;
    }

    public UtilizationProcess getUtilProcess() {
        return utilProcess;
    }

    public void setUtilProcess(UtilizationProcess utilProcess) {
        this.utilProcess = utilProcess;
    }

    public UnitProcess getVehicleProcess() {
        return vehicleProcess;
    }

    public void setVehicleProcess(UnitProcess vehicleProcess) {
        this.vehicleProcess = vehicleProcess;
    }

    public double getTotalFuelDemand() {
        return totalFuelDemand;
    }

    public void setTotalFuelDemand(double totalFuelDemand) {
        this.totalFuelDemand = totalFuelDemand;
    }

    public double getTotalPkmDemand() {
        return totalPkmDemand;
    }

    /**
     * Setters store the given value without recomputing the other results.
     */
    public void setTotalPkmDemand(double totalPkmDemand) {
        this.totalPkmDemand = totalPkmDemand;
    }

    public double getTotalVehicleDemand() {
        return totalVehicleDemand;
    }

    public void setTotalVehicleDemand(double totalVehicleDemand) {
        this.totalVehicleDemand = totalVehicleDemand;
    }

    public double getDiremissScalingFactor() {
        return diremissScalingFactor;
    }

    public void setDiremissScalingFactor(double diremissScalingFactor) {
        this.diremissScalingFactor = diremissScalingFactor;
    }
}
