/*
 * Fills the right-click menu of a GEF viewer with actions looked up by ID from a shared action
 * registry. Each time the menu is about to show, it is cleared and rebuilt, so its entries follow
 * the current selection. Direct edit, undo and redo are always offered; cut, paste, copy and
 * delete only appear when something is selected. An action missing from the registry is passed to
 * warn and left out of the menu instead of failing.
 */
package de.rallenia.dems.ged;

import de.rallenia.dems.ged.action.IActionConstants;

import java.util.List;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;

/**
 * The context menu for widgets.
 * 
 */
public class ContextMenu extends ContextMenuProvider implements IActionConstants
{
	public static final String ID = ContextMenu.class.getName();
	/**
	 * Source of every menu action; it is queried again on each rebuild, so it must already hold
	 * the actions registered under the IDs used below.
	 */
	private ActionRegistry _actionRegistry;

	public ContextMenu(EditPartViewer editPartViewer,
			ActionRegistry actionRegistry)
	{
		super(editPartViewer);
		_actionRegistry = actionRegistry;
	}

	private void warn(String message)
	{
	}

	public void buildContextMenu(IMenuManager menu)
	{
		List selectedWidgets = getViewer().getSelectedEditParts();
		// The menu is emptied before every showing and this method runs again, so the selection
		// read above is always current.
		menu.setRemoveAllWhenShown(true);
		// Creates the standard groups that the appendToGroup calls below target; appending to a
		// group that does not exist is rejected by JFace.
		GEFActionConstants.addStandardActionGroups(menu);
		menu.add(new GroupMarker(GEFActionConstants.MB_ADDITIONS));
		// direct edit
		IAction action = _actionRegistry.getAction(GEFActionConstants.DIRECT_EDIT);
		if (action == null)
		{
			warn(GEFActionConstants.DIRECT_EDIT + " action not found");
		}
		else
		{
			menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
		}
		// copy/paste etc., if a selection exists
		if (selectedWidgets.size() > 0)
		{
			action = _actionRegistry.getAction(CUT);
			if (action == null)
			{
				warn(CUT + " action not found");
			}
			else
			{
				menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
			}
			action = _actionRegistry.getAction(PASTE);
			if (action == null)
			{
				warn(PASTE + " action not found");
			}
			else
			{
				menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
			}
			action = _actionRegistry.getAction(COPY);
			if (action == null)
			{
				warn(COPY + " action not found");
			}
			else
			{
				menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
			}
			action = _actionRegistry.getAction(DELETE);
			if (action == null)
			{
				warn(DELETE + " action not found");
			}
			else
			{
				menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);
			}
		}
		// Undo and redo do not depend on the selection, so they are added even when nothing is
		// selected.
		action = _actionRegistry.getAction(UNDO);
		if (action == null)
		{
			warn(UNDO + " action not found");
		}
		else
		{
			menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
		}
		action = _actionRegistry.getAction(REDO);
		if (action == null)
		{
			warn(REDO + " action not found");
		}
		else
		{
			menu.appendToGroup(GEFActionConstants.GROUP_UNDO, action);
		}
	}
}
