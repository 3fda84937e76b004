/*
 * Builds a two-process product system with one impact category, scales it, loads it into an
 * InventoryTable and checks the signed, scaled sums per process and per category, including the
 * derived impact value.
 */
package net.zenvira.editor.ui.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import net.zenvira.editor.lca.SequentialMethodTest;
import net.zenvira.editor.model.ImpactCategory;
import net.zenvira.editor.model.Input;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemMetaModel;
import net.zenvira.editor.model.UnitProcess;

import org.junit.Test;

public class InventoryTableTest {

	/**
	 * Inputs count negative, outputs positive, times the scaling factor, summed per process and
	 * category (material name); impact factors are found by the material's GUID.
	 */
	@Test
	public void sumsSignedAmountsPerProcessAndCategory() {
		ProductSystemMetaModel metaModel = new ProductSystemMetaModel(null);
		ImpactCategory gwp = new ImpactCategory("GWP");
		gwp.addEquivalenceFactor("guid-x", 10.0);
		metaModel.addImpactCategory(gwp);
		ProductSystem ps = new ProductSystem(metaModel);
		// P outputs one y and takes x twice; Q outputs the x that P consumes, so x shows up as
		// both an input and an output.
		UnitProcess p = SequentialMethodTest.process(ps, "P", "y", 1.0);
		SequentialMethodTest.input(p, "x", 2.0);
		SequentialMethodTest.input(p, "x", 1.0);
		UnitProcess q = SequentialMethodTest.process(ps, "Q", "x", 1.0);
		Input[] xs = { p.getInputs()[0], p.getInputs()[1] };
		for (int i = 0; i < xs.length; i++)
			xs[i].getMaterial().addAttribute("idguid", "guid-x");
		q.getOutput().getMaterial().addAttribute("idguid", "guid-x");
		p.setScalingFactor(2.0);
		q.setScalingFactor(4.0);

		InventoryTable table = new InventoryTable();
		table.add(ps);

		// Material names come first, followed by the impact category.
		assertArrayEquals(new String[] { "x", "y", "GWP" }, table.getCategories());
		// Two entries for x, one per process.
		assertEquals(2, table.get(ps, "x").length);
		// Both inputs of x are negated and scaled: -(2 + 1) × 2 = -6.
		assertEquals(-6.0, table.get(ps, p, "x").absoluteValue, 1e-12);
		// Q's output counts positive: 1 × 4 = 4.
		assertEquals(4.0, table.get(ps, q, "x").absoluteValue, 1e-12);
		assertEquals(2.0, table.get(ps, p, "y").absoluteValue, 1e-12);
		assertEquals(3, table.get(ps, p).length);
		// P's x total times the GUID factor: -6 × 10 = -60.
		assertEquals(-60.0, table.get(ps, p, "GWP").absoluteValue, 1e-12);
	}
}
