/*
 * Static entry points that read and write product systems and their meta models. A read parses the
 * stream or file into XML objects through the inherited XModelIO methods, then hands them to a new
 * ModelBuilder. A write runs the other way, through XModelBuilder and the inherited write. A
 * product system can only be read against a meta model that is already loaded, because that meta
 * model's catalog resolves the material names.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import net.zenvira.editor.xml.XMetaModel;
import net.zenvira.editor.xml.XModel;

public class ModelIO extends XModelIO
{
    public static Logger LOGGER=Logger.getLogger(ModelIO.class.getName());

    ///////////////////////////////////////////////////////////////////////////
    ///// PUBLIC: ACCESS
    ///////////////////////////////////////////////////////////////////////////

    // FULL-MODEL
 
    public static ProductSystem readProductSystem (InputStream is,ProductSystemMetaModel metaModel) throws Exception
    {
        XModel model=ModelIO.readXModel(is);
        // A new builder for each call keeps the input and output lookup maps of separate documents
        // apart.
        return new ModelBuilder().createProductSystem(model,metaModel);
    }
    
    public static ProductSystem readProductSystem (File file,ProductSystemMetaModel metaModel) throws Exception
    {
        XModel model=ModelIO.readXModel(file);
        return new ModelBuilder().createProductSystem(model,metaModel);
    }
    
    public static ProductSystemMetaModel readProductSystemMetaModel (File file) throws Exception
    {
        LOGGER.info("Building MetaModel from file = "+file);
        XMetaModel metaMod=ModelIO.readXMetaModel(file);
        // The file's URL is kept in the meta model and later used to resolve the image paths of
        // processes.
        return new ModelBuilder().createProductMetaModel(metaMod,file.toURL());
    }
    
    public static void writeProductSystem (OutputStream os,ProductSystem ps) throws Exception
    {
        XModelBuilder b=new XModelBuilder();
        XModel xModel=b.createXProductModel(ps);
        write(os,xModel);
    }
    
    public static void writeProductSystemMetaModel (OutputStream os,ProductSystemMetaModel psmm) throws Exception
    {
        XModelBuilder b=new XModelBuilder();
        XMetaModel xMetaModel=b.createXProductMetaModel(psmm);
        write(os,xMetaModel);
    }
}
