package net.zenvira.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;

import net.zenvira.editor.model.Material;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class EditMaterialDialogTest {

	/** OK stores name, category and description in the edited material */
	@Test
	public void okStoresTheEditedValues() {
		final Shell shell = new Shell(Display.getDefault());
		Material material = new Material();
		material.addAttribute("name", "Diesel-D");
		material.addAttribute("category_1", "Brennstoff");
		shell.getDisplay().timerExec(500, new Runnable() {
			public void run() {
				Shell[] shells = shell.getDisplay().getShells();
				for (int i = 0; i < shells.length; i++) {
					if (!(shells[i].getData() instanceof EditMaterialDialog)) continue;
					Control[] fields = ((Composite) ((Composite) shells[i].getChildren()[0]).getChildren()[0]).getChildren();
					((Text) fields[1]).setText("Diesel");
					((Combo) fields[5]).setText("Kraftstoff");
					((Text) fields[7]).setText("fuel");
					shells[i].getDefaultButton().notifyListeners(SWT.Selection, new Event());
				}
			}
		});
		new EditMaterialDialog(shell, material).open();

		assertEquals("Diesel", material.getAttribute("name"));
		assertEquals("Kraftstoff", material.getAttribute("category_1"));
		assertEquals("fuel", material.getAttribute("comment"));
		shell.dispose();
	}
}
