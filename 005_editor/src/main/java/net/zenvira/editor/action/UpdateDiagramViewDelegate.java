/*
 * Refreshes diagram views from the active product system editor when triggered from a diagram
 * view. init stores the owning view. run finds the page's active editor; when none is open, it
 * clears the view and informs the user. Otherwise it marks the editor busy and has its product
 * system update all diagram views. A failed cast is reported as a warning and other failures as an
 * error dialog, and the busy state is cleared whenever a matching editor was found.
 */
package net.zenvira.editor.action;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.ui.ProductSystemEditor;
import net.zenvira.editor.ui.views.AbstractDiagramView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.ActionDelegate;

/**
 * Connector between a diagram view and the active product system editor.
 */
public class UpdateDiagramViewDelegate extends ActionDelegate implements IViewActionDelegate {

	/**
	 * Constructor.
	 */
	public UpdateDiagramViewDelegate() {
		// empty constructor method
	}
	
    /** hold the reference to the parent diagram view */
	private IViewPart diagramView;

    /**
     * Invokes {@link ProductSystem#updateAllDiagramViews()}.
     * 
     * @param action is currently ignored
     */
    @Override
    public void run(IAction action) {
        // Kept outside try so that finally can end the busy state; it stays null when the cast
        // fails, because the assignment never completes.
        ProductSystemEditor activeEditor = null;
    
    	try {
            IWorkbenchPage page = diagramView.getViewSite().getPage();
            activeEditor = (ProductSystemEditor) page.getActiveEditor();
    	    if (activeEditor == null) {
                Shell shell = page.getWorkbenchWindow().getShell();
    	        
    			// clean the view in the case where it is no active editor
    			((AbstractDiagramView) diagramView).clearDiagramView();
    			MessageDialog.openInformation(shell, 
    					ZenviraPluginNLS.getString("RefreshLCADelegate.title"),
    					ZenviraPluginNLS.getString("RefreshLCADelegate.message"));
            } else {            
                activeEditor.setFocus();
                activeEditor.showBusy(true);

                ProductSystem system = activeEditor.getProductSystem();
                system.updateAllDiagramViews();  
                
            }
        } catch (ClassCastException ccEx) {
            // Reached when a cast fails, for example when the active editor is not a
            // ProductSystemEditor; no busy state was set, so finally has nothing to undo.
            Shell shell = diagramView.getViewSite().getPage().getWorkbenchWindow().getShell();
            MessageDialog.openWarning(shell, 
                    ZenviraPluginNLS.getString("RefreshLCADelegate.wrongActiveEditorTitle"),
                    ZenviraPluginNLS.getString("RefreshLCADelegate.wrongActiveEditorMessage"));
        } catch (Exception e) {
			e.printStackTrace();
            Shell shell = diagramView.getViewSite().getPage().getWorkbenchWindow().getShell();
            // The action's text serves as the dialog title and the exception's toString as the
            // message.
            MessageDialog.openError(shell, action.getText(), e.toString());
		} finally {
            if (activeEditor != null) {
                activeEditor.showBusy(false);
            }
        }
    }

    /**
     * Hands over reference to parent diagram view.
     * 
     * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
     */
    public void init(IViewPart diagramView) {
        this.diagramView = diagramView;        
    }

}
