package net.zenvira.editor.ui;

import de.rallenia.dems.ged.IGEDEditorIO;
import de.rallenia.dems.ged.model.IModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.logging.Logger;

import net.zenvira.editor.io.ModelIO;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemMetaModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**
 * Reads, writes editor data from/to a file 
 */
public class ProductEditorIO implements IGEDEditorIO
{
    private static final Logger LOGGER = Logger.getLogger(ProductEditorIO.class.getName());

    /**
     * URL of the model file
     */
    private URL _modelURL = null;

    /**
     * null until createNewModel or loadModel has run; save and saveAs write whatever is held at
     * that moment.
     */
    private ProductSystem _productSystem = null;

    public ProductEditorIO()
    {
    }

    private ProductSystemMetaModel getProjectMetaModel(IProject project)
    {
        try
        {
            // A relative java.io.File, so it resolves against the process working directory. Any
            // read failure is rethrown unchecked.
            return ModelIO.readProductSystemMetaModel(new File("database/indexer.xml"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Saves the current product system to the file of the given editor input
     * 
     * @param input
     *            editor input
     * @param monitor
     *            Progress monitor
     */
    public void save(IEditorInput input, IProgressMonitor monitor) throws Exception
    {
        IFile modelFile = ((IFileEditorInput) input).getFile();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ModelIO.writeProductSystem(out, _productSystem);
        // force=true writes even if the file is out of sync with the file system;
        // keepHistory=false adds no local history entry.
        modelFile.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, monitor);
        out.close();
    }

    /**
     * Saves the product system to a new file
     * 
     * @param modelFile
     *            Model file
     * @param monitor
     *            Progress monitor
     */
    public void saveAs(IFile modelFile, IProgressMonitor monitor) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ModelIO.writeProductSystem(out, _productSystem);
        // IFile.create fails if the file already exists, so an existing target is overwritten instead.
        if (modelFile.exists())
            modelFile.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, monitor);
        else
            modelFile.create(new ByteArrayInputStream(out.toByteArray()), true, monitor);
        out.close();
    }

    /**
     * Creates a new product system with the given title and writes it to the given file
     * 
     * @param title
     *            title
     * @param modelFile
     *            model file
     * @param monitor
     *            progress monitor
     */
    public void createNewModel(String title, IFile modelFile, IProgressMonitor monitor) throws Exception
    {
        // Replaces the held product system, so a later save writes this new model.
        _productSystem = new ProductSystem(getProjectMetaModel(modelFile.getProject()));
        _productSystem.setTitle(title);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ModelIO.writeProductSystem(out, _productSystem);
        // setContents requires the file to exist already.
        modelFile.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, monitor);
        out.close();
    }

    public void loadModel(IEditorInput input) throws Exception
    {
        // The input must be an IFileEditorInput, otherwise this throws ClassCastException.
        IFile modelFile = ((IFileEditorInput) input).getFile();
        String modelName = input.getName();
        String ext = ".model";
        // Title derivation: "Plant.model" becomes "Plant", a name without ".model" stays
        // unchanged, and null becomes "unbenannt".
        if (modelName == null)
        {
            modelName = "unbenannt";
        }
        else
        {
            if (modelName.endsWith(ext))
                modelName = modelName.substring(0, modelName.length() - ext.length());
        }
        _productSystem = ModelIO.readProductSystem(modelFile.getContents(), getProjectMetaModel(modelFile
                .getProject()));
        // The title always follows the file name derived above.
        _productSystem.setTitle(modelName);
    }

    public IModel getModel()
    {
        return _productSystem;
    }

}
