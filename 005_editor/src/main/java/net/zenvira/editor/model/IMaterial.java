package net.zenvira.editor.model;

/**
 * 
 * Each Material implementing this interface can be added to a Global Entity 'FlowConnector'.
 * A FlowConnector represents in- and outgoing flows of Material to and from a Unit Process.
 * 
 * @see net.zenvira.editor.model.MaterialAttributes
 * @see net.zenvira.editor.model.FlowConnector
 */
public interface IMaterial {
    public MaterialAttributes getAttributes();
    public void addAttribute(String name, String valstr);
    public String getAttribute(String name);
    /**
     * The receiver decides whether the argument may be connected. FlowConnector always calls it on
     * its own material.
     */
    public boolean accepts(IMaterial mat);

}
