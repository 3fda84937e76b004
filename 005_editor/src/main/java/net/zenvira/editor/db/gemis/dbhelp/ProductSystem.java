/*
 * A graph model whose nodes include unit processes and reference flows. Each typed getter scans
 * getNodes, keeps the nodes of one class and returns a new array in node order; the array is empty
 * if there are none. The adders delegate to addNode, and the meta model given to the constructor
 * is passed to Model and cast back by getProductSystemMetaModel.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Model;

import java.util.ArrayList;
import java.util.Collection;

public class ProductSystem extends Model
{
    private String _title;
     
    public ProductSystem (ProductSystemMetaModel metaModel)
    {
        super(metaModel);
    }
    
    public ProductSystemNode[] getProductSystemNodes ()
    {
        INode nodes[]=getNodes();
        Collection nodeCollection=new ArrayList();
        for (int i=0;i<nodes.length;i++){
            // Nodes of other types are skipped.
            if (nodes[i] instanceof ProductSystemNode) nodeCollection.add(nodes[i]);
        }
        // Passing a typed array of the right size makes toArray return a ProductSystemNode array;
        // a plain toArray() would return Object[], and this cast would then throw
        // ClassCastException.
        return (ProductSystemNode[])nodeCollection.toArray(new ProductSystemNode[nodeCollection.size()]);
    }
    
    public UnitProcess[] getUnitProcesses ()
    {
        INode nodes[]=getNodes();
        Collection nodeCollection=new ArrayList();
        for (int i=0;i<nodes.length;i++){
            if (nodes[i] instanceof UnitProcess) nodeCollection.add(nodes[i]);
        }
        return (UnitProcess[])nodeCollection.toArray(new UnitProcess[nodeCollection.size()]);
    }
    
    public ReferenceFlow[] getReferenceFlows ()
    {
        INode nodes[]=getNodes();
        Collection nodeCollection=new ArrayList();
        for (int i=0;i<nodes.length;i++){
            if (nodes[i] instanceof ReferenceFlow) nodeCollection.add(nodes[i]);
        }
        return (ReferenceFlow[])nodeCollection.toArray(new ReferenceFlow[nodeCollection.size()]);
    }
    
    public void addUnitProcess (UnitProcess process)
    {
        addNode(process);
    }
    
    public void addReferenceFlow (ReferenceFlow flow)
    {
        addNode(flow);
    }
    
    public ProductSystemMetaModel getProductSystemMetaModel ()
    {
        // The constructor passes a ProductSystemMetaModel to Model, and this cast relies on
        // getMetaModel returning that object.
        return (ProductSystemMetaModel)getMetaModel();
    }
  
    public void setTitle (String title)
    {
        _title=title;
    }
    
    public String getTitle ()
    {
        return _title;
    }
}
