package de.rallenia.dems.ged.ui;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import de.rallenia.dems.commons.util.Unzip;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.WizardNewProjectCreationPage;

/**
 * Wizard creating a new project whose content is unpacked from a template zip of a plugin.
 */
public abstract class NewProjectWizard extends Wizard implements INewWizard {

	/** the plugin holding the project template. */
	private final Plugin _plugin;

	/** the page asking the project name. */
	private WizardNewProjectCreationPage _page;

	/**
	 * Creates the wizard.
	 * @param plugin the plugin holding the project template.
	 */
	public NewProjectWizard(final Plugin plugin) {
		_plugin = plugin;
		setNeedsProgressMonitor(true);
	}

	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		setWindowTitle(getWizardTitle());
	}

	public void addPages() {
		_page = new WizardNewProjectCreationPage("newProject");
		_page.setTitle(getPageTitle());
		_page.setDescription(getPageDescription());
		addPage(_page);
	}

	public boolean performFinish() {
		final IProject project = _page.getProjectHandle();
		final IProjectDescription description = ResourcesPlugin.getWorkspace().newProjectDescription(
				project.getName());
		if (!_page.useDefaults()) {
			description.setLocation(_page.getLocationPath());
		}
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
			protected void execute(final IProgressMonitor monitor) throws CoreException,
					InvocationTargetException {
				project.create(description, monitor);
				project.open(monitor);
				try {
					// The template is looked up in the bundle; a bundle packed as jar gets it
					// extracted to a file first.
					URL zip = FileLocator.toFileURL(getPlugin().getBundle().getEntry(
							getProjectTemplateZipName()));
					Unzip.unzip(project.getLocation().toFile(), new File(zip.getPath()));
				} catch (IOException e) {
					throw new InvocationTargetException(e);
				}
				project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			}
		};
		try {
			getContainer().run(false, true, op);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			Throwable cause = e.getTargetException();
			MessageDialog.openError(getShell(), getWizardTitle(), String.valueOf(cause.getMessage()));
			return false;
		}
		notifyProjectCreated(project);
		return true;
	}

	/**
	 * gets the plugin holding the project template.
	 * @return the plugin given to the constructor.
	 */
	protected Plugin getPlugin() {
		return _plugin;
	}

	/**
	 * @return description of the project page.
	 */
	protected abstract String getPageDescription();

	/**
	 * @return title of the project page.
	 */
	protected abstract String getPageTitle();

	/**
	 * @return title of the wizard window.
	 */
	protected abstract String getWizardTitle();

	/**
	 * @return name of the template zip at the root of the plugin.
	 */
	protected abstract String getProjectTemplateZipName();

	/**
	 * Called once the project is created, unpacked and refreshed.
	 * @param project the new project.
	 */
	protected abstract void notifyProjectCreated(IProject project);
}
