package net.zenvira.editor.action;

import static org.junit.Assert.assertEquals;

import de.rallenia.dems.ged.model.IModel;

import net.zenvira.editor.lca.SequentialMethodTest;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.ui.ProductSystemEditor;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

public class RefreshLCAActionTest {

	/** Refresh LCA sets the scaling factors on the system of its editor (no workbench: the chart view is not reached) */
	@Test
	public void runSetsScalingFactorsOfTheEditorsSystem() {
		final ProductSystem ps = new ProductSystem(null);
		UnitProcess a = SequentialMethodTest.process(ps, "A", "a", 2.0);
		UnitProcess b = SequentialMethodTest.process(ps, "B", "b", 1.0);
		SequentialMethodTest.connect(b.getOutput(), SequentialMethodTest.input(a, "b", 3.0));
		SequentialMethodTest.reference(ps, 8.0, a);

		Display.getDefault(); // the editor's viewer needs a display
		ProductSystemEditor editor = new ProductSystemEditor() {
			public IModel getModel() {
				return ps;
			}

			public void setFocus() {
			}
		};
		new RefreshLCAAction(editor).run();

		assertEquals(4.0, a.getScalingFactor(), 1e-12);
		assertEquals(12.0, b.getScalingFactor(), 1e-12);
	}
}
