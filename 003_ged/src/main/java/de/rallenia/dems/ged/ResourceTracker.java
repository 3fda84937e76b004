package de.rallenia.dems.ged;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Both callbacks do nothing. visit returns false, so the children of a delta are never visited.
 */
public class ResourceTracker implements IResourceChangeListener, IResourceDeltaVisitor {
    public void resourceChanged(IResourceChangeEvent event) { /* Empty */ }
    public boolean visit(IResourceDelta delta) throws CoreException { return false; }
}
