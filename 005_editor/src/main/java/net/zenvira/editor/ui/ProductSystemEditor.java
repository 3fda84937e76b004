/*
 * Graphical editor page for a product system, built on GEDEditor with a ProductEditorIO as its
 * model source. setInput loads the model through _application and titles the part from the input
 * name. createActions registers two product-specific actions, and linkObjects fills the palette
 * and viewer from the loaded model once both part-control creation and init are flagged as done.
 */
package net.zenvira.editor.ui;

import de.rallenia.dems.ged.GEDEditor;
import de.rallenia.dems.ged.model.IMetaModel;
import de.rallenia.dems.ged.model.IModel;

import java.util.logging.Logger;

import net.zenvira.editor.action.ManageMaterialCatalogAction;
import net.zenvira.editor.action.RefreshLCAAction;
import net.zenvira.editor.model.CascadingPalette;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemMetaModel;

import org.eclipse.ui.IEditorInput;

/**
 * Editor for a product system
 */
public class ProductSystemEditor extends GEDEditor
{
    private static final Logger LOGGER = Logger.getLogger(ProductSystemEditor.class.getName());

    public final static String ID = ProductSystemEditor.class.getName();

    public ProductSystemEditor()
    {
        // The no-argument form creates its own ProductEditorIO, which no ProductEditor shares.
        this(new ProductEditorIO());
    }

    /**
     * Konstruktor
     */
    public ProductSystemEditor(ProductEditorIO pei)
    {
        super(pei);
    }

    public void setInput(final IEditorInput input)
    {
        // The base setInput runs first; if loading fails the error is only logged, the input stays
        // set and the titles keep their previous values.
        super.setInput(input);
        try
        {
            String title = input.getName();
            _application.loadModel(input);
            String modelName = title;
            String ext = ".model";
            // The title drops a trailing ".model", so "report.model" becomes "report", "notes.txt"
            // stays unchanged, and a null name becomes "unbenannt".
            if (modelName == null)
            {
                modelName = "unbenannt";
            }
            else
            {
                if (modelName.endsWith(ext))
                    modelName = modelName.substring(0, modelName.length() - ext.length());
            }
            setTitle(modelName);
            setPartName(modelName);
            // An empty content description leaves no extra text under the part's title.
            setContentDescription("");
        }
        catch (Exception e)
        {
            LOGGER.severe("Unable to load model from " + input.getName());
            e.printStackTrace();
        }
    }

    /**
     * @return the product system the editor takes its information from
     */
    public ProductSystem getProductSystem()
    {
        // The cast holds while the model is a ProductSystem, which is the type
        // ProductEditorIO.getModel returns.
        return (ProductSystem) getModel();
    }

    protected void createActions()
    {
        super.createActions();
        // Both actions receive this editor, so they can reach its product system through
        // getProductSystem.
        getActionRegistry().registerAction(new ManageMaterialCatalogAction(this));
        getActionRegistry().registerAction(new RefreshLCAAction(this));
    }

    protected void linkObjects()
    {
        // Does nothing until both flags are set, because the viewer and the edit domain need the
        // part control and the loaded model together.
        if (_createPartControlDone && _initDone)
        {
            IModel assessment = _application.getModel();
            IMetaModel metaModel = assessment.getMetaModel();
            // The palette is built from the model's metamodel, which must be a
            // ProductSystemMetaModel for this cast to succeed.
            CascadingPalette paletteRoot = new CascadingPalette((ProductSystemMetaModel) metaModel);
            _editDomain.setPaletteRoot(paletteRoot);
            // After the viewer shows the model, the product system also receives the workbench
            // window of this editor's site.
            _graphicalViewer.setContents(assessment);
            ((ProductSystem) assessment).setWorkBenchWindow(getSite().getWorkbenchWindow());
        }
    }

}
