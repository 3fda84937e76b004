/*
 * Eclipse view with back, forward and home toolbar buttons over a BrowserController. The
 * constructor creates the controller and sets its home to the blank.html resource found next to
 * HtmlParser. createPartControl adds the buttons, creates the viewer, registers a listener that
 * refreshes the buttons' enabled state, and shows the home page. getController lets other code
 * navigate this view.
 */
package de.rallenia.dems.browser;

import de.rallenia.dems.browser.html.HtmlParser;

import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.ViewPart;

/**
 * A browser for HTML documents.
 * 
 */

public class BrowserView extends ViewPart
{
    private final IAction _goForwardAction;
    private final IAction _goBackwardAction;
    private final IAction _goHomeAction;
    private BrowserViewer _viewer;
	private IBrowserController _controller;

    public BrowserView()
    {
        final ImageDescriptor goForwardImage =
            ImageDescriptor.createFromFile(BrowserView.class, "forward.gif");
        final ImageDescriptor goBackwardImage =
            ImageDescriptor.createFromFile(BrowserView.class, "backward.gif");
        final ImageDescriptor goHomeImage =
            ImageDescriptor.createFromFile(BrowserView.class, "home.gif");

        _goForwardAction = new Action("forward", goForwardImage)
        {
            public void run()
            {
				_controller.goForward();
            }
        };

        _goBackwardAction = new Action("backward", goBackwardImage)
        {
            public void run()
            {
				_controller.goBackward();
            }
        };

        _goHomeAction = new Action("home", goHomeImage)
        {
            public void run()
            {
				_controller.goHome();
            }
        };
        
        _controller = new BrowserController();
		// If the resource is absent, home is null, canGoHome is false, and the goHome call in
		// createPartControl shows no page.
		_controller.setHome(HtmlParser.class.getResource("blank.html"));
    }

    public void createPartControl(Composite parent)
    {
        IActionBars actionBars = getViewSite().getActionBars();
        IToolBarManager toolBarManager = actionBars.getToolBarManager();
        toolBarManager.add(_goBackwardAction);
        toolBarManager.add(_goForwardAction);
        toolBarManager.add(_goHomeAction);
        actionBars.updateActionBars();

        _viewer = new BrowserViewer(parent, SWT.NONE);
		_controller.setViewer(_viewer);
		// Added before goHome so that the first page already sets the buttons.
		_controller.addBrowserListener(new IBrowserListener(){
			public void documentChanged(URL url)
			{
				updateActions();
			}
		});
	    _controller.goHome();
    }
	
	public IBrowserController getController()
	{
		return _controller;
	}

    public void setFocus()
    {
        _viewer.focus();
    }

    protected void updateActions()
    {
        // After the first page the history holds one entry at index 0, so back and forward are
        // disabled and home is enabled.
        _goForwardAction.setEnabled(_controller.canGoForward());
        _goBackwardAction.setEnabled(_controller.canGoBackward());
        _goHomeAction.setEnabled(_controller.canGoHome());
        getViewSite().getActionBars().updateActionBars();
    }
}
