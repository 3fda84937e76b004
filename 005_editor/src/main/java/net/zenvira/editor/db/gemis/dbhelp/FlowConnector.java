/*
 * An abstract connector for material flows on a process node. It holds a material, a coefficient
 * shown in a numeric label, a demand, a supply and a fixed flag. The boolean passed to the
 * constructor chooses the output or input variant: it sets the superclass arguments, the name
 * label alignment and the anchor side. Connection checks add a material-acceptance test to the
 * superclass rules. The two labels are deleted together with the connector, and fresh label copies
 * are made when it is cloned as a new copy.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.Connector;
import de.rallenia.dems.ged.model.IComponent;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.ILabel;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Label;

import net.zenvira.editor.model.NumberField;

public abstract class FlowConnector extends Connector
{
    private IMaterial _material;
    private double _demand;
    private double _throughput;
    private boolean _fixed;
    
    private ILabel _nameLabel = new Label();

    private NumberField _coefficientLabel = new NumberField();
    
    public FlowConnector(boolean output)
    {
        // Outputs pass (0, -1) and inputs pass (-1, 0) to Connector.
        super(output ? 0 : -1, output ? -1 : 0);
        
        // Outputs align their name to the right and anchor on the right side; inputs use the left
        // for both.
        _nameLabel.setTextAlign(output ? "RIGHT" : "LEFT");
        _coefficientLabel.setTextAlign("RIGHT");
        
        setShape("RIGHT_ARROW", 0.5f);
        setAnchor(output ? "ANCHOR_RIGHT" : "ANCHOR_LEFT");
    }
    
    public FlowConnector(boolean output, IMaterial material, double coefficient)
    {
        // Chaining through setMaterial means a null material fails with IllegalArgumentException
        // during construction.
        this(output);
        setMaterial(material);
        setCoefficient(coefficient);
    }
    
    public IMaterial getMaterial()
    {
        return _material;
    }
    
    public void setMaterial(IMaterial material)
    {
        if (material != null)
        {
            _material = material;

            // Colour and texts are copied when the material is set, so later changes to the
            // material show only after setMaterial is called again.
            setColor(material.getColor());
            
            String name = material.getName();
            String shortName = material.getShortName();
            // The label shows the short name; the full name appears only in the tooltips.
            _nameLabel.setText(shortName);
            _nameLabel.setToolTipText(name);
            setToolTipText(name);
        }
        else
        {
            throw new IllegalArgumentException("material must not be null");
        }
    }
    
    public void setCoefficient(double coefficient)
    {
        // The coefficient lives only in the NumberField, so the displayed value and getCoefficient
        // always agree.
        _coefficientLabel.setValue(coefficient);
    }
    
    public double getCoefficient()
    {
        return _coefficientLabel.getValue();
    }
    
    /**
     * Needs a material to have been set; a connector built with the one-argument constructor has
     * none yet.
     */
    public String getName()
    {
        return _material.getName();
    }
    
    public UnitProcess getProcess()
    {
        // Returns null when the owning node is not a UnitProcess, including when no node is set.
        INode node = getNode();
        
        if (node instanceof UnitProcess)
        {
            return (UnitProcess)node;
        }
        else
        {
            return null;
        }
    }
    
    public Flow[] getFlows()
    {
        IConnection[] connections = getConnections();
        Flow[] flows = new Flow[connections.length];
        // Copying into a Flow[] throws ArrayStoreException if any connection on this connector is
        // not a Flow.
        System.arraycopy(connections, 0, flows, 0, connections.length);
        
        return flows;
    }
    
    public boolean isInputAcceptedFrom(IConnector from, IConnection through)
    {
        if (super.isInputAcceptedFrom(from, through))
        {
            // Casting a null reference succeeds, so an unconnected end returns true; a connector
            // that is not a FlowConnector throws ClassCastException.
            FlowConnector fromFlow = (FlowConnector)from;
            
            if (fromFlow == null)
            {
                return true;
            }
            
            IMaterial otherMaterial = fromFlow.getMaterial();
            
            // A null material on the other end is accepted; otherwise this connector's material
            // decides, through its accepts method.
            return otherMaterial == null || getMaterial().accepts(otherMaterial);
        }
        
        return false;
    }
    
    public boolean isOutputAcceptedTo(IConnector to, IConnection through)
    {
        if (super.isOutputAcceptedTo(to, through))
        {
            FlowConnector toFlow = (FlowConnector)to;
            
            if (toFlow == null)
            {
                return true;
            }
            
            IMaterial otherMaterial = toFlow.getMaterial();
            
            // Same rule as isInputAcceptedFrom, applied to the target connector.
            return otherMaterial == null || getMaterial().accepts(otherMaterial);
        }
        
        return false;
    }
    
    public ILabel getNameLabel()
    {
        return _nameLabel;
    }
    
    public ILabel getCoefficientLabel()
    {
        return _coefficientLabel;
    }
    
    public void delete()
    {
        // The labels are removed before the connector itself so they do not outlive it.
        _nameLabel.delete();
        _coefficientLabel.delete();
        super.delete();
    }
    
    public Object clone() throws CloneNotSupportedException
    {
        // The flag is read before super.clone runs; only for a new clone are both labels cloned,
        // otherwise the label fields stay as super.clone left them.
        boolean newClone = isNewClone();
        FlowConnector clone = (FlowConnector)super.clone();
        
        if (newClone)
        {
            clone._nameLabel = (ILabel)((IComponent)_nameLabel).clone();
            clone._coefficientLabel = (NumberField)_coefficientLabel.clone();
        }
        
        return clone;
    }
    
    public void setDemand(double demand)
    {
        _demand = demand;
    }
    
    public double getDemand()
    {
        return _demand;
    }
    
    public void setSupply(double supply)
    {
        // Supply is stored in the _throughput field.
        _throughput = supply;
    }
    
    public double getSupply()
    {
        return _throughput;
    }
    
    public void setFixed(boolean fixed)
    {
        _fixed = fixed;
    }
    
    public boolean isFixed()
    {
        return _fixed;
    }
}
