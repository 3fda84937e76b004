package net.zenvira.editor.io;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Logger;

import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemMetaModel;

/**
 * The ModelIO provides the functionality to read a product system from a File
 * or an InputStream, to read a meta model and to write a product system.
 */
public class ModelIO {

    /**
     * The logger.
     */
    public static Logger LOGGER = Logger.getLogger(ModelIO.class.getName());

    /**
     * Builds a new product system from an input stream.
     * 
     * @param aInputStream
     *                 the input stream
     * @param metaModel
     * @return the product system which was loaded
     * @throws Exception
     *                 if the product system cannot be built for some reason
     */
    public static ProductSystem readProductSystem(InputStream aInputStream,
	    ProductSystemMetaModel metaModel) throws Exception {
	// Each call uses a fresh builder; nothing is cached between reads.
	ProductSystemBuilder builder = new ProductSystemBuilder(aInputStream, metaModel);
	return builder.buildProductSystem();
    }

    /**
     * Builds a new product system from a given file.
     * 
     * @param aFile
     *                 the file to load.
     * @param metaModel
     * @return the loaded product system.
     * @throws Exception
     *                 if the product system cannot be read for some reason.
     */
    public static ProductSystem readProductSystem(File aFile, ProductSystemMetaModel metaModel)
	    throws Exception {
	// Same as the stream variant, reading from the file instead.
	ProductSystemBuilder builder = new ProductSystemBuilder(aFile, metaModel);
	return builder.buildProductSystem();
    }

    /**
     * Builds a new product system meta model from a MetaModel file.
     * 
     * @param aFile
     *                 the file.
     * @return the meta model
     * @throws Exception
     *                 if the model cannot be read for some reason.
     */
    public static ProductSystemMetaModel readProductSystemMetaModel(File aFile) throws Exception {
	// The file only supplies the meta model's URL. The process and material templates come from
	// the DataBase singleton, so the result reflects the database state at the time of the call.
	MetaModelBuilder builder = new MetaModelBuilder(aFile);
	return builder.buildProductSystemMetaModel();
    }

    /**
     * Writes a ProductSystem to an OutputStream.
     * 
     * @param aOutputStream
     *                 the OutputStream to write to.
     * @param aProductSystem
     *                 the ProductSystem to write.
     * @throws Exception
     *                 if the ProductSystem cannot be written to the OutputSteam for some
     *                 reason.
     */
    public static void writeProductSystem(OutputStream aOutputStream, ProductSystem aProductSystem)
	    throws Exception {
	// A new serializer is created per call; nothing carries over between writes.
	ProductSystemSerializer serializer = new ProductSystemSerializer(aOutputStream,
		aProductSystem);
	serializer.serializeProductSystem();
    }
}
