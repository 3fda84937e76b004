/*
 * Groups a product meta model with a product tree, a product system and a title. The meta model is
 * fixed at construction, while the title can be changed.
 */
package net.zenvira.editor.db.gemis.dbhelp;

public class ProductModel
{
    private ProductMetaModel _metaModel;
    private ProductTree _productTree;
    private ProductSystem _productSystem;
    private String _title;
    
    public ProductModel (ProductMetaModel metaModel)
    {
        _metaModel=metaModel;
    }
    
    public ProductTree getProductTree ()
    {
        return _productTree;
    }
    
    public ProductSystem getProductSystem ()
    {
        return _productSystem;
    }
  
    public ProductMetaModel getMetaModel ()
    {
        return _metaModel;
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
