package net.zenvira.editor.lca;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.logging.Logger;

import net.zenvira.editor.model.Flow;
import net.zenvira.editor.model.FlowConnector;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemNode;
import net.zenvira.editor.model.ReferenceFlow;
import net.zenvira.editor.model.UnitProcess;

/**
 * Sequential LCA method: the demand of the reference flows is passed upstream
 * through the flows to the outputs that supply it. Each supplying process is
 * scaled so that its outputs meet their demand (scaling factor = demand /
 * output coefficient); the growth of a factor in turn demands the process's
 * inputs times their coefficients. This is repeated until the demand settles;
 * loops stop when a factor grows by less than {@link #TOLERANCE} or after
 * {@link #MAX_RESCALINGS} rescalings of one process. Inputs without a flow are
 * open flows (taken from outside the system). The demand of an input with
 * several flows is split equally among them.
 * <br>
 * Results: {@link UnitProcess#setScalingFactor(double)} (processes not reached
 * get 0), demand of every input and output, supply of every output and the
 * throughput of every flow.
 */
public class SequentialMethod {

	private static final Logger LOGGER = Logger.getLogger(SequentialMethod.class.getName());

	/** relative growth of a scaling factor below which the demand is settled */
	private static final double TOLERANCE = 1e-9;

	/** bound for loops that do not settle */
	private static final int MAX_RESCALINGS = 1000;

	/** scaling factor per node (Double) */
	private final Map _factors = new HashMap();

	/** number of rescalings per node (Integer) */
	private final Map _rescalings = new HashMap();

	/** queue of inputs whose additional demand is still to be passed upstream: {Input, Double} */
	private final LinkedList _queue = new LinkedList();

	/**
	 * Calculates the scaling factors of all unit processes of the system.
	 */
	public void calculateScalingFactors(ProductSystem system) {
		_factors.clear();
		_rescalings.clear();
		_queue.clear();

		ProductSystemNode[] nodes = system.getProductSystemNodes();
		for (int i = 0; i < nodes.length; i++) {
			FlowConnector[] connectors = nodes[i].getFlowConnectors();
			for (int j = 0; j < connectors.length; j++) {
				connectors[j].setDemand(0);
				connectors[j].setSupply(0);
				connectors[j].setFixed(false);
				Flow[] flows = connectors[j].getFlows();
				for (int k = 0; k < flows.length; k++) {
					flows[k].setThroughput(0);
				}
			}
		}

		ReferenceFlow[] referenceFlows = system.getReferenceFlows();
		for (int i = 0; i < referenceFlows.length; i++) {
			Input input = referenceFlows[i].getInput();
			if (input == null) continue;
			input.setDemand(input.getDemand() + input.getCoefficient());
			input.setFixed(true);
			_queue.add(new Object[] { input, new Double(input.getCoefficient()) });
		}

		while (!_queue.isEmpty()) {
			Object[] entry = (Object[]) _queue.removeFirst();
			propagate((Input) entry[0], ((Double) entry[1]).doubleValue());
		}

		UnitProcess[] unitProcesses = system.getUnitProcesses();
		for (int i = 0; i < unitProcesses.length; i++) {
			unitProcesses[i].setScalingFactor(getFactor(unitProcesses[i]));
		}
	}

	/**
	 * Passes an additional demand of an input to the outputs that supply it.
	 */
	private void propagate(Input input, double amount) {
		Flow[] flows = input.getFlows();
		// no flow: open input
		if (flows.length == 0) return;

		double share = amount / flows.length;
		for (int i = 0; i < flows.length; i++) {
			Flow flow = flows[i];
			flow.setThroughput(flow.getThroughput() + share);
			Output output = flow.getOutput();
			if (output == null) continue;
			output.setDemand(output.getDemand() + share);
			if (output.getProcess() != null) scale(output.getProcess());
		}
	}

	/**
	 * Scales a node so that each of its outputs meets its demand and demands
	 * the growth of the factor from its inputs.
	 */
	private void scale(ProductSystemNode node) {
		Output[] outputs = node.getOutputs();
		double factor = 0;
		for (int i = 0; i < outputs.length; i++) {
			double coefficient = outputs[i].getCoefficient();
			if (coefficient > 0) factor = Math.max(factor, outputs[i].getDemand() / coefficient);
		}

		double delta = factor - getFactor(node);
		if (delta <= 0) return;

		_factors.put(node, new Double(factor));
		for (int i = 0; i < outputs.length; i++) {
			outputs[i].setSupply(factor * outputs[i].getCoefficient());
		}

		boolean settled = settled(node, delta, factor);
		Input[] inputs = node.getInputs();
		for (int i = 0; i < inputs.length; i++) {
			double amount = delta * inputs[i].getCoefficient();
			inputs[i].setDemand(inputs[i].getDemand() + amount);
			if (!settled) _queue.add(new Object[] { inputs[i], new Double(amount) });
		}
	}

	private boolean settled(ProductSystemNode node, double delta, double factor) {
		if (delta < TOLERANCE * factor) return true;
		Integer count = (Integer) _rescalings.get(node);
		int n = (count == null) ? 1 : count.intValue() + 1;
		_rescalings.put(node, new Integer(n));
		if (n > MAX_RESCALINGS) {
			LOGGER.warning("demand of " + node.getText() + " does not settle, stopped after " + MAX_RESCALINGS + " steps");
			return true;
		}
		return false;
	}

	private double getFactor(ProductSystemNode node) {
		Double factor = (Double) _factors.get(node);
		return (factor == null) ? 0 : factor.doubleValue();
	}
}
