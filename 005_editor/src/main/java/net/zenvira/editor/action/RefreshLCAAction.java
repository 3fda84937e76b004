package net.zenvira.editor.action;

import java.net.URL;

import net.zenvira.editor.lca.SequentialMethod;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.ui.ProductSystemEditor;
import net.zenvira.editor.ui.views.ChartView;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Command handler for action &quot;Refresh LCA&quot;.
 */
public class RefreshLCAAction extends Action {
    /**
     * The key.
     */
    public static final String ID = "refresh LCA";

    private final ProductSystemEditor _editor;


    /**
     * Creates the action for the specified editor.
     * @param editor the editor which provides the input and command stack for
     * the action.
     */
    public RefreshLCAAction (ProductSystemEditor editor) {
        _editor = editor;

        // This id is the one RefreshLCARetargetAction uses, so the retarget action forwards to
        // this handler.
        setId(ID);
        setText("Refresh LCA");
        setToolTipText("Recalculate Inventory");

        URL url = getClass().getResource("refresh.gif");
        if (url != null) {
            setImageDescriptor(ImageDescriptor.createFromURL(url));
        }
    }


    /**
     * Executes the LCA algorithm (via the SequentialMethod).
     */
    public void run () {
        try {
            _editor.setFocus();
            // Busy is cleared in finally even when calculation or opening the view fails; such
            // failures are only printed.
            _editor.showBusy(true);

            // Scaling factors are recalculated first, and only then is the chart recalculated.
            ProductSystem system = _editor.getProductSystem();
            (new SequentialMethod()).calculateScalingFactors(system);
            
            // update Chart View
    		IWorkbenchPage page = _editor.getEditorSite().getPage();
    		ChartView chartView = (ChartView) page.findView(ChartView.ID);
    		// showView opens the chart view if closed and brings it to the front, so recalc has a
    		// view to act on.
    		ChartView view = (ChartView) page.showView(ChartView.ID);
    		view.recalc();
                       
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            _editor.showBusy(false);
        }
    }
}
