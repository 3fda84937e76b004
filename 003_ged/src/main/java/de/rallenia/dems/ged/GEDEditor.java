package de.rallenia.dems.ged;

import de.rallenia.dems.ged.action.IActionConstants;
import de.rallenia.dems.ged.action.ShowDocAction;
import de.rallenia.dems.ged.editpart.EditPartFactoryImpl;
import de.rallenia.dems.ged.model.IContainer;
import de.rallenia.dems.ged.model.IHasDocURL;
import de.rallenia.dems.ged.model.IMetaModel;
import de.rallenia.dems.ged.model.IModel;
import de.rallenia.dems.ged.model.Ruler;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GEFPlugin;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.rulers.RulerProvider;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.DirectEditAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.SaveAction;
import org.eclipse.gef.ui.actions.SelectAllAction;
import org.eclipse.gef.ui.actions.ToggleGridAction;
import org.eclipse.gef.ui.actions.ToggleRulerVisibilityAction;
import org.eclipse.gef.ui.actions.ToggleSnapToGeometryAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.gef.ui.rulers.RulerComposite;
import org.eclipse.gef.ui.views.palette.PalettePage;
import org.eclipse.gef.ui.views.palette.PaletteViewerPage;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * The Editor.
 */
public abstract class GEDEditor extends EditorPart {

	private static final Logger LOGGER = Logger
			.getLogger(GEDEditor.class.getName());

	/** The CommandStackListener. */
	private final CommandStackListener _commandStackListener = new CommandStackListener() {
		/**
		 * @see org.eclipse.gef.commands.CommandStackListener#commandStackChanged(java.util.EventObject)
		 */
		public void commandStackChanged(final EventObject event) {
			// Undo/Redo enablement and the dirty flag both follow the command stack; setDirty
			// fires PROP_DIRTY only when the flag actually changes.
			updateActions(_stackActions);
			setDirty(_editDomain.getCommandStack().isDirty());
		}
	};

	/** The ISelectionListener. */
	private final ISelectionListener _selectionListener = new ISelectionListener() {
		/**
		 * @see org.eclipse.ui.ISelectionListener#selectionChanged(IWorkbenchPart, ISelection)
		 */
		public void selectionChanged(final IWorkbenchPart part, final ISelection selection) {
			// if here isn't the active editor, do not update
			if (GEDEditor.this.equals(getSite().getPage().getActiveEditor())) {
				// The selection service reports changes from every part in the window, so only the
				// active editor refreshes its selection actions.
				updateActions(_selectionActions);
			}
		}
	};

	/** The delete action. */
	private IAction _delete;

	/** The OutlinePage. */
	private final OutlinePage _outlinePage = new OutlinePage(this, new TreeViewer());

	/** The ResourceListener. */
	private final ResourceTracker _resourceListener = new ResourceTracker(this);

	/** The application. */
	protected final IGEDEditorIO _application;

	/** true if dirty. */
	private boolean _dirty = false;

	/** the DocView action. */
	private final IAction _showDocAction = new ShowDocAction(this);

	/** the editdomain. */
	protected final DefaultEditDomain _editDomain = new DefaultEditDomain(this);

	/** the graphicalviewer. */
	protected final ScrollingGraphicalViewer _graphicalViewer = new ScrollingGraphicalViewer();

	/** the palette. */
	private FlyoutPaletteComposite _flyoutPalette;

	/** the palette page. */
	private CustomPalettePage _palettePage;

	/** the action registry. */
	private final ActionRegistry _actionRegistry = new ActionRegistry();

	/** the selection synchronizer. */
	private final SelectionSynchronizer _synchronizer = new SelectionSynchronizer();

	/** the selection actions. */
	private final List _selectionActions = new ArrayList();

	/** the stack actions. */
	private final List _stackActions = new ArrayList();

	/** the property actions. */
	private final List _propertyActions = new ArrayList();

	/** the ruler composite. */
	private RulerComposite _rulerComposite;

