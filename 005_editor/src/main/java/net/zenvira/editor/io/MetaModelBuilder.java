/*
 * Creates a ProductSystemMetaModel from a file's URL and fills it with the unit process and
 * material templates held by the DataBase instance, rather than parsing that file here.
 */
package net.zenvira.editor.io;

import java.io.File;
import java.net.MalformedURLException;
import java.util.logging.Logger;

import net.zenvira.editor.model.ProductSystemMetaModel;

/**
 * Builds a ProductSystemMetaModel from the templates of the database.
 */

class MetaModelBuilder {

    @SuppressWarnings("unused")
    private final static Logger LOGGER = Logger.getLogger(MetaModelBuilder.class.getName());

    private ProductSystemMetaModel metaModel;

    public MetaModelBuilder(File aFile) throws MalformedURLException {
	metaModel = new ProductSystemMetaModel(aFile.toURL());

    }

    /**
     * Each call sets the templates again on the same model object and returns that object.
     */
    protected ProductSystemMetaModel buildProductSystemMetaModel() {

	DataBase theDB = DataBase.getInstance();

	metaModel.setProcessTemplates(theDB.getUnitProcessTemplates());
	metaModel.setMaterialTemplates(theDB.getMaterialTemplates());

	return metaModel;
    }

}
