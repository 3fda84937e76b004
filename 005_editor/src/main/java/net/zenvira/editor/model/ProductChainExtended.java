/*
 * Computes the same transport figures as ProductChain from a reference flow. The reference flow's
 * input must lead, through its first connection, to a utilization process. From that process it
 * derives the vehicle demand, the fuel demand and the diremiss scaling factor, and it records the
 * vehicle and fuel processes. When the input is unconnected, or leads to something other than a
 * utilization process, a warning dialog appears and all results stay at null or 0.0.
 */
package net.zenvira.editor.model;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class ProductChainExtended {
    /**
     * Logs under the name of ProductChain, so the messages of both classes share one logger.
     */
    private static final Logger LOGGER = Logger.getLogger(ProductChain.class.getName());
    private UnitProcess [] innerUnitProcess;
    private UnitProcess [] borderUnitProcess;
    private UnitProcess vehicleProcess;
    private UnitProcess fuelProcess;
    private UtilizationProcess utilProcess;
    private ReferenceFlow refFlow;
    private double totalPkmDemand;
    private double totalVehicleDemand;
    private double totalFuelDemand;
    private double diremissScalingFactor;

    /**
     * Must be called on the SWT UI thread, because a missing utilization process opens a modal
     * warning dialog on shell that blocks until the user dismisses it.
     */
    public ProductChainExtended(ReferenceFlow refFlow, Shell shell){
        this.refFlow = refFlow;
        Input inputEnergyRefFlow = this.refFlow.getInput();
        totalPkmDemand = inputEnergyRefFlow.getCoefficient();

        ProductSystemNode tempNode = null;

        // Get source Process
        try {
            tempNode = getSourceProcess(inputEnergyRefFlow);
        } catch (NullPointerException e) {
            // The exception only reports an unconnected input, and the null tempNode then sends
            // control to the dialog branch.
            LOGGER.warning("In EcoClass, a ReferenceFlow must be connected to a Utilization Process");
        }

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

            // Product life must parse as a number; its integer part is the pkm one vehicle covers
            // in the count below.
            double capPerVeh = Double.parseDouble(utilProcess.getProductLife());
            // Demands under 1 pkm after truncation leave nrVehicles at 0, so the vehicle demand
            // computed next is 0 as well.
            if ((int)totalPkmDemand >= 1){
                // Integer ceiling division: 1000 pkm with a life of 300 gives 1 + 999 / 300 = 4
                // vehicles.
                nrVehicles = 1 + (((int)totalPkmDemand - 1) / (int)capPerVeh);
            }

            // Calculate total vehicle demand
            totalVehicleDemand = ((double)nrVehicles) / (Double.parseDouble(utilProcess.getUtilizationRatio()) * capPerVeh);

            // Use fuel coeff * #pkm to calculate total fuel demand
            totalFuelDemand = totalPkmDemand * inputFuel.getCoefficient() * 0.000001;
            // Reads the reference fuel demand that the scaling factor is measured against, stored
            // as a string attribute on the associated unit process.
            double referenceFuelDemand = Double.parseDouble(utilProcess.getAssociatedUnitProcess().getAttribute("tfueldemand"));

            // pkm * amount of fuel / total fuel demand
            diremissScalingFactor = (totalPkmDemand * inputFuel.getCoefficient()) / referenceFuelDemand;

            // The vehicle process is always taken from the utilization process, never from a
            // connection.
            vehicleProcess = utilProcess.getInputVehicleProcess();

            // A connected fuel input wins over the fuel process that the utilization process
            // holds.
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
     * Returns the owner of the output side of the first connection, which is cast to Flow. An
     * input without connections throws NullPointerException naming the unit or utilization process
     * it belongs to, or "ReferenceFlow" for any other owner.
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
     * Replacing the pkm demand here does not update the vehicle demand, fuel demand or scaling
     * factor derived from it.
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
