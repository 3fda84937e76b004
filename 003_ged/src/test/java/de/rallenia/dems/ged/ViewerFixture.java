package de.rallenia.dems.ged;

import de.rallenia.dems.ged.editpart.EditPartFactoryImpl;
import de.rallenia.dems.ged.model.Connection;
import de.rallenia.dems.ged.model.ConnectionType;
import de.rallenia.dems.ged.model.Connector;
import de.rallenia.dems.ged.model.ConnectorNode;
import de.rallenia.dems.ged.model.IConnection;
import de.rallenia.dems.ged.model.IConnector;
import de.rallenia.dems.ged.model.INode;
import de.rallenia.dems.ged.model.MetaModel;
import de.rallenia.dems.ged.model.Model;
import de.rallenia.dems.ged.model.Node;
import de.rallenia.dems.ged.model.NodeTemplate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/**
 * A diagram viewer set up as GEDEditor sets it up, over a model whose meta model offers a process
 * template (one input that takes one connection, one output) and a flow connection.
 */
class ViewerFixture {

	/** A flow that splits into itself and a split point. */
	public static class Flow extends Connection {
		public ConnectorNode createNewSplitPoint() {
			return new ConnectorNode() {
				protected IConnector createConnector() {
					return new Connector(-1, -1);
				}
			};
		}

		public IConnection createNewSplitConnection() {
			return new Flow();
		}

		public boolean isEditable() {
			return true;
		}
	}

	final Shell shell = new Shell(Display.getDefault());
	final ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
	final DefaultEditDomain domain = new DefaultEditDomain(null);
	final MetaModel metaModel = new MetaModel() {
		{
			Node sample = new Node();
			sample.setSize(60, 40);
			sample.setText("Process");
			sample.addChild(new Connector(0f, 0.5f, 1, 0));
			sample.addChild(new Connector(1f, 0.5f, 0, -1));
			addElement(new NodeTemplate("Process", "", sample) {
			});
			addElement(new ConnectionType("Flow", "", Flow.class));
			addTool("ZOOM_TOOL");
		}
	};
	final Model model = new Model(metaModel);
	final Palette palette = new Palette(metaModel);

	ViewerFixture() {
		shell.setSize(600, 400);
		viewer.createControl(shell);
		viewer.getControl().setBounds(0, 0, 600, 400);
		viewer.setEditDomain(domain);
		viewer.setRootEditPart(new ScalableRootEditPart());
		viewer.setEditPartFactory(new EditPartFactoryImpl());
		domain.addViewer(viewer);
		viewer.setContents(model);
		viewer.flush();
	}

	CommandStack stack() {
		return domain.getCommandStack();
	}

	EditPart part(final Object modelObject) {
		return (EditPart) viewer.getEditPartRegistry().get(modelObject);
	}

	/** Clicks with the palette's process tool at the given location; returns the new node. */
	INode createNode(final int x, final int y) {
		INode[] before = model.getNodes();
		domain.setActiveTool(find(palette, "Process").createTool());
		click(x, y, 0);
		return added(before);
	}

	/** The node of the model that is not among the given ones. */
	INode added(final INode[] before) {
		List nodes = new ArrayList(Arrays.asList(model.getNodes()));
		nodes.removeAll(Arrays.asList(before));
		return nodes.isEmpty() ? null : (INode) nodes.get(0);
	}

	/** The input (left) or output (right) connector of a process node. */
	IConnector connector(final INode node, final boolean output) {
		IConnector[] connectors = node.getConnectors();
		for (int i = 0; i < connectors.length; i++) {
			if ((connectors[i].getLayoutConstraints().rel.x > 0.5f) == output) {
				return connectors[i];
			}
		}
		return null;
	}

	/** The command the flow tool gets from the source and then the target connector. */
	Command connect(final IConnector source, final IConnector target) {
		CreateConnectionRequest request = new CreateConnectionRequest();
		request.setFactory((CreationFactory) find(palette, "Flow").getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY));
		request.setType(RequestConstants.REQ_CONNECTION_START);
		request.setTargetEditPart(part(source));
		Command start = part(source).getCommand(request);
		if (start == null) {
			return null;
		}
		request.setSourceEditPart(part(source));
		request.setStartCommand(start);
		request.setType(RequestConstants.REQ_CONNECTION_END);
		request.setTargetEditPart(part(target));
		return part(target).getCommand(request);
	}

	/** The palette entry with the given label. */
	ToolEntry find(final PaletteContainer container, final String label) {
		for (Iterator it = container.getChildren().iterator(); it.hasNext();) {
			PaletteEntry entry = (PaletteEntry) it.next();
			if (entry instanceof ToolEntry && label.equals(entry.getLabel())) {
				return (ToolEntry) entry;
			}
			if (entry instanceof PaletteContainer) {
				ToolEntry found = find((PaletteContainer) entry, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Sends a left click at the given viewer location, with the given modifier keys, to the active tool. */
	void click(final int x, final int y, final int modifiers) {
		domain.mouseMove(mouse(x, y, 0, modifiers), viewer);
		domain.mouseDown(mouse(x, y, 1, modifiers), viewer);
		domain.mouseUp(mouse(x, y, 1, modifiers | SWT.BUTTON1), viewer);
		viewer.flush();
	}

	/** Sends a drag with the left button from one viewer location to another to the active tool. */
	void drag(final int x1, final int y1, final int x2, final int y2) {
		domain.mouseMove(mouse(x1, y1, 1, 0), viewer);
		domain.mouseDown(mouse(x1, y1, 1, 0), viewer);
		domain.mouseDrag(mouse((x1 + x2) / 2, (y1 + y2) / 2, 0, SWT.BUTTON1), viewer);
		domain.mouseDrag(mouse(x2, y2, 0, SWT.BUTTON1), viewer);
		domain.mouseUp(mouse(x2, y2, 1, SWT.BUTTON1), viewer);
		viewer.flush();
	}

	private MouseEvent mouse(final int x, final int y, final int button, final int stateMask) {
		Event event = new Event();
		event.widget = viewer.getControl();
		event.x = x;
		event.y = y;
		event.button = button;
		event.stateMask = stateMask;
		return new MouseEvent(event);
	}

	void dispose() {
		shell.dispose();
	}
}
