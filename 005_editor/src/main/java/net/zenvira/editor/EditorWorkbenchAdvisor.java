/*
 * Configures the workbench the application runs. initialize registers resource adapters and an
 * image the IDE's Save As dialog needs, and postStartup sends GED's documentation requests to the
 * browser view of the active page. The window advisor sets the window's size and bars before it
 * opens, then installs a part listener that lays out again the stacks of newly opened views and
 * the shown fast view. Its action bar advisor creates the File and Edit actions in makeActions,
 * which the workbench calls before fillMenuBar puts those actions into the menus.
 */
package net.zenvira.editor;

import java.net.URL;

import de.rallenia.dems.browser.BrowserView;
import de.rallenia.dems.ged.GEDPlugin;
import de.rallenia.dems.ged.IGEDPluginListener;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.ILayoutContainer;
import org.eclipse.ui.internal.LayoutPart;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.Perspective;
import org.eclipse.ui.internal.ide.IDEInternalWorkbenchImages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.ide.model.WorkbenchAdapterBuilder;

/**
 * Workbench of the program: Modelling perspective, File/Edit/Window menus, and the browser view as
 * the place where GED's documentation requests are shown.
 */
public class EditorWorkbenchAdvisor extends WorkbenchAdvisor {

	/**
	 * The returned id names the perspective opened in the first workbench window.
	 */
	public String getInitialWindowPerspectiveId() {
		return "net.zenvira.editor.ui.ModellingPerspective";
	}

	public void initialize(IWorkbenchConfigurer configurer) {
		super.initialize(configurer);
		// adapters for workspace resources (Navigator labels); IDE.registerAdapters came after 3.3
		WorkbenchAdapterBuilder.registerAdapters();
		// the banner of the IDE's Save As dialog, which only the IDE's own advisor declares
		configurer.declareImage(IDEInternalWorkbenchImages.IMG_DLGBAN_SAVEAS_DLG, ImageDescriptor.createFromURL(
				Platform.getBundle(IDEWorkbenchPlugin.IDE_WORKBENCH).getEntry("icons/full/wizban/saveas_wiz.png")), false);
	}

