package net.zenvira.editor.action;

import java.net.URL;
import java.util.logging.Logger;

import net.zenvira.editor.ui.ProductSystemEditor;
import net.zenvira.editor.ui.views.MaterialCatalogManagementView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Command handler for action &quot;Manage material catalog&quot;.
 */
public class ManageMaterialCatalogAction extends Action {

	private static final Logger LOGGER = Logger
			.getLogger(ManageMaterialCatalogAction.class.getName());


    /**
     * The key.
     */
    public static final String ID = "manageMaterialCatalogue";

    /**
     * Fixed at construction; run always acts on this editor.
     */
    private final ProductSystemEditor _editor;


    /**
     * Creates the action for the specified editor.
     * @param editor the editor which provides the input and command stack for
     * the action.
     */
    public ManageMaterialCatalogAction (ProductSystemEditor editor) {
        _editor = editor;

        // This id must match the retarget action's id so the retarget action forwards to this
        // handler.
        setId(ID);
        setText("Manage material catalog");
        setToolTipText("Manage material catalog");

        // The icon is looked up next to this class; without it the action shows its text only.
        URL url = getClass().getResource("refresh.gif");
        if (url != null) {
            setImageDescriptor(ImageDescriptor.createFromURL(url));
        }
    }


    /**
     * Focuses the editor and opens the material catalog view while showing it busy.
     */
    public void run () {
        try {
            // showBusy(false) is in finally so the busy state clears even when opening the
            // view throws.
            _editor.setFocus();
            _editor.showBusy(true);
            
            _editor.getEditorSite().getPage().showView(MaterialCatalogManagementView.ID);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            _editor.showBusy(false);
        }
    }
}
