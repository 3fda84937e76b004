/*
 * Builds the initial workbench layout for modelling. It puts a resource navigator in a left column
 * and properties and outline below it, registers the chart view as a fast view, and adds wizard,
 * show-view and navigate shortcuts.
 */
package net.zenvira.editor.ui;

import net.zenvira.editor.ui.views.ChartView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class ModellingPerspective implements IPerspectiveFactory
{

    public void createInitialLayout(IPageLayout layout)
    {
        final String chartViewId = ChartView.class.getName();
        final String OUTLINE_ID = IPageLayout.ID_OUTLINE;
        final String PROPERTIES_ID = IPageLayout.ID_PROP_SHEET;
        final String RESOURCE_NAVIGATOR_ID = "org.eclipse.ui.views.ResourceNavigator";

        final String editorAreaId = layout.getEditorArea();
        // The new folder takes 20 percent of the editor area's width on its left, so the editor
        // keeps the other 80 percent.
        final IFolderLayout leftTop = layout.createFolder("leftTop", IPageLayout.LEFT, .2f, editorAreaId);
        // Refers to leftTop by id, so it must come after leftTop is created; the 0.5 ratio splits
        // that column in half, navigator above and properties and outline below.
        final IFolderLayout leftBottom = layout.createFolder("leftBottom", IPageLayout.BOTTOM, .5f, "leftTop");

        // As a fast view the chart is not docked and opens on demand at half the window size.
        layout.addFastView(chartViewId, .5f);

        leftTop.addView(RESOURCE_NAVIGATOR_ID);

        leftBottom.addView(PROPERTIES_ID);
        leftBottom.addView(OUTLINE_ID);

        layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.folder");
        layout.addNewWizardShortcut("org.eclipse.ui.wizards.new.file");

        layout.addShowViewShortcut(RESOURCE_NAVIGATOR_ID);
        layout.addShowViewShortcut(OUTLINE_ID);
        layout.addShowViewShortcut(PROPERTIES_ID);
        layout.addActionSet("org.eclipse.ui.NavigateActionSet");
    }
}
