/*
 * Model for a product tree, bound to the product tree meta model of the given ProductModel. The
 * constructor creates a default root Component from that meta model's material catalog, numbered 1
 * and named "product". setRootComponent replaces this root.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.Model;

public class ProductTree extends Model
{
	private Component _rootComponent;
	private final ProductModel _productModel;

	public ProductTree(ProductModel productModel)
	{
		super(productModel.getMetaModel().getProductTreeMetaModel());
		_productModel = productModel;
		_rootComponent = new Component(productModel.getMetaModel().getProductTreeMetaModel().getMaterialCatalog());
		_rootComponent.setNumber(1);
		_rootComponent.setName("product");
	}
	public ProductModel getProductModel()
	{
		return _productModel;
	}
	public void setRootComponent(Component component)
	{
		_rootComponent = component;
	}
	public Component getRootComponent()
	{
		return _rootComponent;
	}
	/**
	 * The cast holds because the constructor hands the product tree meta model to the superclass.
	 */
	public ProductTreeMetaModel getProductTreeMetaModel()
	{
		return (ProductTreeMetaModel) getMetaModel();
	}
}
