/*
 * Supplies the editor's workbench actions. Undo, redo, delete, six alignments, zoom, size matching
 * and three view toggles are registered as retarget actions, which the workbench points at
 * whichever editor is active. The toolbar and the view menu fetch these actions back by id, so
 * each id used there must be registered in buildActions. Print, select-all and paste are declared
 * as global keys instead, so the workbench's own commands reach the editor's handlers.
 */
package de.rallenia.dems.ged.action;

import de.rallenia.dems.ged.GEDPluginNLS;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.internal.GEFMessages;
import org.eclipse.gef.ui.actions.ActionBarContributor;
import org.eclipse.gef.ui.actions.DeleteRetargetAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.MatchHeightRetargetAction;
import org.eclipse.gef.ui.actions.MatchWidthRetargetAction;
import org.eclipse.gef.ui.actions.RedoRetargetAction;
import org.eclipse.gef.ui.actions.UndoRetargetAction;
import org.eclipse.gef.ui.actions.ZoomComboContributionItem;
import org.eclipse.gef.ui.actions.ZoomInRetargetAction;
import org.eclipse.gef.ui.actions.ZoomOutRetargetAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.actions.RetargetAction;

/**
 * A customization of the ActionBarContributor for this application.
 */
public class ActionBar extends ActionBarContributor {

    /**
     * Creates actions (and registers them with the ActionRegistry).
     * @see org.eclipse.gef.ui.actions.ActionBarContributor#buildActions()
     */
    protected void buildActions() {
	addRetargetAction(new UndoRetargetAction());
	addRetargetAction(new RedoRetargetAction());
	addRetargetAction(new DeleteRetargetAction());

	// Six distinct alignment actions are registered, one per position constant: left, centre and
	// right, then top, middle and bottom.
	addRetargetAction(new org.eclipse.gef.ui.actions.AlignmentRetargetAction(PositionConstants.LEFT));
	addRetargetAction(new org.eclipse.gef.ui.actions.AlignmentRetargetAction(PositionConstants.CENTER));
	addRetargetAction(new org.eclipse.gef.ui.actions.AlignmentRetargetAction(PositionConstants.RIGHT));
	addRetargetAction(new org.eclipse.gef.ui.actions.AlignmentRetargetAction(PositionConstants.TOP));
	addRetargetAction(new org.eclipse.gef.ui.actions.AlignmentRetargetAction(PositionConstants.MIDDLE));
	addRetargetAction(new org.eclipse.gef.ui.actions.AlignmentRetargetAction(PositionConstants.BOTTOM));

	addRetargetAction(new ZoomInRetargetAction());
	addRetargetAction(new ZoomOutRetargetAction());
	addRetargetAction(new MatchWidthRetargetAction());
	addRetargetAction(new MatchHeightRetargetAction());
	// The three toggles are check-box actions, so their menu items show whether rulers, snapping
	// and the grid are on. The view menu below looks them up by these same ids.
	addRetargetAction(new RetargetAction(GEFActionConstants.TOGGLE_RULER_VISIBILITY, GEFMessages.ToggleRulerVisibility_Label, IAction.AS_CHECK_BOX));
	addRetargetAction(new RetargetAction(GEFActionConstants.TOGGLE_SNAP_TO_GEOMETRY, GEFMessages.ToggleSnapToGeometry_Label, IAction.AS_CHECK_BOX));
	addRetargetAction(new RetargetAction(GEFActionConstants.TOGGLE_GRID_VISIBILITY, GEFMessages.ToggleGrid_Label, IAction.AS_CHECK_BOX));
    }

    /**
     * @see org.eclipse.gef.ui.actions.ActionBarContributor#declareGlobalActionKeys()
     */
    protected void declareGlobalActionKeys() {
	// Only these ids get global handlers from the editor; undo, redo and delete are already
	// covered by the retarget actions registered above.
	addGlobalActionKey(IActionConstants.PRINT);
	addGlobalActionKey(IActionConstants.SELECT_ALL);
	addGlobalActionKey(IActionConstants.PASTE);
    }

    /** @see org.eclipse.ui.part.EditorActionBarContributor#contributeToToolBar(org.eclipse.jface.action.IToolBarManager) */
    public void contributeToToolBar(IToolBarManager manager) {
	// getAction looks the id up among the registered actions, and these undo and redo ids equal
	// those of the retarget actions built in buildActions.
	manager.add(getAction(IActionConstants.UNDO));
	manager.add(getAction(IActionConstants.REDO));
	manager.add(new Separator());

	// Besides the zoom levels, the combo offers fitting the whole diagram, its height or its
	// width.
	String[] zoomStrings = { ZoomManager.FIT_ALL, ZoomManager.FIT_HEIGHT, ZoomManager.FIT_WIDTH };
	IContributionItem zoomItem = new ZoomComboContributionItem(getPage(), zoomStrings);
	manager.add(zoomItem);
    }

    /** @see org.eclipse.gef.ui.actions.ActionBarContributor#contributeToMenu(org.eclipse.jface.action.IMenuManager) */
    public void contributeToMenu(IMenuManager menuManager) {
	// The inherited menus are contributed first. The view menu is then placed after the edit menu,
	// so M_EDIT must exist in the menu bar.
	super.contributeToMenu(menuManager);
	// The view menu gathers zoom in, zoom out and the three toggles, each fetched by an id
	// registered in buildActions.
	MenuManager viewMenu = new MenuManager(GEDPluginNLS.getString("ActionBar.MenuTitle"));
	viewMenu.add(getAction(GEFActionConstants.ZOOM_IN));
	viewMenu.add(getAction(GEFActionConstants.ZOOM_OUT));
	viewMenu.add(new Separator());
	viewMenu.add(getAction(GEFActionConstants.TOGGLE_RULER_VISIBILITY));
	viewMenu.add(getAction(GEFActionConstants.TOGGLE_GRID_VISIBILITY));
	viewMenu.add(getAction(GEFActionConstants.TOGGLE_SNAP_TO_GEOMETRY));
	menuManager.insertAfter(GEFActionConstants.M_EDIT, viewMenu);
    }
}
