/*
 * Lets a GEF viewer accept templates dragged from a palette: each template that is a Class becomes
 * a creation factory for the drop's creation request, and any other template gets no factory.
 */
package de.rallenia.dems.ged;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.TemplateTransferDropTargetListener;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.requests.SimpleFactory;

public class ClassTemplateTransferDropTargetListener extends
		TemplateTransferDropTargetListener
{

	public ClassTemplateTransferDropTargetListener(EditPartViewer viewer)
	{
		super(viewer);
	}

	/**
	 * Creates a factory for templates that are classes; other templates get none.
	 */
	protected CreationFactory getFactory(Object template)
	{
		if ((template != null) && (template instanceof Class))
			{
			// SimpleFactory makes its new objects from this class, so each drop creates a fresh
			// instance of the template's type.
			return new SimpleFactory((Class) template);
			}
		return null;
	}
}
