package net.zenvira.editor.action;

import java.net.URL;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.actions.RetargetAction;

/**
 * Implementation of {@link RetargetAction} for {@link ManageMaterialCatalogAction}.
 */
public class ManageMaterialCatalogRetargetAction extends RetargetAction {


    /**
     * Creates a retarget action for the <code>ManageMaterialCatalogAction</code>. The ID
     * is {@link ManageMaterialCatalogAction#ID}.
     */
    public ManageMaterialCatalogRetargetAction () {
        // Shares the id of ManageMaterialCatalogAction so the active part can supply that action
        // as handler; the labels here differ from the handler's.
        super(ManageMaterialCatalogAction.ID, "Manage material", IAction.AS_PUSH_BUTTON);
        setToolTipText("Manage material");
        // The icon is optional; without it the button shows text only.
        URL url = this.getClass().getResource("refresh.gif");
        if (url != null) {
            setImageDescriptor(ImageDescriptor.createFromURL(url));
        }
    }
}
