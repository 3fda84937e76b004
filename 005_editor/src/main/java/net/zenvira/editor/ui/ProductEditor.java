/*
 * Multi-page workbench editor that hosts one product system page and writes models through a
 * ProductEditorIO. The constructor passes that same IO object to the ProductSystemEditor page, so
 * doSave and doSaveAs write whatever product system the shared object currently holds. createPages
 * adds the page with a wrapped input, a localized tab label and an icon whose image dispose
 * releases. Failures in page creation and in saving are shown through reportError as an error
 * dialog.
 */
package net.zenvira.editor.ui;

import java.lang.reflect.InvocationTargetException;

import net.zenvira.editor.ZenviraPluginNLS;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

public class ProductEditor extends MultiPageEditorPart
{

    private final ProductSystemEditor _productSystemEditor;

    private final ProductEditorIO _productEditorApplication = new ProductEditorIO();

    private Image _pageImage;

    public ProductEditor()
    {
        // The field initializer has already run here, so the page receives the same IO instance
        // this editor saves with.
        _productSystemEditor = new ProductSystemEditor(_productEditorApplication);
    }

    public Object getAdapter(Class c)
    {
        // Outline requests go to the active page's editor, so the outline follows that page;
        // without an active page there is none.
        if (c == IContentOutlinePage.class)
        {
            IEditorPart activeEditor = getActiveEditor();
            return activeEditor == null ? null : activeEditor.getAdapter(c);
        }
        else
        {
            return super.getAdapter(c);
        }

    }

    protected void createPages()
    {
        try
        {
            /*
             * the editor is managed by the multipage editor that has this wrapper,
             * so all getEditorInput() from the editor must be wrapped so it always
             * returns the current wrapper
             */
            addPage(_productSystemEditor, new EditorInputWrapper(getEditorInput()));
            /* set the editor tab's title */
            setPageText(getPageCount() - 1, ZenviraPluginNLS.getString("ProductEditor.productSystem")); 
            /* und das Icon */
            ImageDescriptor descriptor = ImageDescriptor.createFromURL(getClass().getResource("productSystem.bmp"));
            // createImage allocates an SWT image that must be disposed explicitly, so it is kept
            // in a field for dispose.
            _pageImage = descriptor.createImage();
            // getPageCount() - 1 is the index of the page just added, 0 for this single page.
            setPageImage(getPageCount() - 1, _pageImage);
        }
        catch (PartInitException e)
        {
            // If adding the page fails, the editor stays open with no pages and the user sees the
            // error dialog.
            e.printStackTrace();
            reportError(e);
        }
    }

    public void dispose()
    {
        // The null check covers a createPages that failed before creating the image, and the reset
        // keeps a second dispose from freeing it twice.
        super.dispose();
        if (_pageImage != null)
        {
            _pageImage.dispose();
            _pageImage = null;
        }
    }

    private void reportError(Throwable e)
    {
        // ProgressMonitorDialog.run wraps failures in InvocationTargetException. For example, a
        // CoreException thrown by the doSaveAs operation arrives wrapped and is unwrapped here so
        // its own status is shown.
        Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
        // A CoreException keeps its own status; any other cause becomes an ERROR status with the
        // plug-in id, code 0 and the cause's toString as the message.
        IStatus status = cause instanceof CoreException ? ((CoreException) cause).getStatus()
            : new Status(IStatus.ERROR, getSite().getPluginId(), 0, cause.toString(), cause);
        // With null title and message, ErrorDialog takes its text from the status.
        ErrorDialog.openError(getSite().getShell(), null, null, status);
    }

    public void doSave(IProgressMonitor monitor)
    {
        try
        {
            _productEditorApplication.save(getEditorInput(), monitor);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The monitor may be null; marking it cancelled tells the caller that the save did not
            // complete.
            if (monitor != null)
            {
                monitor.setCanceled(true);
            }
            reportError(e);
        }
    }

    public void doSaveAs()
    {
        SaveAsDialog dlg = new SaveAsDialog(getSite().getWorkbenchWindow().getShell());
        // The editor input must be an IFileEditorInput, or this cast throws ClassCastException;
        // the current file preselects the dialog's location and name.
        dlg.setOriginalFile(((IFileEditorInput) getEditorInput()).getFile());
        dlg.open();
        // A null result means the dialog was cancelled, and nothing is saved.
        IPath path = dlg.getResult();
        if (path != null)
        {
            // getFile only builds a handle, so the target may not exist yet; saveAs either creates
            // it or overwrites it.
            final IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
            WorkspaceModifyOperation op = new WorkspaceModifyOperation()
            {
                public void execute(IProgressMonitor monitor) throws CoreException
                {
                    try
                    {
                        _productEditorApplication.saveAs(file, monitor);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // WorkspaceModifyOperation.execute may only throw CoreException, so other
                        // failures are wrapped to reach reportError.
                        throw new CoreException(new Status(IStatus.ERROR, getSite().getPluginId(), 0, e.toString(), e));
                    }
                }
            };
            try
            {
                // fork=false runs the save in the UI thread and cancelable=true allows cancelling;
                // an error returns as InvocationTargetException and a cancel as
                // InterruptedException.
                new ProgressMonitorDialog(getSite().getWorkbenchWindow().getShell()).run(false, true, op);
                // Reached only after a successful save, so the editor switches to the new file
                // only when it was written.
                setInput(new FileEditorInput(file));
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // A user cancel is logged but not shown as an error.
                if (!(e instanceof InterruptedException))
                {
                    reportError(e);
                }
            }
        }
    }

    /**
     * Markers are ignored; opening one leaves the editor unchanged.
     */
    public void gotoMarker(IMarker marker)
    {
    }

    public boolean isSaveAsAllowed()
    {
        // Save As is always offered, and doSaveAs handles the choice of target.
        return true;
    }

}
