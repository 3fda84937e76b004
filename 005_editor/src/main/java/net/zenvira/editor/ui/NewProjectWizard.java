/*
 * Configures the base project wizard with localized texts, a template archive name and the Zenvira
 * plug-in. The same plug-in instance goes to the superclass constructor and is returned by
 * getPlugin.
 */
package net.zenvira.editor.ui;

import net.zenvira.editor.ZenviraPlugin;
import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Plugin;

public class NewProjectWizard extends de.rallenia.dems.ged.ui.NewProjectWizard
{

    public NewProjectWizard()
    {
        super(ZenviraPlugin.getPlugin());
    }

    protected String getPageDescription()
    {
        return ZenviraPluginNLS.getString("NewProjectWizard.pageDescription");
    }

    protected String getPageTitle()
    {
        return ZenviraPluginNLS.getString("NewProjectWizard.pageTitle");
    }

    protected String getWizardTitle()
    {
        return ZenviraPluginNLS.getString("NewProjectWizard.wizardTitle");
    }

    protected String getProjectTemplateZipName()
    {
        // Plain archive name with no path; the base wizard uses it to find the template.
        return "project.zip"; 
    }

    protected Plugin getPlugin()
    {
        return ZenviraPlugin.getPlugin();
    }

    /**
     * Left empty, so creating a project triggers no further work in this subclass.
     */
    protected void notifyProjectCreated(IProject project)
    {
        // Do nothing
    }

}
