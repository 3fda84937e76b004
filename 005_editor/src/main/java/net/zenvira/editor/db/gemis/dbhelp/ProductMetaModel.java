/*
 * Bundles one material catalog and one URL with a tree meta model and a system meta model, both of
 * which the constructor builds from that same catalog and URL. All four fields are final and set
 * only in the constructor, so the two meta models keep referring to the same catalog instance.
 * toString prints the catalog and the system meta model.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import java.net.URL;
import java.util.logging.Logger;

/**
 * ProductMetaModel holds a ProductTreeMetaModel and a ProductSystemMetaModel in one class. 
 */
public class ProductMetaModel 
{
    private static Logger LOGGER= Logger.getLogger(ProductMetaModel.class.getName());
    private final MaterialCatalog _materialCatalog;
    private final URL _URL;
    private final ProductTreeMetaModel _productTreeMetaModel;
    private final ProductSystemMetaModel _productSystemMetaModel;

    public ProductMetaModel(URL url,MaterialCatalog catalog)
    {
        _URL=url;
        _materialCatalog=catalog;
        // Both sub-models receive this exact catalog, so material lookups in a tree and in a
        // system resolve to the same objects.
        _productTreeMetaModel=new ProductTreeMetaModel(_URL,catalog);
        _productSystemMetaModel=new ProductSystemMetaModel(_URL,catalog);
    }

    public ProductTreeMetaModel getProductTreeMetaModel()
    {
        return _productTreeMetaModel;
    }
    
    public ProductSystemMetaModel getProductSystemMetaModel()
    {
        return _productSystemMetaModel;
    }
    
    public MaterialCatalog getMaterialCatalog()
    {
        return _materialCatalog;
    }

    public URL getURL(){
        return _URL;
    }
    
    public String toString ()
    {
        // The tree meta model is not included in this printout.
        StringBuffer buf=new StringBuffer("Printing ProductMetaMopdel===================================\n");
        buf.append("1. MaterialCatalog:\n");
        buf.append(_materialCatalog.toString()+"\n");
        buf.append("2. ProductSystemMetaModel:\n");
        buf.append(_productSystemMetaModel.toString()+"\n");
        buf.append("============================================================\n");
        return buf.toString();
    }
}
