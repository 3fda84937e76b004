package net.zenvira.editor.action;

import de.rallenia.dems.ged.action.ActionBar;

import org.eclipse.jface.action.IToolBarManager;

/**
 * Adds the Refresh LCA and Manage material catalog actions to the actions of ActionBar.
 */
public class ProductSystemActionBar extends ActionBar {

    protected void buildActions() {
        super.buildActions();
        addRetargetAction(new RefreshLCARetargetAction());
        addRetargetAction(new ManageMaterialCatalogRetargetAction());
    }

    public void contributeToToolBar(IToolBarManager toolBar) {
        super.contributeToToolBar(toolBar);
        toolBar.add(getAction(RefreshLCAAction.ID));
        toolBar.add(getAction(ManageMaterialCatalogAction.ID));
    }
}
