/*
 * Checks the material edit dialog and the material catalog table by answering the modal dialog
 * from a display timer. open, editSelection and addNewObject block until the dialog closes, so
 * answer is scheduled before each of them. It fires inside the dialog's event loop, finds the
 * shell whose data is an EditMaterialDialog, types into fields picked by child index and fires the
 * default button. The tests then read the material's attributes and the table's rows.
 */
package net.zenvira.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;

import net.zenvira.editor.model.IMaterial;
import net.zenvira.editor.model.Material;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class EditMaterialDialogTest {

	/** once the dialog opens, types the name, category and description and presses OK */
	static void answer(final Shell shell, final String name, final String category, final String description) {
		// Scheduled before the blocking open; the timer runs inside the dialog's own event loop
		// half a second later.
		shell.getDisplay().timerExec(500, new Runnable() {
			public void run() {
				Shell[] shells = shell.getDisplay().getShells();
				for (int i = 0; i < shells.length; i++) {
					if (!(shells[i].getData() instanceof EditMaterialDialog)) continue;
					// Fields are picked by position in the dialog's layout (first child composite,
					// then its first child). Any change to the dialog's controls moves indexes 1,
					// 5 and 7.
					Control[] fields = ((Composite) ((Composite) shells[i].getChildren()[0]).getChildren()[0]).getChildren();
					((Text) fields[1]).setText(name);
					((Combo) fields[5]).setText(category);
					((Text) fields[7]).setText(description);
					// Firing Selection on the default button acts as pressing OK.
					shells[i].getDefaultButton().notifyListeners(SWT.Selection, new Event());
				}
			}
		});
	}

	/** OK stores name, category and description in the edited material */
	@Test
	public void okStoresTheEditedValues() {
		Shell shell = new Shell(Display.getDefault());
		Material material = new Material();
		material.addAttribute("name", "Diesel-D");
		material.addAttribute("category_1", "Brennstoff");
		answer(shell, "Diesel", "Kraftstoff", "fuel");
		new EditMaterialDialog(shell, material).open();

		assertEquals("Diesel", material.getAttribute("name"));
		assertEquals("Kraftstoff", material.getAttribute("category_1"));
		// The description is stored under the key "comment", not "description".
		assertEquals("fuel", material.getAttribute("comment"));
		shell.dispose();
	}

	/** the catalog's table shows an edited material anew, and Add + OK puts a new material in a new row */
	@Test
	public void catalogShowsEditedAndAddedMaterials() {
		Shell shell = new Shell(Display.getDefault());
		Material material = new Material();
		material.addAttribute("name", "Diesel-D");
		MaterialTableEditor editor = new MaterialTableEditor(shell, new IMaterial[] { material });
		Table table = editor.getTable().getTable();
		// editSelection edits the selected row, so row 0 must be selected first.
		table.select(0);
		answer(shell, "Diesel", "Kraftstoff", "fuel");
		editor.editSelection();
		// Column 0 shows the name, and it must show the edited one without the table being rebuilt
		// by the test.
		assertEquals("Diesel", table.getItem(0).getText(0));

		answer(shell, "Erdgas", "Gas", "natural gas");
		editor.addNewObject();
		assertEquals(2, table.getItemCount());
		assertEquals("Erdgas", table.getItem(1).getText(0));
		// Column 2 shows the description. The category is not read from the table but from the
		// row's material below.
		assertEquals("natural gas", table.getItem(1).getText(2));
		assertEquals("Gas", ((IMaterial) editor.getTableData().getRow(1)).getAttribute("category_1"));
		shell.dispose();
	}
}
