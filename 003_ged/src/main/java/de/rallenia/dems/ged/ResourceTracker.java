/*
 * Receives workspace change events for the editor and walks each delta only along the folders that
 * lead to the editor's file. When that file is reported removed, the reaction is queued on the
 * display thread. A plain delete closes the editor, while a move or rename hands the editor the
 * file at its new path.
 */
package de.rallenia.dems.ged;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;

/**
 * Follows the editor's file in the workspace: closes the editor when the file is deleted and
 * switches it to the new file when the file is moved or renamed.
 */
public class ResourceTracker implements IResourceChangeListener, IResourceDeltaVisitor {

    private final GEDEditor _editor;

    public ResourceTracker(final GEDEditor editor) {
        _editor = editor;
    }

    public void resourceChanged(IResourceChangeEvent event) {
        // An event without a delta has nothing to visit, and a CoreException from the walk is only
        // printed.
        IResourceDelta delta = event.getDelta();
        try {
            if (delta != null) {
                delta.accept(this);
            }
        } catch (CoreException e) {
            e.printStackTrace();
        }
    }

    public boolean visit(IResourceDelta delta) throws CoreException {
        // An editor whose input is not a workspace file is never tracked, so the walk stops at the
        // first resource.
        if (!(_editor.getEditorInput() instanceof IFileEditorInput)) {
            return false;
        }
        IFile file = ((IFileEditorInput) _editor.getEditorInput()).getFile();
        if (!delta.getResource().equals(file)) {
            // only the folders on the way to the file are visited
            return delta.getResource().getFullPath().isPrefixOf(file.getFullPath());
        }
        if (delta.getKind() == IResourceDelta.REMOVED) {
            Display display = _editor.getSite().getShell().getDisplay();
            // Without the MOVED_TO flag the file is gone, so the editor closes without asking to
            // save. With the flag, the new file is looked up from the moved-to path.
            if ((IResourceDelta.MOVED_TO & delta.getFlags()) == 0) {
                display.asyncExec(new Runnable() {
                    public void run() {
                        _editor.getSite().getPage().closeEditor(_editor, false);
                    }
                });
            } else {
                final IFile newFile = ResourcesPlugin.getWorkspace().getRoot().getFile(delta.getMovedToPath());
                display.asyncExec(new Runnable() {
                    public void run() {
                        _editor.setInputFile(newFile);
                    }
                });
            }
        }
        // Returning false stops the walk below the file itself; changes of any other kind to the
        // file are ignored.
        return false;
    }
}
