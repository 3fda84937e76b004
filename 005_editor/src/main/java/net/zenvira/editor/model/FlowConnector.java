/*
 * Connector between unit-process nodes that carries one material and shows it through two labels:
 * a name label filled from the material's attributes, and an editable numeric coefficient field.
 * setMaterial sets the colour, the label text and the tooltips, and the three-argument constructor
 * calls it right after the base setup. Connection checks ask the base Connector first, then let
 * this connector's material decide through accepts. Demand, supply and fixed are plain values
 * stored here for other code to set and read.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.commons.util.Colors;
import de.rallenia.dems.ged.model.Connector;
import de.rallenia.dems.ged.model.IComponent;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Label;

import java.awt.Color;
import java.util.Locale;

/**
 * Instances of this object have associated Materials.
 * In addition they have nested connections (<code>Flow</code>s).
 */
public abstract class FlowConnector extends Connector {

    /**
     * Null until setMaterial is called, since setMaterial itself rejects null; with the
     * one-argument constructor it stays null until a later setMaterial.
     */
    private IMaterial _material;

    private ILabel _nameLabel = new Label();
    /**
     * Holds the coefficient as a double, so getCoefficient and setCoefficient read and write the
     * label rather than a field of this class.
     */
    private NumberField _coefficientLabel = new NumberField();
    private double _demand;
    private double _throughput;
    private boolean _fixed;

    /**
     * Creates a new connector.
     */
    public FlowConnector(boolean _input) {
        super(_input ? 0 : -1, _input ? -1 : 0);
        // Alignment and anchor both flip with _input: inputs align right and anchor right, outputs
        // align left and anchor left.
        _nameLabel.setTextAlign(_input ? "RIGHT" : "LEFT");
        _coefficientLabel.setTextAlign("RIGHT");

        this.setShape("RIGHT_ARROW", 0.5F);
        this.setAnchor(_input ? "ANCHOR_RIGHT" : "ANCHOR_LEFT");
    }

    public FlowConnector(boolean _input, IMaterial m, double d) {
        this(_input);
        setMaterial(m);
        setCoefficient(d);
    }

    /**
     * Returns the material.
     */
    public IMaterial getMaterial() {
        return _material;
    }

    /**
     * Set the material.
     */
    public void setMaterial(IMaterial aMaterial) {
        // Null is rejected before any state changes, so a failed call leaves the previous
        // material, colour and labels intact.
        if (aMaterial==null) throw new IllegalArgumentException("material must not be null");
        _material = aMaterial;
            
        String colStr = aMaterial.getAttribute("color");
        // White is the fallback when the material has no color attribute; a present value is
        // converted by Colors.getColor.
        Color col = Color.WHITE;
        if (colStr != null) {
            col = Colors.getColor(colStr);
        }
        setColor(col);
        
        String matName = "";
        String engName = "";
        String comment = "";
        
        // Only an English default locale selects engname and engcomment; any other language uses
        // name and comment, so matName and engName always hold the same value.
        if (Locale.getDefault().getLanguage().equals("en")) {
            matName = aMaterial.getAttribute("engname");
            engName = aMaterial.getAttribute("engname");
            comment = aMaterial.getAttribute("engcomment");
        }
        else {
            matName = aMaterial.getAttribute("name");
            engName = aMaterial.getAttribute("name");
            comment = aMaterial.getAttribute("comment");
        }
            
        // A missing comment falls back to matName, so the name label's tooltip shows the name
        // instead.
        if (comment == null) {
            comment = matName;
        }
        _nameLabel.setText(engName);
        _nameLabel.setToolTipText(comment);    
        setToolTipText(matName);
    }

    /**
     * Set the coefficient.
     */
    public void setCoefficient(double f) {
        _coefficientLabel.setValue(f);
    }

    /**
     * Returns the coefficient.
     */
    public double getCoefficient() {
        return _coefficientLabel.getValue();
    }
    
    public String getName() {
        // Always reads the name attribute, whatever the locale, unlike the name label, which shows
        // engname in an English locale.
        return _material.getAttribute("name");
    }

    /**
     * Returns the associated <code>UnitProcess</code>.
     */
    public UnitProcess getUnitProcess() {
        INode node = getNode();
        // Null when the node is absent or not a UnitProcess, whereas getProcess casts without
        // checking.
        return (node instanceof UnitProcess) ?
            (UnitProcess)node : null;
    }

    /**
     * Returns the associated node as <code>ProductSystemNode</code>.
     */
    public ProductSystemNode getProcess() {
        return (ProductSystemNode)getNode();
    }

    public Flow[] getFlows() {
        IConnection[] conns = getConnections();
        Flow[] flows = new Flow[conns.length];
        // arraycopy checks each element's type, so every connection must be a Flow or an
        // ArrayStoreException is thrown; no connections give an empty array.
        System.arraycopy(conns, 0, flows, 0, conns.length);
        return flows;
    }

    /**
     * The base class can veto first, and a source with no material is accepted; otherwise this
     * material judges the source's, e.g. this 'Steel' accepts a source 'Steel-rolled' through
     * Material's prefix rule.
     */
    public boolean isInputAcceptedFrom(IConnector src, IConnection c) {
        if (!super.isInputAcceptedFrom(src, c)) return false;
        FlowConnector srcFlowCon = (FlowConnector)src;
        if (srcFlowCon==null)
            return true;
        else {
            IMaterial otherMaterial = srcFlowCon.getMaterial();
            if (otherMaterial == null) return true;
            
            return (getMaterial().accepts(otherMaterial));
        }
    }

    /**
     * Mirrors isInputAcceptedFrom for the target; the test is still this material's accepts,
     * called with the target's material.
     */
    public boolean isOutputAcceptedTo(IConnector trg, IConnection c) {
        if (!super.isOutputAcceptedTo(trg, c)) return false;
        FlowConnector trgFlowCon = (FlowConnector)trg;
        if (trgFlowCon==null)
            return true;        
        else {
            IMaterial otherMaterial = trgFlowCon.getMaterial();
            if (otherMaterial == null) return true;
            
            return (getMaterial().accepts(otherMaterial));
        }
    }
    
    public ILabel getNameLabel() {
        return _nameLabel;
    }

    public ILabel getCoefficientLabel() {
        return _coefficientLabel;
    }

    // IComponent implementation

    public void delete() {
        // The two labels are created by this connector, so they are deleted with it, before the
        // base delete runs.
        _nameLabel.delete();
        _coefficientLabel.delete();
        super.delete();
    }

    public Object clone() throws CloneNotSupportedException {
        // The flag is read before super.clone runs; only a new clone gets its own label copies,
        // otherwise the clone shares the original's label objects.
        boolean isNewClone = isNewClone();
        FlowConnector con = (FlowConnector)super.clone();
        if (isNewClone) {
            con._nameLabel = (ILabel)((IComponent)_nameLabel).clone();
            con._coefficientLabel = (NumberField)_coefficientLabel.clone();
        }

        return con;
    }

    /**
     * @param demand The demand to set.
     */
    public void setDemand(double demand) {
        this._demand = demand;
    }

    /**
     * @return Returns the demand.
     */
    public double getDemand() {
        return _demand;
    }

    /**
     * @param throughput The throughput to set.
     */
    public void setSupply(double throughput) {
        // Stored in _throughput; getSupply returns that same field.
        this._throughput = throughput;
    }

    public double getSupply() {
        return _throughput;
    }

    public void setFixed(boolean fixed) {
        this._fixed = fixed;
    }

    public boolean isFixed() {
        return this._fixed;
    }
}
