package de.rallenia.dems.ged;

import de.rallenia.dems.ged.model.IModel;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;

/**
 * The editor's link to storage: loads the model it edits and writes it back.
 */
public interface IGEDEditorIO {

	/**
	 * @return the model loaded last (or created last)
	 */
	IModel getModel();

	/**
	 * Reads the model of the given editor input; getModel returns it afterwards.
	 */
	void loadModel(IEditorInput input) throws Exception;

	/**
	 * Writes the current model to the file of the given editor input.
	 */
	void save(IEditorInput input, IProgressMonitor monitor) throws Exception;

	/**
	 * Writes the current model to a new file.
	 */
	void saveAs(IFile file, IProgressMonitor monitor) throws Exception;
}
