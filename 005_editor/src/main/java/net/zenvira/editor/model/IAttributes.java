/*
 * Contract for a store of string-valued attributes whose lookup may reject unknown names with
 * IllegalAttributeNameException.
 */
package net.zenvira.editor.model;

import java.util.Map;

public interface IAttributes {
    
    public void addAttribute(String name, String valstr);
    public String getAttributeValue(String name) throws IllegalAttributeNameException;
    public Map getAttributesMap();

}
