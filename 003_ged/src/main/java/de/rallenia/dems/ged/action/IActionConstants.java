package de.rallenia.dems.ged.action;

import org.eclipse.ui.actions.ActionFactory;

/** Lists the IDs of the various interactions and GUI components. */
public interface IActionConstants {

    /** Copy action. */
    public static final String COPY = ActionFactory.COPY.getId();

    /** Cut action. */
    public static final String CUT = ActionFactory.CUT.getId();

    /** Delete action. */
    public static final String DELETE = ActionFactory.DELETE.getId();

    /** Paste action. */
    public static final String PASTE = ActionFactory.PASTE.getId();

    /** Print action. */
    public static final String PRINT = ActionFactory.PRINT.getId();

    /** Redo action. */
    public static final String REDO = ActionFactory.REDO.getId();

    /** Undo action. */
    public static final String UNDO = ActionFactory.UNDO.getId();

    /** Select all action. */
    public static final String SELECT_ALL = ActionFactory.SELECT_ALL.getId();

    /** Direct editors contributions. */
    public static final String DIRECT_EDIT = "org.eclipse.gef.direct_edit";

    /** Toggle grid action id. */
    public final static String TOGGLE_GRID_VISIBILITY = "org.eclipse.gef.toggle_grid_visibility";

    /** Toggle ruler action id. */
    public final static String TOGGLE_RULER_VISIBILITY = "org.eclipse.gef.toggle_ruler_visibility";

    /** Toggle snapto geometry action id. */
    public final static String TOGGLE_SNAP_TO_GEOMETRY = "org.eclipse.gef.toggle_snapto_geometry";

    /** Zoom in action id. */
    public final static String ZOOM_IN = "org.eclipse.gef.zoom_in";

    /** Zoom out action id. */
    public final static String ZOOM_OUT = "org.eclipse.gef.zoom_out";
}
