/*
 * Exercises the product editor's model handling without a workbench. Before each test,
 * pedelec.model is loaded through ProductEditorIO from a proxied IFile backed by a one-slot byte
 * array. A CascadingPalette is built from the loaded system's meta model. Nodes and flows are made
 * by the palette's creation factories and executed as GEF commands on one CommandStack, so undo
 * can be checked. Saving writes back into the same byte slot, and describe renders a system as
 * sorted text so that a saved and reloaded model can be compared with the one in memory.
 */
package net.zenvira.editor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.rallenia.dems.ged.command.AddNodeCommand;
import de.rallenia.dems.ged.command.ConnectionCommand;
import de.rallenia.dems.ged.model.INode;

import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Iterator;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.model.CascadingPalette;
import net.zenvira.editor.model.ExpandNodeInputs;
import net.zenvira.editor.model.Flow;
import net.zenvira.editor.model.FlowConnector;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemNode;
import net.zenvira.editor.model.ReferenceFlow;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.model.UtilizationProcess;

import org.eclipse.core.resources.IFile;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.tools.CreationTool;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.junit.Before;
import org.junit.Test;

/**
 * Opening, editing and saving a product system as the editor does, on the shipped database: the
 * working directory must hold database.jar built from 005_editor/runtime/database.
 */
