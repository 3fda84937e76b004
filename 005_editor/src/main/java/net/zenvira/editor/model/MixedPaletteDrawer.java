package net.zenvira.editor.model;

import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Custom <code>PaletteDrawer</code> used in the GEL Editor.
 */
public class MixedPaletteDrawer extends PaletteDrawer {

    /**
     * Creates a new PaletteDrawer.
     * 
     * @param label The drawer's label.
     */
    public MixedPaletteDrawer(String label) {
        // This creates a drawer without an icon.
        this(label, (ImageDescriptor) null);
    }

    /**
     * Creates a new PaletteDrawer.
     * 
     * @param label The drawer's label.
     * @param icon The drawer's icon.
     */
    public MixedPaletteDrawer(String label, ImageDescriptor icon) {
        super(label, icon);
        // Full modification permission lets the user change and remove this drawer through the
        // palette customizer.
        setUserModificationPermission(PERMISSION_FULL_MODIFICATION);
    }

    /**
     * @see org.eclipse.gef.palette.PaletteEntry#acceptsType(java.lang.Object)
     */
    public boolean acceptsType(Object entry) {
        // Every entry type is accepted, so any palette entry may be placed in this drawer.
        return true;
    }

}
