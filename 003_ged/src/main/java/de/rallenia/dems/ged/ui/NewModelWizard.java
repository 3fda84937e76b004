package de.rallenia.dems.ged.ui;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.IDE;

/**
 * Wizard creating a new model file in a container of the workspace and opening it in its editor.
 */
public abstract class NewModelWizard extends Wizard implements INewWizard {

	/** the workbench the wizard runs in. */
	private IWorkbench _workbench;

	/** the selection the container is proposed from. */
	private IStructuredSelection _selection;

	/** the page asking container and file name. */
	private WizardNewFileCreationPage _page;

	public NewModelWizard() {
		setNeedsProgressMonitor(true);
	}

	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		_workbench = workbench;
		_selection = selection;
		setWindowTitle(getPageTitle());
	}

	public void addPages() {
		_page = new WizardNewFileCreationPage("newModel", _selection);
		_page.setTitle(getPageTitle());
		_page.setDescription(getPageDescription());
		_page.setFileName(getFileNameSuggestion());
		addPage(_page);
	}

	public boolean performFinish() {
		// The file is created empty first, createNewModel then sets its contents.
		final IFile file = _page.createNewFile();
		if (file == null) {
			return false;
		}
		final String title = file.getFullPath().removeFileExtension().lastSegment();
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			protected void execute(final IProgressMonitor monitor) throws InvocationTargetException {
				try {
					createNewModel(title, file, monitor);
				} catch (Exception e) {
					throw new InvocationTargetException(e);
				}
			}
		};
		try {
			getContainer().run(false, true, op);
			IDE.openEditor(_workbench.getActiveWorkbenchWindow().getActivePage(), file);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			MessageDialog.openError(getShell(), getPageTitle(), String.valueOf(e.getTargetException()
					.getMessage()));
			return false;
		} catch (PartInitException e) {
			MessageDialog.openError(getShell(), getPageTitle(), e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Writes a new model with the given title into the existing, empty file.
	 * @param title title of the model.
	 * @param modelFile the file.
	 * @param monitor progress monitor.
	 * @throws Exception if the model cannot be written.
	 */
	protected abstract void createNewModel(String title, IFile modelFile, IProgressMonitor monitor)
			throws Exception;

	/**
	 * @return proposed file name, with extension.
	 */
	protected abstract String getFileNameSuggestion();

	/**
	 * @return description of the page.
	 */
	protected abstract String getPageDescription();

	/**
	 * @return title of the page.
	 */
	protected abstract String getPageTitle();
}
