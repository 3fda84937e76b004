/*
 * Tests SequentialMethod's scaling factors on small hand-built product systems. The helpers make a
 * material that has only a name, a process with one output and the given amount, an input added to
 * a process, a flow joining an output to an input, and a reference flow that demands an amount
 * from a process. Each test wires these together and then checks each process's scaling factor,
 * and the flow throughputs and demands, against numbers worked out in its comment.
 */
package net.zenvira.editor.lca;

import static org.junit.Assert.assertEquals;

import net.zenvira.editor.model.Flow;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.Material;
import net.zenvira.editor.model.Output;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ReferenceFlow;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.model.UnitProcessAttributes;

import org.junit.Test;

public class SequentialMethodTest {

	/**
	 * Public so other tests can build the same minimal materials.
	 */
	public static Material material(String name) {
		Material m = new Material();
		m.addAttribute("name", name);
		return m;
	}

	/**
	 * The process is added to the system, so the method sees it even when nothing connects to it.
	 */
	public static UnitProcess process(ProductSystem ps, String name, String product, double amount) {
		UnitProcessAttributes attributes = new UnitProcessAttributes();
		attributes.addAttribute("name", name);
		attributes.addAttribute("engname", name);
		UnitProcess p = new UnitProcess(attributes);
		p.addOutput(new Output(material(product), amount, null));
		ps.addNode(p);
		return p;
	}

	public static Input input(UnitProcess p, String product, double amount) {
		Input in = new Input(material(product), amount);
		p.addInput(in);
		return in;
	}

	/**
	 * The flow is never added to the system, so the method can only reach it through the output
	 * and input it is set on.
	 */
	public static Flow connect(Output from, Input to) {
		Flow flow = new Flow();
		flow.setOutput(from);
		flow.setInput(to);
		return flow;
	}

	/** reference flow demanding amount of product, supplied by p */
	public static ReferenceFlow reference(ProductSystem ps, double amount, UnitProcess p) {
		ReferenceFlow rf = new ReferenceFlow(material("Pkm"), false);
		rf.getInput().setCoefficient(amount);
		ps.addNode(rf);
		// Joins the reference demand to p, which is the only way the method reaches p.
		connect(p.getOutput(), rf.getInput());
		return rf;
	}

	/** reference flow (10) -> A (1 a per 2 b) -> B (4 b per 3 c); c unconnected; C not reached */
	@Test
	public void chainScalesEachProcessByDemandOverOutput() {
		ProductSystem ps = new ProductSystem(null);
		UnitProcess a = process(ps, "A", "a", 1.0);
		UnitProcess b = process(ps, "B", "b", 4.0);
		UnitProcess c = process(ps, "C", "c", 1.0);
		Flow ab = connect(b.getOutput(), input(a, "b", 2.0));
		Input open = input(b, "c", 3.0);
		reference(ps, 10.0, a);

		SequentialMethod method = new SequentialMethod();
		method.calculateScalingFactors(ps);
		// A second run must start from zero, not add to the first run's results: A stays at 10 and
		// does not become 20.
		method.calculateScalingFactors(ps); // a second run starts from zero again

		assertEquals(10.0, a.getScalingFactor(), 1e-12);
		assertEquals(5.0, b.getScalingFactor(), 1e-12);
		assertEquals(0.0, c.getScalingFactor(), 0.0);
		assertEquals(20.0, ab.getThroughput(), 1e-12);
		assertEquals(20.0, b.getOutput().getDemand(), 1e-12);
		assertEquals(20.0, b.getOutput().getSupply(), 1e-12);
		// B runs at 5 and needs 3 c per unit, so its input demands 5 × 3 = 15 c. Nothing supplies
		// it, so C keeps a factor of 0.
		assertEquals(15.0, open.getDemand(), 1e-12);
	}

	/** the demand of an input with two suppliers is split equally */
	@Test
	public void twoSuppliersShareTheDemand() {
		ProductSystem ps = new ProductSystem(null);
		UnitProcess a = process(ps, "A", "a", 1.0);
		UnitProcess b1 = process(ps, "B1", "b", 1.0);
		UnitProcess b2 = process(ps, "B2", "b", 2.0);
		Input in = input(a, "b", 2.0);
		connect(b1.getOutput(), in);
		connect(b2.getOutput(), in);
		reference(ps, 10.0, a);

		new SequentialMethod().calculateScalingFactors(ps);

		// A's demand of 10 × 2 = 20 b is split into 10 for each supplier: B1 makes 1 b per unit
		// and runs at 10, and B2 makes 2 b per unit and runs at 5.
		assertEquals(10.0, b1.getScalingFactor(), 1e-12);
		assertEquals(5.0, b2.getScalingFactor(), 1e-12);
	}

	/** A needs half a unit of its own product: the loop settles at 10 / (1 - 0.5) */
	@Test
	public void loopSettles() {
		ProductSystem ps = new ProductSystem(null);
		UnitProcess a = process(ps, "A", "a", 1.0);
		connect(a.getOutput(), input(a, "a", 0.5));
		reference(ps, 10.0, a);

		new SequentialMethod().calculateScalingFactors(ps);

		// With x = 10 + 0.5x, x = 20. The tolerance is looser than in the chain test, so the
		// result only has to settle close to this limit.
		assertEquals(20.0, a.getScalingFactor(), 1e-6);
	}
}
