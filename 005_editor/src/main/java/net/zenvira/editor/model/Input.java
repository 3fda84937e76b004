package net.zenvira.editor.model;

import java.util.logging.Logger;

/**
 * 
 * Inputs can connect to the left side of a Unit Process. They inherit
 * name, connections, ... from it's FlowConnector Base class.
 *
 */
public class Input extends FlowConnector {

    private static final Logger LOGGER = Logger.getLogger(FlowConnector.class.getName());

    /**
     * This is false unless set explicitly. The fields below are plain state with no validation,
     * and the string fields stay null until set.
     */
    private boolean mainInput = false;
    private String procGuid;
    private String procName;    
    private String tSystem;
    private String tGuid;
    /**
     * The length is kept as given text and is never parsed here.
     */
    private String tLength;
    private boolean constrMaterial;
    private boolean energy;

    public Input(IMaterial mat, double coefficient) {
        // Passing false gives the left-aligned name label and ANCHOR_LEFT from FlowConnector. A
        // null material throws IllegalArgumentException there.
        super(false, mat, coefficient);
    }

    public boolean isMainInput() {
        return mainInput;
    }

    public void setMainInput(boolean mainInput) {
        this.mainInput = mainInput;
    }

    /** @return Returns the procGuid. */
    public String getProcGuid() {
        return procGuid;
    }

    /** @param procGuid The procGuid to set. */
    public void setProcGuid(String procGuid) {
        this.procGuid = procGuid;
    }

    /** @return Returns the procName. */
    public String getProcName() {
        return procName;
    }

    /** @param procName The procName to set. */
    public void setProcName(String procName) {
        this.procName = procName;
    }

    /** @return Returns the tSystem. */
    public String gettSystem() {
        return tSystem;
    }

    /** @param tSystem The tSystem to set. */
    public void settSystem(String tSystem) {
        this.tSystem = tSystem;
    }

    /** @return Returns the tGuid. */
    public String gettGuid() {
        return tGuid;
    }

    /** @param tGuid The tGuid to set. */
    public void settGuid(String tGuid) {
        this.tGuid = tGuid;
    }

    /** @return Returns the tLength. */
    public String gettLength() {
        return tLength;
    }

    /** @param tLength The tLength to set. */
    public void settLength(String tLength) {
        this.tLength = tLength;
    }

    /** @return Returns the constrMaterial. */
    public boolean isConstrMaterial() {
        return constrMaterial;
    }

    /** @param constrMaterial The constrMaterial to set. */
    public void setConstrMaterial(boolean constrMaterial) {
        this.constrMaterial = constrMaterial;
    }
    
    /** @return Returns the energy. */
    public boolean isEnergy() {
        return energy;
    }

    /** @param energy The isEnergy to set. */
    public void setEnergy(boolean energy) {
        this.energy = energy;
    }     

}
