/*
 * Registers eight property names, from name to comment, for a UnitProcess node with the
 * NodePropertySource base, right after the base constructor has taken the node.
 */
package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.NodePropertySource;

public class UnitProcessPropertySource
    extends NodePropertySource
{

/**
 * The default constructor.
 *
 * @param  node  The node having the properties.
 */
public UnitProcessPropertySource(UnitProcess node)
{
    super(node);

    addPropertyDescriptor("name");
    addPropertyDescriptor("category");
    addPropertyDescriptor("scalingFactor");
    addPropertyDescriptor("childCount");
    addPropertyDescriptor("inputCount");
    addPropertyDescriptor("outputCount");
    addPropertyDescriptor("description");
    addPropertyDescriptor("comment");
}

}
