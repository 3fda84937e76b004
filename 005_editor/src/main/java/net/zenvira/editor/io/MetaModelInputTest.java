/*
 * Reads the meta model from database/indexer.xml through ModelIO and creates sample instances from
 * its templates, logging each one; any exception is printed rather than thrown.
 */
package net.zenvira.editor.io;

import java.io.File;
import java.util.Iterator;
import java.util.logging.Logger;

import net.zenvira.editor.model.Material;
import net.zenvira.editor.model.MaterialTemplate;
import net.zenvira.editor.model.ProductSystemMetaModel;
import net.zenvira.editor.model.UnitProcessTemplate;

public class MetaModelInputTest {

    /**
     * The Logger.
     */
    private static Logger LOGGER = Logger.getLogger(MetaModelInputTest.class.getName());

    private ProductSystemMetaModel metamodel = null;

    public void read() {
	File aMetamodelFile = new File("database/indexer.xml");
	LOGGER.info("Building MetaModel from file = " + aMetamodelFile.getAbsolutePath());

	try {

	    LOGGER.info("MetaModel read");

	    metamodel = ModelIO.readProductSystemMetaModel(aMetamodelFile);
	    LOGGER.info("MetaModel printed");

	    LOGGER.info("Testing materials====================================");
	    MaterialTemplate materialtemplate = null;
	    Material newmaterial = null;
	    int materialCounter = 0;
	    // Every template is stepped over with next(), but only every hundredth is instantiated, at
	    // counters 0, 100, 200 and so on; with 250 templates that gives three instances.
	    for (Iterator iterator = metamodel.getMaterialTemplates().iterator(); iterator.hasNext();) {

		if (materialCounter % 100 == 0) {
		    materialtemplate = (MaterialTemplate) iterator.next();

		    newmaterial = materialtemplate.newInstance();

		    LOGGER.info(newmaterial.toString());
		} else {
		    iterator.next();
		}
		materialCounter++;
	    }

	    int test = 0;
	    LOGGER.info("Testing processes====================================");
	    UnitProcessTemplate processtemplate = null;
	    Object newprocess = null;

	    // Process templates are sampled the same way at every thousandth, starting at 0, so a list
	    // of 1000 or fewer yields only the first.
	    for (Iterator iterator1 = metamodel.getProcessTemplates().iterator(); iterator1.hasNext();) {
		if (test % 1000 == 0) {
		    processtemplate = (UnitProcessTemplate) iterator1.next();
		    newprocess = processtemplate.newInstance();
		    LOGGER.info(newprocess.toString());

		}

		else {
		    iterator1.next();
		}
		test++;

	    }
	} catch (Exception exception) {
	    exception.printStackTrace();
	}
    }

    /**
     * Runs read() once; nothing is returned or checked.
     */
    public static void main(String[] aArgs) {
	MetaModelInputTest metamodelInTest = new MetaModelInputTest();
	metamodelInTest.read();

    }

}