public class ProductSystemEditorTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test starts with an empty
	 * stack and undo reverts only that test's commands.
	 */
	private final CommandStack stack = new CommandStack();
	private ProductEditorIO io;
	private ProductSystem system;
	private CascadingPalette palette;

	@Before
	public void openModel() throws Exception {
		io = new ProductEditorIO();
		// The resource is read fully into the slot, so the proxy can hand out a fresh stream on
		// every getContents call.
		io.loadModel(input("pedelec.model", new byte[][] { read(getClass().getResourceAsStream("pedelec.model")) }));
		system = (ProductSystem) io.getModel();
		// The palette is built from the loaded system's meta model, so its entries are the
		// templates of the shipped database.
		palette = new CascadingPalette(system.getProductSystemMetaModel());
	}

	@Test
	public void readsModelWithShippedMetaModel() {
		assertEquals("pedelec", system.getTitle());
		assertEquals(4, system.getProductSystemMetaModel().getProcessTemplates().size());
		UnitProcess grid = system.getUnitProcesses()[0];
		UtilizationProcess use = system.getUtilizationProcesses()[0];
		ReferenceFlow ref = system.getReferenceFlows()[0];
		assertEquals("Netz-el-D-lokal-HH/KV", grid.getName());
		assertEquals("Verbrauch-Pedelec", use.getAssociatedUnitProcess().getName());
		assertEquals("normal", use.getConsumption());
		assertEquals(0.0378, use.getInputFuel().getCoefficient(), 0);
		assertEquals(12.5, ref.getInput().getCoefficient(), 0);
		// assertSame checks that each flow joins the very connector objects of the loaded nodes,
		// not copies of them.
		assertSame(use.getOutput(), ref.getInput().getFlows()[0].getOutput());
		assertSame(grid.getOutput(), use.getInputFuel().getFlows()[0].getOutput());
	}

	@Test
	public void paletteTemplatesCreateNodesThroughTheCreateCommand() {
		ReferenceFlow ref = (ReferenceFlow) create(ZenviraPluginNLS.getString("ReferenceFlowTemplate.input"));
		UtilizationProcess car = (UtilizationProcess) create(UtilizationProcess.CAR_DIESEL);
		UnitProcess grid = (UnitProcess) create("Netz-el-D-Bahnstrom");

		// Three nodes are created on top of the model's own, which are 6 − 3 = 3 nodes.
		assertEquals(6, system.getProductSystemNodes().length);
		assertEquals("Personentransport-Dienstleistung", ref.getInput().getName());
		assertEquals(1.0, ref.getInput().getCoefficient(), 0);
		// fuel per vehicle-km divided by the persons per vehicle
		assertEquals(2.2 / 1.5, car.getInputFuel().getCoefficient(), 1e-12);
		assertEquals("Pkw", car.getInputVehicle().getName());
		assertEquals("Elektrizität", grid.getOutput().getName());

		// Undo reverts only the last AddNodeCommand, the grid, which leaves 5 nodes.
		stack.undo();
		assertEquals(5, system.getProductSystemNodes().length);
		assertFalse(Arrays.asList(system.getNodes()).contains(grid));
	}

	@Test
	public void flowConnectsOnlyAnInputWhoseMaterialAcceptsTheOutput() {
		UnitProcess grid = (UnitProcess) create("Netz-el-D-lokal-gr");
		UtilizationProcess use = system.getUtilizationProcesses()[0];

		// what the connector edit part asks before it offers a target anchor
		assertFalse(use.getInputVehicle().isInputAcceptedFrom(grid.getOutput(), null));
		assertTrue(use.getInputFuel().isInputAcceptedFrom(grid.getOutput(), null));

		// The flow object comes from the palette's flow entry, the same factory the connection
		// tool uses.
		Flow flow = (Flow) factory(ZenviraPluginNLS.getString("ProductSystemMetaModel.flowTitle")).getNewObject();
		ConnectionCommand connect = new ConnectionCommand(flow);
		connect.setSource(grid.getOutput());
		connect.setTarget(use.getInputFuel());
		// Executing through the stack records the command, so the undo below can remove the flow
		// again.
		stack.execute(connect);
		assertSame(grid.getOutput(), flow.getOutput());
		assertTrue(Arrays.asList(use.getInputFuel().getFlows()).contains(flow));

		stack.undo();
		// The grid was new and had no flows, so after undo its output must be empty again.
		assertEquals(0, grid.getOutput().getFlows().length);
	}

	@Test
	public void showInputsAddsTheSuppliersConnectedToTheirInputs() {
		UtilizationProcess use = system.getUtilizationProcesses()[0];
		Display.getDefault(); // the editor's viewer needs a display
		// The constructor does the expansion itself. The object is not kept, and its effect is
		// checked on the system and the stack afterwards.
		new ExpandNodeInputs(use, part(new ProductSystemEditor(io)), stack);

		// The model held one unit process (the grid). Expansion adds the vehicle assembly and a
		// second grid supplier: 1 + 2 = 3.
		assertEquals(3, system.getUnitProcesses().length);
		UnitProcess vehicle = process("Montage\\Pedelec");
		assertSame(vehicle.getOutput(), use.getInputVehicle().getFlows()[0].getOutput());
		Flow[] fuelFlows = use.getInputFuel().getFlows();
		assertEquals(2, fuelFlows.length);
		// The fuel input's two flows come from two distinct process objects with the same name:
		// the loaded grid and the one the expansion added.
		assertTrue(fuelFlows[0].getOutput().getProcess() != fuelFlows[1].getOutput().getProcess());
		assertEquals("Netz-el-D-lokal-HH/KV", ((UnitProcess) fuelFlows[1].getOutput().getProcess()).getName());
		assertEquals("Netz-el-D-lokal-HH/KV", ((UnitProcess) fuelFlows[0].getOutput().getProcess()).getName());
		// The expansion went through the stack, so it can be undone as a whole.
		assertTrue(stack.canUndo());
	}

	@Test
	public void savedModelReadsBackEqual() throws Exception {
		create("Netz-el-D-Bahnstrom");
		byte[][] file = new byte[1][];
		// The slot is empty, so the proxy reports that the file does not exist, and the save must
		// create it.
		io.save(input("pedelec.model", file), null);

		ProductEditorIO reread = new ProductEditorIO();
		reread.loadModel(input("pedelec.model", file));
		assertEquals(describe(system), describe((ProductSystem) reread.getModel()));

		// Save As onto an existing file replaces it
		create("Netz-el-D-lokal-gr");
		// The slot is now filled, so the proxy's create throws IllegalStateException. This passes
		// only if Save As replaces the existing file's contents instead of creating it.
		io.saveAs(input("pedelec.model", file).getFile(), null);
		reread.loadModel(input("pedelec.model", file));
		assertEquals(describe(system), describe((ProductSystem) reread.getModel()));
	}

	/** a palette entry's node, added as the canvas's create command adds it */
	private INode create(String label) {
		// The factory's bounds give only the size. The node is placed at 10,10 as a drop on the
		// canvas would place it.
		INode node = (INode) factory(label).getNewObject();
		Rectangle bounds = node.getBounds();
		stack.execute(new AddNodeCommand(system, node, new Rectangle(10, 10, bounds.width, bounds.height)));
		return node;
	}

	private CreationFactory factory(String label) {
		ToolEntry entry = find(palette, label);
		// A missing label fails here with its name instead of as a NullPointerException further
		// on.
		assertTrue("no palette entry " + label, entry != null);
		return (CreationFactory) entry.getToolProperty(CreationTool.PROPERTY_CREATION_FACTORY);
	}

	/**
	 * Depth-first over nested containers in palette order. The first entry with the label wins,
	 * and null means there is none.
	 */
	private static ToolEntry find(PaletteContainer container, String label) {
		for (Iterator it = container.getChildren().iterator(); it.hasNext();) {
			Object child = it.next();
			if (child instanceof ToolEntry && label.equals(((ToolEntry) child).getLabel()))
				return (ToolEntry) child;
			if (child instanceof PaletteContainer) {
				ToolEntry found = find((PaletteContainer) child, label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** each node with bounds, parameters, connectors and where their flows go, sorted (the model keeps no order) */
	private static String describe(ProductSystem ps) {
		ProductSystemNode[] nodes = ps.getProductSystemNodes();
		String[] blocks = new String[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			ProductSystemNode node = nodes[i];
			StringBuffer sb = new StringBuffer(label(node)).append(' ').append(node.getBounds());
			if (node instanceof UtilizationProcess) {
				UtilizationProcess u = (UtilizationProcess) node;
				sb.append(' ').append(u.getProductLife()).append(' ').append(u.getConsumption()).append(' ').append(u.getRoadMix())
						.append(' ').append(u.getUtilizationFrequency()).append(' ').append(u.getUtilizationRatio());
			}
			FlowConnector[] connectors = node.getFlowConnectors();
			for (int j = 0; j < connectors.length; j++) {
				FlowConnector c = connectors[j];
				// Each connector is listed by class, name and coefficient, so a changed amount or
				// a swapped input kind changes the text.
				sb.append("\n  ").append(c.getClass().getName()).append(' ').append(c.getName()).append(' ').append(c.getCoefficient());
				Flow[] flows = c.getFlows();
				for (int k = 0; k < flows.length; k++)
					sb.append(" -> ").append(label(flows[k].getInput().getProcess())).append(':').append(flows[k].getInput().getName());
			}
			blocks[i] = sb.toString();
		}
		// Each node is rendered as one block and the blocks are sorted, so two systems with the
		// same nodes compare equal whatever order they return their nodes in.
		Arrays.sort(blocks);
		return Arrays.asList(blocks).toString();
	}

	private static String label(ProductSystemNode node) {
		// Only unit and utilization processes carry a name here. Any other node, such as a
		// reference flow, is labelled by its class alone.
		String name = node instanceof UnitProcess ? ((UnitProcess) node).getName()
				: node instanceof UtilizationProcess ? ((UtilizationProcess) node).getName() : "";
		return node.getClass().getName() + ' ' + name;
	}

	/**
	 * First process with that exact name, or null.
	 */
	private UnitProcess process(String name) {
		UnitProcess[] processes = system.getUnitProcesses();
		for (int i = 0; i < processes.length; i++)
			if (name.equals(processes[i].getName()))
				return processes[i];
		return null;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at end of stream, which ends the loop. With a non-empty buffer it never
		// returns 0.
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** a workspace file held in contents[0], as the editor's input */
	private static IFileEditorInput input(final String name, final byte[][] contents) {
		// getContents gives a fresh stream over the current bytes, exists means the slot is
		// filled, create on a filled slot throws, and create or setContents store the stream's
		// bytes. getName returns the name, and every other call returns null.
		final IFile file = (IFile) proxy(IFile.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
				if (m.getName().equals("getContents"))
					return new ByteArrayInputStream(contents[0]);
				if (m.getName().equals("exists"))
					return Boolean.valueOf(contents[0] != null);
				if (m.getName().equals("create") && contents[0] != null)
					throw new IllegalStateException("resource exists");
				if (m.getName().equals("setContents") || m.getName().equals("create"))
					contents[0] = read((InputStream) args[0]);
				return m.getName().equals("getName") ? name : null;
			}
		});
		// The editor input answers only getFile and getName.
		return (IFileEditorInput) proxy(IFileEditorInput.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return m.getName().equals("getFile") ? file : m.getName().equals("getName") ? name : null;
			}
		});
	}

	/** a part whose page's active editor is the given one */
	private static IWorkbenchPart part(final ProductSystemEditor editor) {
		// Each proxy in the chain part → site → page → editor answers a single call, which is
		// enough for code that reaches the active editor through the part.
		final IWorkbenchPage page = (IWorkbenchPage) proxy(IWorkbenchPage.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return m.getName().equals("getActiveEditor") ? editor : null;
			}
		});
		final IWorkbenchPartSite site = (IWorkbenchPartSite) proxy(IWorkbenchPartSite.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return m.getName().equals("getPage") ? page : null;
			}
		});
		return (IWorkbenchPart) proxy(IWorkbenchPart.class, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				return m.getName().equals("getSite") ? site : null;
			}
		});
	}

	/**
	 * The interface's own class loader defines the proxy class.
	 */
	private static Object proxy(Class type, InvocationHandler handler) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
	}
}
