/*
 * Makes an HTML report for the product system of the active editor, starting from a diagram view.
 * The workbench calls init with the view, and the view's site supplies the page, the active editor
 * and the shell. run either warns when no editor is active or asks the editor's product system for
 * the report.
 */
package net.zenvira.editor.action;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.ui.ProductSystemEditor;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.actions.ActionDelegate;

public class MakeHTMLReportFromSingleDiagramViewDelegate extends
		ActionDelegate implements IViewActionDelegate {

	private static final Logger LOGGER = Logger
			.getLogger(MakeHTMLReportFromSingleDiagramViewDelegate.class
					.getName());

	private IViewPart diagramView;

	/**
	 * The constructor.
	 */
	public MakeHTMLReportFromSingleDiagramViewDelegate() {
		super();
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		try {
			IWorkbenchPage page = diagramView.getViewSite().getPage();
			// An active editor of another type throws ClassCastException, which is logged and shown;
			// no editor at all shows a warning instead.
			ProductSystemEditor activeEditor = (ProductSystemEditor) page
					.getActiveEditor();
			if (activeEditor == null) {
				MessageDialog.openWarning(page.getWorkbenchWindow().getShell(),
						ZenviraPluginNLS.getString("MakeHTMLReportDelegate.title"),
						ZenviraPluginNLS.getString("MakeHTMLReportDelegate.warning"));
			} else {
				ProductSystem system = activeEditor.getProductSystem();
				system.makeHTMLReport();
			}
		} catch (Exception e) {
			// Errors from getProductSystem or makeHTMLReport also end here; the dialog shows the
			// exception's toString, such as its class name followed by its message, under the same
			// NLS title as the warning.
			LOGGER.log(Level.SEVERE, "HTML report could not be made", e);
			MessageDialog.openError(diagramView.getViewSite().getShell(),
					ZenviraPluginNLS.getString("MakeHTMLReportDelegate.title"),
					String.valueOf(e));
		}
	}

	public void init(IViewPart diagramView) {
		this.diagramView = diagramView;
	}
}
