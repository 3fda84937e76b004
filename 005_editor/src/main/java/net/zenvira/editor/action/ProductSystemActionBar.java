package net.zenvira.editor.action;

import de.rallenia.dems.ged.action.ActionBar;

import org.eclipse.jface.action.IToolBarManager;

/**
 * Both overrides only delegate to ActionBar and add no actions.
 */
public class ProductSystemActionBar extends ActionBar {

    protected void buildActions() {
        super.buildActions();
    }

    public void contributeToToolBar(IToolBarManager toolBar) {
        super.contributeToToolBar(toolBar);
    }
}