	/**
	 * If the <code>createPartControl</code> method was completed, this flag is
	 * set <code>true</code>.
	 */
	protected boolean _createPartControlDone = false;

	/**
	 * If the <code>init</code> method was completed, this flag is set <code>true</code>.
	 */
	protected boolean _initDone = false;

	/**
	 * creates a new GEDEditor.
	 * @param application the application.
	 */
	public GEDEditor(final IGEDEditorIO application) {
		// linkObjects and getModel call _application without a null check, so a null application
		// is rejected here rather than failing later.
		if (application == null) {
			throw new IllegalArgumentException("application must not be null");
		}

		_application = application;
	}

	/**
	 * Creates and registers the actions of this editor.
	 */
	protected void createActions() {
		// Ids recorded in the stack, selection and property lists are refreshed by updateActions
		// when those events occur; SelectAll and Print join no list, so this class never refreshes
		// them.
		ActionRegistry registry = getActionRegistry();
		IAction action;

		action = new UndoAction(this);
		registry.registerAction(action);
		_stackActions.add(action.getId());

		action = new RedoAction(this);
		registry.registerAction(action);
		_stackActions.add(action.getId());

		action = new SelectAllAction(this);
		registry.registerAction(action);

		action = new DeleteAction(this);
		registry.registerAction(action);
		_selectionActions.add(action.getId());

		action = new SaveAction(this);
		registry.registerAction(action);
		_propertyActions.add(action.getId());

		action = new PrintAction(this);
		registry.registerAction(action);

		action = new DirectEditAction(this);
		registry.registerAction(action);
		_selectionActions.add(action.getId());

		// getSelectionActions returns _selectionActions, so the doc action is refreshed on
		// selection changes like Delete and DirectEdit.
		registry.registerAction(_showDocAction);
		getSelectionActions().add(_showDocAction.getId());
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(final Composite parent) {

		// create a flyout palette
		PaletteViewerProvider provider = new PaletteViewerProvider(_editDomain);
		// The flyout composite must exist before the ruler composite, which is created inside it
		// and hosts the viewer control.
		FlyoutPreferences pref = new FlyoutPreferences();
		_flyoutPalette = new FlyoutPaletteComposite(parent, SWT.NONE, getSite()
				.getPage(), provider, pref);
		_palettePage = new CustomPalettePage(provider);
		_flyoutPalette.setExternalViewer(_palettePage.getPaletteViewer());

		_rulerComposite = new RulerComposite(_flyoutPalette, SWT.NONE);
		// The control is created before setGraphicalViewer, hookDropTargetListener and
		// setGraphicalControl, which all work on it.
		_graphicalViewer.createControl(_rulerComposite);
		_graphicalViewer.getControl().setBackground(ColorConstants.listBackground);
		_graphicalViewer.setEditDomain(_editDomain);
		_graphicalViewer.addDropTargetListener(new ClassTemplateTransferDropTargetListener(_graphicalViewer));
		_editDomain.addViewer(_graphicalViewer);

		_rulerComposite.setGraphicalViewer(_graphicalViewer);
		_flyoutPalette.hookDropTargetListener(_graphicalViewer);
		_flyoutPalette.setGraphicalControl(_rulerComposite);

		_synchronizer.addViewer(_graphicalViewer);

		getSite().setSelectionProvider(_graphicalViewer);

		GraphicalViewerKeyHandler handler = new GraphicalViewerKeyHandler(_graphicalViewer);
		// These lookups rely on createActions having run in init, which the workbench calls before
		// createPartControl. 127 is the ASCII DEL character paired with the SWT.DEL key code.
		handler.put(KeyStroke.getPressed(SWT.DEL, SWT.DEL, 0),
				_actionRegistry.getAction(IActionConstants.DELETE));
		handler.put(KeyStroke.getPressed(SWT.F2, 0),
				_actionRegistry.getAction(GEFActionConstants.DIRECT_EDIT));

		_graphicalViewer.setKeyHandler(handler);

		// setup the ZoomManager
		ScalableRootEditPart rootEditPart = new ScalableRootEditPart();
		ZoomManager manager = rootEditPart.getZoomManager();
		// Zoom In/Out step through these levels, e.g. from 1.0 the next step in is 2.0 and the
		// next step out is 0.75; the fit entries are extra choices alongside the numeric levels.
		manager.setZoomAnimationStyle(ZoomManager.ANIMATE_NEVER);
		manager.setZoomLevels(new double[] { 0.1, 0.25, 0.5, 0.75, 1.0, 2.0 });

		List zoomContributions = new ArrayList(3);
		zoomContributions.add(ZoomManager.FIT_ALL);
		zoomContributions.add(ZoomManager.FIT_WIDTH);
		zoomContributions.add(ZoomManager.FIT_HEIGHT);
		manager.setZoomLevelContributions(zoomContributions);

		IAction zoomIn = new ZoomInAction(manager);
		_actionRegistry.registerAction(zoomIn);
		getSite().getKeyBindingService().registerAction(zoomIn);

		IAction zoomOut = new ZoomOutAction(manager);
		_actionRegistry.registerAction(zoomOut);
		getSite().getKeyBindingService().registerAction(zoomOut);

		// getAdapter casts the root edit part to ScalableRootEditPart to reach the ZoomManager,
		// which holds only because this root is installed here.
		_graphicalViewer.setRootEditPart(rootEditPart);
		_graphicalViewer.setEditPartFactory(new EditPartFactoryImpl());

		ToggleRulerVisibilityAction showRulers = new ToggleRulerVisibilityAction(_graphicalViewer);
		getActionRegistry().registerAction(showRulers);

		ToggleSnapToGeometryAction snapToGeom = new ToggleSnapToGeometryAction(_graphicalViewer);
		getActionRegistry().registerAction(snapToGeom);

		ToggleGridAction showGrid = new ToggleGridAction(_graphicalViewer);
		getActionRegistry().registerAction(showGrid);

		_graphicalViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Every selection change in the viewer also updates the documentation view.
				updateDocView((IStructuredSelection) event.getSelection());
			}
		});

		GEDRulerProvider horizontalRuler = new GEDRulerProvider(Ruler.createHorizontalRuler());
		GEDRulerProvider verticalRuler = new GEDRulerProvider(Ruler.createVerticalRuler());
		// Both ruler providers must be set for the RulerComposite to draw rulers.
		_graphicalViewer.setProperty(RulerProvider.PROPERTY_VERTICAL_RULER, verticalRuler);
		_graphicalViewer.setProperty(RulerProvider.PROPERTY_HORIZONTAL_RULER, horizontalRuler);
		// The ruler composite shows the rulers while this property is unset; setting it lets the
		// toggle action start in step with them.
		setRulersVisible(true);
		_graphicalViewer.setProperty(SnapToGrid.PROPERTY_GRID_ENABLED, Boolean.TRUE);

		// With origin (0,0) and spacing 10, snapped positions fall on multiples of 10, e.g. x = 23
		// snaps to 20 and x = 27 to 30.
		_graphicalViewer.setProperty(SnapToGrid.PROPERTY_GRID_ORIGIN, new Point(0, 0));
		_graphicalViewer.setProperty(SnapToGrid.PROPERTY_GRID_SPACING, new Dimension(IContainer.RASTER_SIZE, IContainer.RASTER_SIZE));

		// configure the context menu provider
		ContextMenu provide = new ContextMenu(_graphicalViewer, _actionRegistry);
		_graphicalViewer.setContextMenu(provide);
		getSite().registerContextMenu(ContextMenu.class.getName(), provide, _graphicalViewer);

		// Whichever of init and createPartControl finishes second triggers linkObjects to load the
		// model.
		_createPartControlDone = true;
		linkObjects();
	}

	/**
	 * sets the grid visible.
	 * @param visible visible.
	 */
	protected void setGridVisible(final boolean visible) {
		// The boolean is autoboxed, since viewer properties are stored as objects.
		_graphicalViewer.setProperty(SnapToGrid.PROPERTY_GRID_VISIBLE, visible);
	}

	/**
	 * sets the rulers visible.
	 * @param visible visible.
	 */
	protected void setRulersVisible(final boolean visible) {
		_graphicalViewer.setProperty(RulerProvider.PROPERTY_RULER_VISIBILITY, visible);
	}

	/**
	 * @see org.eclipse.ui.IEditorPart#init(IEditorSite, IEditorInput)
	 */
	public void init(final IEditorSite genericSite, final IEditorInput input) throws PartInitException {
		// Site and input must be set before the listeners are registered, because getSite is used
		// for the selection service.
		setSite(genericSite);
		setInput(input);
		_editDomain.getCommandStack().addCommandStackListener(_commandStackListener);
		getSite().getWorkbenchWindow().getSelectionService().addSelectionListener(_selectionListener);
		ResourcesPlugin.getWorkspace().addResourceChangeListener(_resourceListener);

		// The initial refresh gives Save, Undo and Redo the correct enablement before any event
		// arrives.
		createActions();
		updateActions(_propertyActions);
		updateActions(_stackActions);

		_initDone = true;
		linkObjects();
	}

	/**
	 * Sets the palette and the viewer contents from the model once both
	 * <code>init</code> and <code>createPartControl</code> have completed.
	 */
	protected void linkObjects() {
		// Runs only when both flags are set; the earlier of the two calls does nothing. Calling it
		// again rebuilds the palette and resets the viewer contents.
		if (_createPartControlDone && _initDone) {
			IModel model = _application.getModel();
			IMetaModel metaModel = model.getMetaModel();
			Palette palette = new Palette(metaModel);
			_editDomain.setPaletteRoot(palette);
			_graphicalViewer.setContents(model);
		}
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPart#dispose()
	 */
	public void dispose() {
		// Removes the listeners added in init; clearing the active tool deactivates it before the
		// registry's actions are disposed.
		_editDomain.getCommandStack().removeCommandStackListener(_commandStackListener);
		getSite().getWorkbenchWindow().getSelectionService().removeSelectionListener(_selectionListener);
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(_resourceListener);
		_editDomain.setActiveTool(null);
		_actionRegistry.dispose();
		super.dispose();
	}

	/**
	 * Fires a property changed event.
	 * @param propertyId the id of the property that has changed
	 * @see org.eclipse.ui.part.WorkbenchPart#firePropertyChange(int)
	 */
	protected void firePropertyChange(final int propertyId) {
		// Refreshing the property actions here keeps Save in step with every dirty-state change.
		super.firePropertyChange(propertyId);
		updateActions(_propertyActions);
	}

	/**
	 * Returns the <code>ActionRegistry</code> associated with this editor.
	 * @return the action registry
	 */
	public ActionRegistry getActionRegistry() {
		return _actionRegistry;
	}

	/**
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(final Class type) {
		// Each request gets a new page whose root entry sends edits through the command stack, so
		// property changes are undoable and mark the editor dirty.
		if (type == IPropertySheetPage.class) {
			PropertySheetPage page = new PropertySheetPage();
			page.setRootEntry(GEFPlugin.createUndoablePropertySheetEntry(_editDomain.getCommandStack()));
			return page;
		} else if (type == PalettePage.class) {
			return _palettePage;
		} else if (type == GraphicalViewer.class) {
			return _graphicalViewer;
		} else if (type == CommandStack.class) {
			return _editDomain.getCommandStack();
		} else if (type == ActionRegistry.class) {
			return _actionRegistry;
		} else if (type == EditPart.class && _graphicalViewer != null) {
			return _graphicalViewer.getRootEditPart();
		} else if (type == IFigure.class && _graphicalViewer != null) {
			return ((GraphicalEditPart) _graphicalViewer.getRootEditPart()).getFigure();
		} else if (type == IContentOutlinePage.class) {
			return _outlinePage;
		} else if (type == ZoomManager.class) {
			// Relies on the ScalableRootEditPart installed in createPartControl.
			return ((ScalableRootEditPart) _graphicalViewer.getRootEditPart()).getZoomManager();
		}

		return super.getAdapter(type);
	}

	/**
	 * Returns the <code>EditDomain</code> for this editor.
	 * @return the <code>EditDomain</code>
	 */
	public DefaultEditDomain getEditDomain() {
		return _editDomain;
	}

	/**
	 * Returns the list of action IDs corresponding to the actions that should
	 * change based on the property of the editor.
	 * @return a list of IDs
	 */
	protected List getPropertyActions() {
		return _propertyActions;
	}

	/**
	 * Returns the <code>SelectionSynchronizer</code> for this editor.
	 * @return the <code>SelectionSynchronizer</code>
	 */
	public SelectionSynchronizer getSelectionSynchronizer() {
		return _synchronizer;
	}

	/**
	 * Returns the list of action IDs corresponding to the actions that should be
	 * updated on selection changed.
	 * @return a list of IDs
	 */
	protected List getSelectionActions() {
		return _selectionActions;
	}

	/**
	 * Returns the list of action IDs corresponding to the actions that should
	 * change based on the state of the CommandStack.
	 * @return a list of IDs
	 */
	protected List getStackActions() {
		return _stackActions;
	}

	/**
	 * @see org.eclipse.ui.part.EditorPart#setFocus()
	 */
	public void setFocus() {
		_graphicalViewer.getControl().setFocus();
	}

	/**
	 * Updates actions for the graphical viewer.
	 * @param actionIds the list of IDs of actions that should be updated
	 */
	protected void updateActions(final List actionIds) {
		ActionRegistry registry = getActionRegistry();
		for (Iterator iter = actionIds.iterator(); iter.hasNext();) {
			// Ids with no registered action return null and, like actions that are not
			// UpdateActions, are skipped.
			IAction action = registry.getAction(iter.next());
			if (action instanceof UpdateAction) {
				((UpdateAction) action).update();
			}
		}
	}

	/**
	 * Invoked by the sub-class to get a reference to the Graphical Viewer.
	 * @return the graphical viewer's reference
	 */
	public GraphicalViewer getGraphicalViewer() {
		return _graphicalViewer;
	}

	/**
	 * Returns the model the user is editing.
	 * @return the <code>IModel</code>.
	 */
	public IModel getModel() {
		return _application.getModel();
	}

	/**
	 * Update docview to show data about current selection.
	 * @param ssel structured-selection.
	 */
	private void updateDocView(final IStructuredSelection ssel) {
		URL url;
		// Only the first selected element counts; an empty selection, a non-EditPart element or a
		// model without IHasDocURL all send a null URL.
		if (!ssel.isEmpty()) {
			Object edt = ssel.getFirstElement();
			if (edt instanceof EditPart) {
				Object obj = ((EditPart) edt).getModel();
				if (obj != null && obj instanceof IHasDocURL) {
					url = ((IHasDocURL) obj).getDocURL();
				} else {
					url = null;
				}
				GEDPlugin.getPlugin().notifyOpenDocRequest(url);
			} else {
				GEDPlugin.getPlugin().notifyOpenDocRequest(null);
			}
		} else {
			GEDPlugin.getPlugin().notifyOpenDocRequest(null);
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(final IProgressMonitor monitor) {
		try {
			_application.save(getEditorInput(), monitor);
			// The save location is marked only if save returns normally; after an exception the
			// stack, and so the editor, stays dirty.
			_editDomain.getCommandStack().markSaveLocation();
		} catch (Exception e) {
			e.printStackTrace();
			if (monitor != null) {
				monitor.setCanceled(true);
			}
			showSaveError(e);
		}
	}

	/**
	 * Tells the user that the editor contents could not be saved.
	 * @param e the exception raised while saving
	 */
	private void showSaveError(final Exception e) {
		Throwable cause = e instanceof InvocationTargetException
				? ((InvocationTargetException) e).getTargetException() : e;
		MessageDialog.openError(getSite().getWorkbenchWindow().getShell(), "Save",
				"The file could not be saved: " + cause);
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.ui.ISaveablePart#doSaveAs()
	 */
	public void doSaveAs() {
		SaveAsDialog dialog = new SaveAsDialog(getSite().getWorkbenchWindow().getShell());
		// Assumes the editor input is an IFileEditorInput; any other input makes this cast throw
		// ClassCastException.
		dialog.setOriginalFile(((IFileEditorInput) getEditorInput()).getFile());
		dialog.open();

		IPath path = dialog.getResult();
		// The result is null when the dialog is cancelled, and nothing is saved.
		if (path != null) {
			final IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);

			WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
				public void execute(final IProgressMonitor pm) throws CoreException, InvocationTargetException {
					try {
						_application.saveAs(file, pm);
					} catch (Exception e) {
						throw new InvocationTargetException(e);
					}
				}
			};

			try {
				// fork=false runs the operation in the UI thread; cancelable=true lets the user
				// cancel it.
				new ProgressMonitorDialog(getSite().getWorkbenchWindow().getShell())
						.run(false, true, op);
				// The input switches to the new file and the save location is marked only if run
				// returns normally; a failed save or a cancellation skips both.
				setInputFile(file);
				_editDomain.getCommandStack().markSaveLocation();
			} catch (Exception e) {
				e.printStackTrace();
				showSaveError(e);
			}
		}
	}

	/**
	 * Switches the editor to the given file, keeping the model being edited (the model is not
	 * read again).
	 * @param file the new file
	 */
	protected void setInputFile(final IFile file) {
		setInputWithNotify(new FileEditorInput(file));
		setPartName(file.getFullPath().removeFileExtension().lastSegment());
	}

	/**
	 * @see org.eclipse.ui.IEditorPart#gotoMarker(org.eclipse.core.resources.IMarker)
	 */
	public void gotoMarker(final IMarker marker) {
		// nothing to do
	}

	/**
	 * Sets the dirty state of this editor.
	 * @param dirty the dirty state to set
	 */
	protected void setDirty(final boolean dirty) {
		// Firing only on a real change avoids redundant PROP_DIRTY notifications from every
		// command-stack event.
		if (_dirty != dirty) {
			_dirty = dirty;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.ui.ISaveablePart#isDirty()
	 */
	public boolean isDirty() {
		return _dirty;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 * @see org.eclipse.ui.ISaveablePart#isSaveOnCloseNeeded()
	 */
	public boolean isSaveOnCloseNeeded() {
		// The workbench prompts to save on close only while the editor is dirty.
		return isDirty();
	}

	/**
	 * Inner class that is a {@link PaletteViewerPage}.
	 */
	protected class CustomPalettePage extends PaletteViewerPage {

		/**
		 * Initialize a new <code>CustomPalettePage </code>.
		 * @param provider the provider
		 */
		public CustomPalettePage(final PaletteViewerProvider provider) {
			super(provider);
		}

		/**
		 * @param parent the parent
		 * @see org.eclipse.gef.ui.views.palette.PaletteViewerPage#createControl(org.eclipse.swt.widgets.Composite)
		 */
		public void createControl(final Composite parent) {
			super.createControl(parent);
			viewer.enableVerticalScrollbar(true);
			if (_flyoutPalette != null) {
				// Hands this page's viewer to the flyout composite as its external viewer.
				_flyoutPalette.setExternalViewer(viewer);
			}
		}

		/**
		 * @see org.eclipse.ui.part.Page#dispose()
		 */
		public void dispose() {
			if (_flyoutPalette != null) {
				// Detaches the viewer from the flyout before the page's controls are disposed.
				_flyoutPalette.setExternalViewer(null);
			}
			super.dispose();
		}

		/**
		 * Returns the {@link PaletteViewer}.
		 * @return palette viewer
		 */
		public PaletteViewer getPaletteViewer() {
			return viewer;
		}
	}

}