	public void postStartup() {
		// The listener is added after startup, when a workbench exists; it stays registered for
		// the rest of the run.
		GEDPlugin.getPlugin().addGEDListener(new IGEDPluginListener() {
			public void notifyOpenDocRequest(URL url) {
				IWorkbenchWindow window = getWorkbenchConfigurer().getWorkbench().getActiveWorkbenchWindow();
				// A null url, or no active window or page, drops the request silently instead of
				// opening anything.
				if (url == null || window == null || window.getActivePage() == null) {
					return;
				}
				try {
					// The view id is the class name, so the cast holds only if that id is
					// registered for BrowserView; VIEW_VISIBLE shows the view without activating
					// it.
					BrowserView view = (BrowserView) window.getActivePage().showView(
							BrowserView.class.getName(), null, IWorkbenchPage.VIEW_VISIBLE);
					view.getController().goTo(url);
				} catch (PartInitException e) {
					// A view that cannot be opened is logged to the plugin's log and the request
					// is lost.
					ZenviraPlugin.getPlugin().getLog().log(e.getStatus());
				}
			}
		});
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			public void preWindowOpen() {
				// These settings apply only because preWindowOpen runs before the window's
				// controls are created.
				getWindowConfigurer().setInitialSize(new Point(1200, 850));
				getWindowConfigurer().setShowCoolBar(true);
				getWindowConfigurer().setShowStatusLine(true);
				getWindowConfigurer().setShowFastViewBars(true);
				getWindowConfigurer().setTitle("LCA product-system editor");
			}

			public void postWindowOpen() {
				// Eclipse 3.3 sizes a view when the content area of its stack moves, and the CTabFolder of
				// current SWT sizes that area later: a view opened into a new stack would stay 0x0, so its
				// stack is laid out again once it is open. A fast view gets a new stack each time it slides
				// out (and is activated), so the shown fast view is laid out again after an activation.
				final IWorkbenchWindow window = getWindowConfigurer().getWindow();
				// One listener per window, so parts of other windows are not touched.
				window.getPartService().addPartListener(new IPartListener() {
					public void partOpened(final IWorkbenchPart part) {
						// asyncExec runs the layout after the open event has been handled.
						window.getShell().getDisplay().asyncExec(new Runnable() {
							public void run() {
								// The pane's container is the stack holding the part; PartSite is
								// workbench-internal, so this cast depends on the workbench's own
								// site class.
								ILayoutContainer stack = ((PartSite) part.getSite()).getPane().getContainer();
								// Passing a stack its current bounds changes no size but makes it
								// lay out its content again; containers that are not LayoutParts
								// are left as they are.
								if (stack instanceof LayoutPart) {
									((LayoutPart) stack).setBounds(((LayoutPart) stack).getBounds());
								}
							}
						});
					}

					public void partActivated(IWorkbenchPart part) {
						// The perspective is looked up now, while the part's site is at hand; the
						// runnable uses it later.
						final Perspective perspective = ((PartSite) part.getSite()).getPane().getPage().getActivePerspective();
						window.getShell().getDisplay().asyncExec(new Runnable() {
							public void run() {
								// Only a shown fast view is touched: setting its state to the
								// value it already has makes the workbench apply that state again.
								if (perspective.getActiveFastView() != null) {
									perspective.setFastViewState(perspective.getFastViewState());
								}
							}
						});
					}

					// The remaining part events need no work.
					public void partBroughtToTop(IWorkbenchPart part) {
					}

					public void partClosed(IWorkbenchPart part) {
					}

					public void partDeactivated(IWorkbenchPart part) {
					}
				});
			}

			public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer barConfigurer) {
				return new ActionBarAdvisor(barConfigurer) {
					// Filled by makeActions and read by fillMenuBar, so makeActions must run
					// first.
					private ActionFactory.IWorkbenchAction[] _file, _edit;

					protected void makeActions(IWorkbenchWindow window) {
						_file = new ActionFactory.IWorkbenchAction[] { register(ActionFactory.SAVE.create(window)),
								register(ActionFactory.SAVE_AS.create(window)), register(ActionFactory.PRINT.create(window)),
								register(ActionFactory.QUIT.create(window)) };
						_edit = new ActionFactory.IWorkbenchAction[] { register(ActionFactory.UNDO.create(window)),
								register(ActionFactory.REDO.create(window)), register(ActionFactory.DELETE.create(window)),
								register(ActionFactory.SELECT_ALL.create(window)) };
					}

					// Registering lets the advisor dispose the action with the window and bind its
					// key commands.
					private ActionFactory.IWorkbenchAction register(ActionFactory.IWorkbenchAction action) {
						// The cast selects the inherited register(IAction); without it this
						// overload would call itself without end.
						register((org.eclipse.jface.action.IAction) action);
						return action;
					}

					protected void fillMenuBar(IMenuManager menuBar) {
						IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
						// Standard menu ids let actions contributed by other plugins find these
						// menus.
						MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
						MenuManager newMenu = new MenuManager("&New", ActionFactory.NEW.getId());
						// The New submenu lists the new-wizard shortcuts of the current
						// perspective.
						newMenu.add(ContributionItemFactory.NEW_WIZARD_SHORTLIST.create(window));
						file.add(newMenu);
						file.add(new Separator());
						// Items keep the order of _file: Save, Save As, Print, Quit.
						for (int i = 0; i < _file.length; i++) {
							file.add(_file[i]);
						}
						MenuManager edit = new MenuManager("&Edit", IWorkbenchActionConstants.M_EDIT);
						for (int i = 0; i < _edit.length; i++) {
							edit.add(_edit[i]);
						}
						MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
						MenuManager showView = new MenuManager("Show &View");
						showView.add(ContributionItemFactory.VIEWS_SHORTLIST.create(window));
						windowMenu.add(showView);
						menuBar.add(file);
						menuBar.add(edit);
						// Menus contributed by other plugins go at this marker, between Edit and
						// Window.
						menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
						menuBar.add(windowMenu);
					}
				};
			}
		};
	}
}
