/*
 * An output connector: a FlowConnector created with the flag true.
 */
package net.zenvira.editor.db.gemis.dbhelp;

public class Output extends FlowConnector
{
    public Output (IMaterial type,double coefficient)
    {
        super(true,type,coefficient);
    }
}
