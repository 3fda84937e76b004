/*
 * Edits a diagram through a ViewerFixture. Most tests create nodes by clicking with the palette's
 * Process tool, build GEF requests by hand, ask edit parts for commands and run them on the
 * domain's command stack, then check the model across undo and redo. Two tests build a GEDEditor
 * over the fixture's model, using a stub IGEDEditorIO and a proxied site that answers with the
 * fixture's shell. Others drive a direct-edit field, the outline tree and the zoom tool through
 * real SWT widgets and mouse events.
 */
package de.rallenia.dems.ged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IModel;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.Label;
import de.rallenia.dems.ged.model.Node;
import de.rallenia.dems.ged.tool.SplitConnectionRequest;


import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.junit.After;
import org.junit.Test;

/**
 * Editing a diagram through the viewer, the palette's tools, the edit parts and the command stack,
 * as GEDEditor joins them.
 */
public class GEDEditingTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own shell, viewer,
	 * model and command stack.
	 */
	private final ViewerFixture f = new ViewerFixture();

	@After
	public void tearDown() {
		// Disposing the shell also disposes the viewer control and any editor field or dialog
		// created on it.
		f.dispose();
	}

	@Test
	public void createNodeFromPaletteTemplate() {
		INode node = f.createNode(43, 27);
		assertNotNull(node);
		// A click at (43, 27) gives a node whose top-left corner is at that point and whose size,
		// 60 by 40, comes from the template's sample node.
		assertEquals(new java.awt.Rectangle(43, 27, 60, 40), node.getBounds());
		assertEquals(2, node.getConnectors().length);
		assertNotNull(f.part(node));
		// Undo removes the node, and redo must put back the very same instance, not a copy.
		f.stack().undo();
		assertEquals(0, f.model.getNodes().length);
		f.stack().redo();
		assertSame(node, f.model.getNodes()[0]);
		assertNotNull(f.createNode(200, 27));
	}

	@Test
	public void connectOnlyWhereTheInputAccepts() {
		INode a = f.createNode(20, 20);
		INode b = f.createNode(200, 20);
		INode c = f.createNode(20, 200);
		// The first connector is a's output (right side) and the second is b's input (left side),
		// the only direction the process template accepts.
		Command command = f.connect(f.connector(a, true), f.connector(b, false));
		assertTrue(command.canExecute());
		f.stack().execute(command);
		IConnection flow = f.connector(b, false).getInputs()[0];
		assertSame(f.connector(a, true), flow.getSource());
		assertNotNull(f.part(flow));
		// b's input takes one connection only, and an output takes no input at all
		assertNull(f.connect(f.connector(c, true), f.connector(b, false)));
		assertNull(f.connect(f.connector(c, true), f.connector(a, true)));
		// Only the one executed command is on the stack, because the two refused connections
		// returned null and were never run.
		f.stack().undo();
		assertEquals(0, f.connector(a, true).getConnectionsCount());
		assertEquals(0, f.connector(b, false).getConnectionsCount());
	}

	@Test
	public void splitAndDeleteAConnection() {
		INode a = f.createNode(20, 20);
		INode b = f.createNode(200, 20);
		f.stack().execute(f.connect(f.connector(a, true), f.connector(b, false)));
		IConnection flow = f.connector(b, false).getInputs()[0];
		// Brings the viewer's figures up to date with the new connection before the split request
		// is resolved against it.
		f.viewer.flush();

		SplitConnectionRequest split = new SplitConnectionRequest();
		// Both connectors sit at relative height 0.5 of a 40-high node placed at y 20, so at y 40.
		// The point (140, 40) lies midway between a's output at x 80 and b's input at x 200.
		split.setLocation(new Point(140, 40));
		INode[] before = f.model.getNodes();
		// The split makes the original flow end at the new split point's connector and adds a
		// second connection from that connector to b.
		f.stack().execute(f.part(flow).getCommand(split));
		ConnectorNode point = (ConnectorNode) f.added(before);
		assertSame(point.getConnector(), flow.getTarget());
		IConnection second = point.getConnector().getOutputs()[0];
		assertSame(f.connector(b, false), second.getTarget());
		// One undo reverses the whole split, leaving the two process nodes and the original flow
		// ending at b again.
		f.stack().undo();
		assertEquals(2, f.model.getNodes().length);
		assertSame(f.connector(b, false), flow.getTarget());
		assertEquals(1, f.connector(b, false).getInputsCount());

		f.stack().execute(f.part(flow).getCommand(new GroupRequest(RequestConstants.REQ_DELETE)));
		assertEquals(0, f.connector(a, true).getConnectionsCount());
		assertEquals(0, f.connector(b, false).getConnectionsCount());
		f.stack().undo();
		// Undoing the delete reattaches the same connection object to both connectors.
		assertSame(flow, f.connector(b, false).getInputs()[0]);
	}

	@Test
	public void directEditAConnectionText() {
		INode a = f.createNode(20, 20);
		INode b = f.createNode(200, 20);
		f.stack().execute(f.connect(f.connector(a, true), f.connector(b, false)));
		IConnection flow = f.connector(b, false).getInputs()[0];
		// The cell editor only carries the value; the command built for the request sets the
		// connection's text from it.
		TextCellEditor editor = new TextCellEditor(f.shell);
		editor.setValue("10 kg");
		DirectEditRequest request = new DirectEditRequest();
		request.setCellEditor(editor);
		f.stack().execute(f.part(flow).getCommand(request));
		assertEquals("10 kg", flow.getText());
	}

	/**
	 * The first key typed over the selected text empties the direct-edit field first; the field stays
	 * open (SWT hides a field sized 0 wide, and it would lose the focus), and Enter applies the new text.
	 */
	@Test
	public void directEditFieldStaysOpenWhileEmpty() {
		Node node = (Node) f.createNode(20, 20);
		Label label = new Label();
		label.setEditable(true);
		label.setText("Process");
		node.addChild(label);
		// Flushing creates the edit part for the label that was just added, so it can be looked
		// up.
		f.viewer.flush();
		f.shell.open();
		// The field is taken to be the viewer control's last child, where the direct-edit request
		// just placed it.
		f.part(label).performRequest(new Request(RequestConstants.REQ_DIRECT_EDIT));
		Control[] children = ((Composite) f.viewer.getControl()).getChildren();
		Text text = (Text) children[children.length - 1];
		text.setFocus();
		while (f.shell.getDisplay().readAndDispatch());
		// Inserting into a Text replaces its selection, so the field is emptied the way a first
		// typed key would empty it.
		text.insert("");
		while (f.shell.getDisplay().readAndDispatch());
		assertFalse(text.isDisposed());
		assertTrue(text.getSize().x > 0);
		text.insert("5");
		// DefaultSelection is what Enter sends to a single-line Text, and it commits the edit.
		text.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals("5", label.getText());
	}

	@Test
	public void moveResizeUndoRedo() {
		INode node = f.createNode(20, 20);
		EditPart part = f.part(node);
		ChangeBoundsRequest move = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
		move.setEditParts(part);
		// A move from (20, 20) by (30, 10) gives (50, 30) and keeps the 60 by 40 size.
		move.setMoveDelta(new Point(30, 10));
		f.stack().execute(part.getCommand(move));
		assertEquals(new java.awt.Rectangle(50, 30, 60, 40), node.getBounds());
		f.viewer.flush();

		ChangeBoundsRequest resize = new ChangeBoundsRequest(RequestConstants.REQ_RESIZE);
		resize.setEditParts(part);
		resize.setSizeDelta(new Dimension(20, 10));
		// With a south-east direction only width and height grow: 60 + 20 = 80 and 40 + 10 = 50,
		// with the location left at (50, 30).
		resize.setResizeDirection(PositionConstants.SOUTH_EAST);
		f.stack().execute(part.getCommand(resize));
		assertEquals(new java.awt.Rectangle(50, 30, 80, 50), node.getBounds());

		// Two undos reverse resize and then move, and two redos replay them in the same order.
		f.stack().undo();
		f.stack().undo();
		assertEquals(new java.awt.Rectangle(20, 20, 60, 40), node.getBounds());
		f.stack().redo();
		f.stack().redo();
		assertEquals(new java.awt.Rectangle(50, 30, 80, 50), node.getBounds());
	}

	@Test
	public void cloneByDragUndoRedo() {
		INode node = f.createNode(20, 20);
		ChangeBoundsRequest clone = new ChangeBoundsRequest(RequestConstants.REQ_CLONE);
		clone.setEditParts(f.part(node));
		clone.setMoveDelta(new Point(100, 0));
		INode[] before = f.model.getNodes();
		// The clone request goes to the model's edit part, which contains the node, not to the
		// node's own part.
		f.stack().execute(f.part(f.model).getCommand(clone));
		INode copy = f.added(before);
		// The copy keeps the size and is offset by the move delta: x 20 + 100 = 120.
		assertEquals(new java.awt.Rectangle(120, 20, 60, 40), copy.getBounds());
		f.stack().undo();
		assertEquals(1, f.model.getNodes().length);
		f.stack().redo();
		assertSame(copy, f.added(before));
	}

	/** An editor over the fixture's model whose IO fails to save when told so. */
	private GEDEditor editor(final boolean saveFails) {
		return new GEDEditor(new IGEDEditorIO() {
			public IModel getModel() {
				return f.model;
			}

			public void loadModel(IEditorInput input) {
			}

			public void save(IEditorInput input, IProgressMonitor monitor) throws Exception {
				if (saveFails) {
					throw new Exception("disk full");
				}
			}

			public void saveAs(IFile file, IProgressMonitor monitor) {
			}
		}) {
			// The site answers only getWorkbenchWindow, with a window that answers only getShell
			// with the fixture's shell; the proxies return null for every other method.
			public IWorkbenchPartSite getSite() {
				return (IWorkbenchPartSite) proxy(IWorkbenchPartSite.class, "getWorkbenchWindow",
						proxy(IWorkbenchWindow.class, "getShell", f.shell));
			}
		};
	}

	/**
	 * The handler compares only method names, so overloads of the named method get the same
	 * answer.
	 */
	private static Object proxy(final Class type, final String method, final Object answer) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				return m.getName().equals(method) ? answer : null;
			}
		});
	}

	@Test
	public void saveMarksTheEditorCleanOnlyWhenTheModelWasWritten() {
		GEDEditor failing = editor(true);
		// Running an empty command puts it on the stack and so makes the stack dirty.
		failing.getEditDomain().getCommandStack().execute(new Command() {
		});
		final String[] message = new String[1];
		// Queued before doSave so it runs inside the error dialog's event loop. It reads the
		// dialog's title and closes the dialog, which lets doSave return.
		f.shell.getDisplay().asyncExec(new Runnable() {
			public void run() {
				Shell dialog = f.shell.getDisplay().getActiveShell();
				message[0] = dialog.getText();
				dialog.close();
			}
		});
		failing.doSave(null);
		// A failed save must leave the stack dirty and report the error in a dialog titled "Save".
		assertTrue(failing.getEditDomain().getCommandStack().isDirty());
		assertEquals("Save", message[0]);
		GEDEditor writing = editor(false);
		writing.getEditDomain().getCommandStack().execute(new Command() {
		});
		writing.doSave(null);
		// A successful save marks the save point, so the stack is no longer dirty.
		assertFalse(writing.getEditDomain().getCommandStack().isDirty());
	}

	@Test
	public void outlineShowsTheModelsNodes() {
		GEDEditor editor = editor(false);
		OutlinePage page = (OutlinePage) editor.getAdapter(IContentOutlinePage.class);
		page.createControl(f.shell);
		Tree tree = (Tree) page.getControl();
		assertEquals(0, tree.getItemCount());
		f.createNode(20, 20);
		// The tree follows changes to the model without an explicit refresh, showing the node's
		// text, and it drops the item again on undo.
		assertEquals(1, tree.getItemCount());
		assertEquals("Process", tree.getItem(0).getText());
		f.stack().undo();
		assertEquals(0, tree.getItemCount());
	}

	@Test
	public void zoomToolZoomsInOnClickAndOutOnShiftClick() {
		f.domain.setActiveTool(f.find(f.palette, "Zoom").createTool());
		f.click(100, 100, 0);
		double zoom = ((ScalableRootEditPart) f.viewer.getRootEditPart()).getZoomManager().getZoom();
		assertTrue(zoom > 1.0);
		f.click(100, 100, SWT.SHIFT);
		// Zooming in one step and out one step must land exactly on 1.0, hence the zero tolerance.
		assertEquals(1.0, ((ScalableRootEditPart) f.viewer.getRootEditPart()).getZoomManager().getZoom(), 0.0);
	}
}
