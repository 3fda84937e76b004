/*
 * Wraps another editor input and forwards every IEditorInput query, including adapter lookup, to
 * it unchanged. ProductEditor hands a new wrapper around its own input to its embedded page
 * editor, and getWrappedEditorInput gives back the original input.
 */
package net.zenvira.editor.ui;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class EditorInputWrapper implements IEditorInput, IAdaptable
{
    /**
     * Set once in the constructor and never replaced; a null input makes every forwarding call
     * throw NullPointerException.
     */
    private final IEditorInput _input;

    public EditorInputWrapper(final IEditorInput input)
    {
        _input = input;
    }

    public boolean exists()
    {
        return _input.exists();
    }

    public ImageDescriptor getImageDescriptor()
    {
        return _input.getImageDescriptor();
    }

    public String getName()
    {
        return _input.getName();
    }

    public IPersistableElement getPersistable()
    {
        return _input.getPersistable();
    }

    public String getToolTipText()
    {
        return _input.getToolTipText();
    }

    public Object getAdapter(final Class c)
    {
        return _input.getAdapter(c);
    }

    public IEditorInput getWrappedEditorInput()
    {
        return _input;
    }

}
