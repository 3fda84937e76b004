package net.zenvira.editor.model;

import de.rallenia.dems.ged.model.INode;

import java.awt.Rectangle;
import java.util.logging.Logger;

import net.zenvira.editor.ZenviraPluginNLS;
import net.zenvira.editor.command.AddExtendedNodeCommand;
import net.zenvira.editor.io.DataBase;
import net.zenvira.editor.ui.ProductSystemEditor;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Contains the implementation to expand the input nodes of a node.
 * 
 * 
 */
public class ExpandNodeInputs {

	/** Java Logger for this class. */
	private static final Logger LOGGER = Logger.getLogger(ExpandNodeInputs.class
			.getName());

	/**
	 * Expands the Input-Nodes of a node for visualisation.
	 * 
	 * @param node
	 *            to expand.
	 * @param part
	 *            for determining the current shell.
	 * @param cmd
	 *            commandstack for interacting with the model.
	 */
	public ExpandNodeInputs(final INode node, final IWorkbenchPart part,
			final CommandStack cmd) {

		String[] nodeNames = null;
		String[] nodeIds = null;
		Input[] inputList = null;

		// Retrieve active productsystem
		IWorkbenchPart editorPart = part.getSite().getPage().getActiveEditor();
		// The active editor must be a ProductSystemEditor; anything else throws
		// ClassCastException.
		ProductSystemEditor pse = (ProductSystemEditor) editorPart;
		ProductSystem psSel = pse.getProductSystem();

		if (node instanceof UtilizationProcess) {
			UtilizationProcess gabiNode = (UtilizationProcess) node;
			// A utilization process always expands exactly two inputs, the vehicle at index 0 and
			// the fuel at index 1.
			inputList = new Input[2];
			nodeNames = new String[2];
			nodeIds = new String[2];

			inputList[0] = gabiNode.getInputVehicle();
			nodeNames[0] = gabiNode.getInputVehicleProcess().getName();
			nodeIds[0] = gabiNode.getInputVehicleProcess()
					.getAttribute(AbstractAttributes.IDGUID);

			inputList[1] = gabiNode.getInputFuel();
			nodeNames[1] = gabiNode.getInputFuelProcess().getName();
			nodeIds[1] = gabiNode.getInputFuelProcess()
					.getAttribute(AbstractAttributes.IDGUID);
		} else if (node instanceof UnitProcess) {
			UnitProcess zenviraNode = (UnitProcess) node;
			int inputCount = zenviraNode.getInputCount();
			// The loop below relies on getInputs holding at least inputCount entries.
			inputList = zenviraNode.getInputs();

			nodeNames = new String[inputCount];
			nodeIds = new String[inputCount];

			for (int i = 0; i < inputCount; i++) {
				ProductSystemNode sourceNode = determineSourceProcess(inputList[i]);

				if (sourceNode instanceof UnitProcess) {
					nodeNames[i] = ((UnitProcess) sourceNode).getName();
					nodeIds[i] = ((UnitProcess) sourceNode)
							.getAttribute(AbstractAttributes.IDGUID);
				} else {
					// A source that is not a UnitProcess is treated as a UtilizationProcess and
					// replaced by its associated unit process.
					nodeNames[i] = ((UtilizationProcess) sourceNode)
							.getAssociatedUnitProcess().getName();
					nodeIds[i] = ((UtilizationProcess) sourceNode)
							.getAssociatedUnitProcess().getAttribute(
									AbstractAttributes.IDGUID);
				}
			}
		} else {
			inputList = null;
			nodeNames = null;
			nodeIds = null;
			// Not possible in this Case
			MessageDialog.openInformation(part.getSite().getShell(),
					ZenviraPluginNLS.getString("ExpandNodeInputs.title"),
					ZenviraPluginNLS.getString("ExpandNodeInputs.message"));
			return;
		}

		// One node is added per input, looked up in the database by the name collected above.
		for (int i = 0; i < inputList.length; i++) {

			// Search in the database for the nodes
			UnitProcess zenviraProcess = DataBase
					.getUnitProcessByName(nodeNames[i]);

			// The node list is re-read on each pass, so nodes added by earlier passes count toward
			// the next placement.
			ProductSystemNode[] nodes = null;
			nodes = psSel.getProductSystemNodes();

			// To determine the max. ypos. (for creation of the new nodes) of all nodes
			int maxYpos = 0;

			Rectangle[] nodesBounds = new Rectangle[nodes.length];

			// find node with max ypos.
			for (int j = 0; j < nodes.length; j++) {
				nodesBounds[j] = nodes[j].getBounds();
				// maxYpos ends as the lowest bottom edge. For example, nodes with y+height of 120
				// and 300 give 300, so the new node goes at y = 320 and 20 left of the expanded
				// node.
				if ((nodesBounds[j].y + nodesBounds[j].height) >= maxYpos) {
					maxYpos = nodesBounds[j].y + nodesBounds[j].height;
				}
			}

			// place new nodes beneath the old ones.
			zenviraProcess.setLocation(node.getBounds().x - 20, maxYpos + 20);

			// Add the new node to the ProductSystem via the commandstack.
			cmd.execute(new AddExtendedNodeCommand(psSel, zenviraProcess,
					zenviraProcess.getBounds(), inputList[i]));

		}
	}

	/**
	 * Looks up the UnitProcess in the database that supplies the given input.
	 * 
	 * @param input
	 *            It is used to identify the Database-Data für the following
	 *            ProductSystem-Expansion.
	 * @return ProductSystemNode for the expansion.
	 */
	private ProductSystemNode determineSourceProcess(final Input input) {

		// get the UnitProcess associated with this input
		UnitProcess inputProcess = DataBase.getUnitProcessByID(input
				.getProcGuid());

		return inputProcess;
	}
}
