/*
 * A diagram connection running from an Output connector to an Input connector, drawn as a solid
 * one-pixel line with a thin arrow at the target. Its tooltip and line colour follow the material
 * of its ends once both ends are set. It also carries a plain throughput value. Splitting is
 * refused by returning null from both split factories, and the flow reports itself as not
 * editable.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.Connection;
import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IConnection;

public class Flow extends Connection
{
    private double _throughput;
    
    public Flow()
    {
        setLineWidth(1);
        setLineStyle("LINE_SOLID");
        setTargetDecoration("ARROW_THIN");
        setSourceDecoration("ARROW_NONE");
    }
    
    /**
     * Prefers the material of the source Output and falls back to the target Input; it returns
     * null only when neither end is attached.
     */
    public IMaterial getMaterialType()
    {
        Output output = getOutput();
        
        if (output != null)
        {
            return output.getMaterial();
        }
        else
        {
            Input input = getInput();
            
            if (input != null)
            {
                return input.getMaterial();
            }
            else 
            {
                return null;
            }
        }
    }
    
    public IConnection createNewSplitConnection()
    {
        return null;
    }
    
    public ConnectorNode createNewSplitPoint()
    {
        return null;
    }
    
    public void setOutput(Output output)
    {
        setSource(output);
    }
    
    public Output getOutput()
    {
        // The source is cast to Output, so a flow whose source is another connector type throws
        // ClassCastException here.
        return (Output)getSource();
    }
    
    public void setInput(Input input)
    {
        setTarget(input);
    }
    
    public Input getInput()
    {
        return (Input)getTarget();
    }
    
    public void setThroughput(double throughput)
    {
        _throughput = throughput;
    }
    
    public double getThroughput()
    {
        return _throughput;
    }

    public void update()
    {
        super.update();
        
        // Styling needs both ends. getMaterialType then takes the Output's material, so the colour
        // and tooltip come from the source side.
        if (getTarget() != null && getSource() != null)
        {
            setToolTipText(getMaterialType().getName());
            setLineColor(getMaterialType().getColor());
        }
    }
    
    public boolean isEditable()
    {
        return false;
    }
}
