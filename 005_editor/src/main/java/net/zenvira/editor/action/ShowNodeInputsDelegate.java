/*
 * A context-menu action that expands the inputs of a selected graph node. The workbench calls
 * setActivePart and selectionChanged before run. selectionChanged keeps the last non-empty
 * structured selection. run takes the first element of that selection as a NodeEdit, reaches the
 * command stack through the node's viewer and edit domain, and passes the node, the active part
 * and the stack to ExpandNodeInputs.
 */
package net.zenvira.editor.action;

import de.rallenia.dems.ged.editpart.NodeEdit;
import de.rallenia.dems.ged.model.INode;

import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.ExpandNodeInputs;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
* Acts as delegate for context menu action "Show Inputs".
* 
*/
public class ShowNodeInputsDelegate implements IObjectActionDelegate {
	
	/** the editor which this delegate is bound to */
	private IEditorPart editor;
	
    /** the selection passed by selectionChanged(IAction, ISelection) */
    private StructuredSelection selection;
    
    /** the currently active WorkbenchPart */
    private IWorkbenchPart wbpart;
    
    private static final Logger LOGGER = Logger
    		 .getLogger(ShowNodeInputsDelegate.class.getName());


    public void run(IAction action) {
        
        // Pulls the node name out of the selection's text for logging. With text such as "[x
        // name=Steel, y]", temp becomes " name=Steel, y]", and the logged name is the text between
        // the first '=' and the first ',', here "Steel".
        if (selection.toString().contains("name")) {
            String temp = selection.toString().substring(selection.toString().indexOf(" name="));
            LOGGER.info("running ShowNodeInputsDelegate on Node " +
                    temp.substring(temp.indexOf("=")+1,temp.indexOf(",")));
        }
        
        NodeEdit selectedNodeEdit = (NodeEdit) selection.getFirstElement();
        GraphicalViewer viewer = (GraphicalViewer) selectedNodeEdit.getViewer();
        EditDomain editDomain = viewer.getEditDomain();
        CommandStack coStack = editDomain.getCommandStack();
        
        INode selectedNode = (INode) selectedNodeEdit.getModel();
        
        // The instance is not kept, so any effect comes from the constructor itself.
        new ExpandNodeInputs(selectedNode, wbpart, coStack);        
    }


    /**
     * Stores a non-empty selection; informs the user if the selection is empty.
     * 
     * @see org.eclipse.ui.IObjectActionDelegate#selectionChanged(org.eclipse.jface.action.IAction,
     *      org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // An empty selection leaves the previously stored one in place and shows a dialog whose
        // shell comes from wbpart, so setActivePart must have run first.
        if (!((StructuredSelection) selection).isEmpty()) {
            this.selection = (StructuredSelection) selection;
        }
        else {     
            MessageDialog.openInformation(wbpart.getSite().getShell(),
                    ZenviraPluginNLS.getString("ShowNodeInputsDelegate.title"),
                    ZenviraPluginNLS.getString("ShowNodeInputsDelegate.message"));
        }
    }


    /**
     * @see org.eclipse.ui.IObjectActionDelegate#setActivePart(org.eclipse.jface.action.IAction,
     *      org.eclipse.ui.IWorkbenchPart)
     */
    public void setActivePart(IAction action, IWorkbenchPart targetPart) {
        this.wbpart = targetPart;        
    }

	 private void warn(String message) {
	 }

}
