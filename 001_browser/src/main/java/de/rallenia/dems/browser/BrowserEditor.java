/*
 * Eclipse editor that shows a workspace file through its own BrowserController. init stores the
 * site and calls setInput, which turns the file input into a file URL, and init refuses the input
 * when no URL resulted. createPartControl then builds the viewer, hooks a listener that renames
 * the part after each page, and opens the document. The editor is never dirty, and its save
 * methods do nothing.
 */
package de.rallenia.dems.browser;

import de.rallenia.dems.browser.html.HTML;

import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * An editor for "browsing" HTML documents.
 * 
 */

public class BrowserEditor extends EditorPart
{
    private final IAction _goForwardAction;
    private final IAction _goBackwardAction;
    private final IAction _goHomeAction;
    private BrowserViewer _viewer;
	/**
	 * Each editor owns a separate controller, so every editor keeps its own history.
	 */
	private final IBrowserController _controller = new BrowserController();
	private URL _documentURL;

    public BrowserEditor()
    {
        final ImageDescriptor goForwardImage =
            ImageDescriptor.createFromFile(getClass(), "forward.gif");
        final ImageDescriptor goBackwardImage =
            ImageDescriptor.createFromFile(getClass(), "backward.gif");
        final ImageDescriptor goHomeImage =
            ImageDescriptor.createFromFile(getClass(), "home.gif");

        // The actions read the controller field when they run and forward to its navigation calls.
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
    }

    public void createPartControl(Composite parent)
    {
        _viewer = new BrowserViewer(parent, SWT.NONE);
		_controller.setViewer(_viewer);
		// Registered before goTo so that the first page already sets the part name.
		_controller.addBrowserListener(new IBrowserListener(){
			public void documentChanged(URL url)
			{
				updateActions();
			}
		});
	    _controller.goTo(_documentURL);
    }

    public void setFocus()
    {
        _viewer.focus();
    }

    protected void updateActions()
    {
        // Falls back to "untitled" when there is no parsed HTML, head or title element.
        String title = "untitled";
        HTML html = _controller.getHTML();
		if (html != null && html.head != null && html.head.title != null) {
			title = html.head.title.text;
		}
		setPartName(title);
    }

    public void doSave(IProgressMonitor monitor)
    {
    }

    public void doSaveAs()
    {
    }

    public void gotoMarker(IMarker marker)
    {
    }

    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        setSite(site);
        setInput(input);
        // Only setInput sets this. A non-file input makes the cast fail there, which leaves the
        // field null.
        if (_documentURL == null) {
            throw new PartInitException("Input is not a workspace file");
        }
    }

    public boolean isDirty()
    {
        return false;
    }

    public boolean isSaveAsAllowed()
    {
        return false;
    }

    public void setInput(IEditorInput input)
    {
    	super.setInput(input);
		// Any failure is printed and swallowed, so a later call with unusable input keeps the
		// earlier URL.
		try
		{
			IFileEditorInput fileEditorInput = (IFileEditorInput)input;
			IFile file = fileEditorInput.getFile();
			_documentURL = file.getLocation().toFile().toURL();
			setContentDescription(file.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected IBrowserController getController()
	{
		return _controller;
	}
}
