/*
 * Recalculates the chart view on request, but only while an editor is active. init stores the
 * view. run looks up the active editor through that view's page and tells the user in an
 * information dialog when none is open. Otherwise it marks the editor busy while ChartView.recalc
 * runs.
 */
package net.zenvira.editor.action;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.ui.ProductSystemEditor;
import net.zenvira.editor.ui.views.ChartView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.ActionDelegate;

public class RefreshLCADelegate extends ActionDelegate implements
		IViewActionDelegate {

	private IViewPart _chartView;

	public RefreshLCADelegate() {
        super();
    }

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.ActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	@Override
	public void run(IAction action) {
		// Declared outside try so that finally can clear the busy state. It stays null when no
		// editor is active or when the cast fails, and in those cases finally does nothing.
		ProductSystemEditor editor = null;
		try {
			IWorkbenchPage page = _chartView.getViewSite().getPage();
			editor = (ProductSystemEditor) page.getActiveEditor();
			
			if (editor == null) {
				MessageDialog.openInformation(page.getWorkbenchWindow().getShell(),
						ZenviraPluginNLS.getString("RefreshLCADelegate.title"),
						ZenviraPluginNLS.getString("RefreshLCADelegate.message"));
			} else {
	            editor.setFocus();
	            editor.showBusy(true);
	
	            ((ChartView) _chartView).recalc();
			}
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        	if(editor != null)
        		editor.showBusy(false);
        }

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IViewActionDelegate#init(org.eclipse.ui.IViewPart)
	 */
	@Override
	public void init(IViewPart view) {
			_chartView = view;
	}	
}
