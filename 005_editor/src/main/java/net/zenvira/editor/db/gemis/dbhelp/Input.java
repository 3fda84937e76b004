/*
 * Input-side flow connector: passing false anchors it on the left and left-aligns its name label.
 */
package net.zenvira.editor.db.gemis.dbhelp;

public class Input extends FlowConnector
{
    public Input(IMaterial material, double coefficient)
    {
        super(false, material, coefficient);
    }
}
