/*
 * Contract for anything that can be carried by a flow: name, short name, category, description,
 * colour, attributes, and a check whether another material is accepted. Material and Component
 * implement it.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import java.awt.Color;

import net.zenvira.editor.model.Attributes;

public interface IMaterial
{
    public Attributes getAttributes();

    public void setDescription(String description);
    public String getDescription();

    public void setCategory(String category);
    public String getCategory();
    
    public String getName();
    public void setName(String name);
    
    public void setShortName(String shortName);
    public String getShortName();
    
    public void setColor(Color color);
    public Color getColor();
    
    public boolean accepts(IMaterial material);
}
