/*
 * Shows the edited model as a GEF tree in the Outline view. init points the workbench's undo, redo
 * and delete at the editor's actions. createControl builds the tree viewer on the editor's edit
 * domain, joins it to the editor's selection synchronizer and fills it from the editor's model;
 * dispose takes it out of the synchronizer again.
 */
package de.rallenia.dems.ged;

import de.rallenia.dems.ged.editpart.TreeEdit;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPageSite;

/**
 * The Outline view's page: a tree of the edited model whose selection follows the diagram's.
 */
public class OutlinePage extends ContentOutlinePage {

	private final GEDEditor _editor;

	/**
	 * Only stores its arguments: the editor has neither site nor model yet.
	 * @param editor the editor
	 * @param viewer the tree viewer
	 */
	public OutlinePage(final GEDEditor editor, final EditPartViewer viewer) {
		super(viewer);
		_editor = editor;
	}

	public void init(final IPageSite pageSite) {
		super.init(pageSite);
		ActionRegistry registry = _editor.getActionRegistry();
		IActionBars bars = pageSite.getActionBars();
		String id = ActionFactory.UNDO.getId();
		bars.setGlobalActionHandler(id, registry.getAction(id));
		id = ActionFactory.REDO.getId();
		bars.setGlobalActionHandler(id, registry.getAction(id));
		id = ActionFactory.DELETE.getId();
		bars.setGlobalActionHandler(id, registry.getAction(id));
	}

	public void createControl(final Composite parent) {
		getViewer().createControl(parent);
		getViewer().setEditDomain(_editor.getEditDomain());
		// Every model object, container or node, gets a TreeEdit; TreeEdit itself decides on
		// children and label text.
		getViewer().setEditPartFactory(new EditPartFactory() {
			public EditPart createEditPart(final EditPart context, final Object model) {
				return new TreeEdit(model);
			}
		});
		_editor.getSelectionSynchronizer().addViewer(getViewer());
		// Contents are set last, once domain and factory exist, because setting contents makes the
		// factory create the edit parts.
		getViewer().setContents(_editor.getModel());
	}

	public Control getControl() {
		return getViewer().getControl();
	}

	public void dispose() {
		_editor.getSelectionSynchronizer().removeViewer(getViewer());
		super.dispose();
	}
}
