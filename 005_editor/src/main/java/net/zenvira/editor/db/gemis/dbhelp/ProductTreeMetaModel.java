/*
 * Meta model for product trees that stores the material catalog and URL and registers only the
 * zoom and marquee tools.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.ged.model.MetaModel;

import java.net.URL;

public class ProductTreeMetaModel extends MetaModel
{
	private final MaterialCatalog _materialCatalog;
	public ProductTreeMetaModel(URL url, MaterialCatalog catalog) 
	{
		_materialCatalog = catalog;
		
		setURL(url);

		addTool("ZOOM_TOOL");
		addTool("MARQUEE_TOOL");
	}
	public MaterialCatalog getMaterialCatalog()
	{
		return _materialCatalog;
	}
}
