/*
 * Supplies the model-creation wizard with localized page texts and a default file name. It creates
 * the model by delegating to a fresh ProductEditorIO, which builds a titled product system and
 * writes it into the chosen file.
 */
package net.zenvira.editor.ui;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;

public class NewModelWizard extends de.rallenia.dems.ged.ui.NewModelWizard
{
    public static Logger LOGGER = Logger.getLogger(NewModelWizard.class.getName());

    protected void createNewModel(final String title, final IFile modelFile, final IProgressMonitor monitor)
            throws Exception
    {
        // ProductEditorIO.createNewModel replaces the file's contents through setContents, so
        // modelFile must already exist when this runs.
        final ProductEditorIO pei = new ProductEditorIO();
        LOGGER.info("Creating new model = " + title);
        pei.createNewModel(title, modelFile, monitor);
    }

    protected String getFileNameSuggestion()
    {
        // A localized base name plus ".model", the extension the editors strip off when titling a
        // model.
        return ZenviraPluginNLS.getString("NewModelWizard.fileNameSuggestion") + ".model";
    }

    protected String getPageDescription()
    {
        return ZenviraPluginNLS.getString("NewModelWizard.pageDescription") ;
    }

    protected String getPageTitle()
    {
        return ZenviraPluginNLS.getString("NewModelWizard.pageTitle") ;
    }
}
