package net.zenvira.editor.action;

import java.net.URL;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.actions.RetargetAction;

/**
 * Implementation of {@link RetargetAction} for {@link RefreshLCAAction}.
 */
public class RefreshLCARetargetAction extends RetargetAction {


    /**
     * Creates a retarget action for the <code>RefreshLCAAction</code>. The ID
     * is {@link RefreshLCAAction#ID}.
     */
    public RefreshLCARetargetAction () {
        // Uses RefreshLCAAction.ID so the active part's RefreshLCAAction handles it; the texts
        // match that action's.
        super(RefreshLCAAction.ID, "Refresh LCA", IAction.AS_PUSH_BUTTON);
        setToolTipText("Recalculate Inventory");
        // The icon is optional; without it the button shows text only.
        URL url = this.getClass().getResource("refresh.gif");
        if (url != null) {
            setImageDescriptor(ImageDescriptor.createFromURL(url));
        }
    }
}
