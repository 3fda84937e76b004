package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.NodePropertySource;

public class UtilizationProcessPropertySource
    extends NodePropertySource
{

/**
 * The default constructor.
 *
 * @param  node  The node having the properties.
 */
public UtilizationProcessPropertySource(UtilizationProcess node)
{
    super(node);

    // Only five properties; category, scalingFactor and comment are not shown for utilization
    // processes.
    addPropertyDescriptor("name");
    addPropertyDescriptor("childCount");
    addPropertyDescriptor("inputCount");
    addPropertyDescriptor("outputCount");
    addPropertyDescriptor("description");
}

}
