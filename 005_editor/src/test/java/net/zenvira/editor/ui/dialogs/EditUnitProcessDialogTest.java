/*
 * Opens a unit process from the shipped database the way a double-click does. The process is given
 * a comment and category first, and doOpen is called with an Environment holding a shell and a
 * CommandStack. doOpen blocks while the dialog is open, so a runnable queued with asyncExec runs
 * inside the dialog's loop. It records the category combo's items, types a category if one is set,
 * and calls okPressed. The test then checks the stack, the comment and the category, and runs a
 * second time with a typed category.
 */
package net.zenvira.editor.ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.rallenia.dems.ged.model.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.zenvira.editor.io.DataBase;
import net.zenvira.editor.io.ModelIO;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.UnitProcess;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Opening a unit process (double-click) shows its edit dialog; OK without changes executes the
 * edit command and keeps comment and category, and a typed category is kept. Needs a display and the shipped database.
 */
public class EditUnitProcessDialogTest {

	@Test
	public void openShowsDialogWhoseOkKeepsCommentAndCategory() throws Exception {
		final Display display = Display.getDefault();
		// The path is relative to the working directory, which must hold the shipped database.
		ProductSystem system = new ProductSystem(ModelIO.readProductSystemMetaModel(new File("database/indexer.xml")));
		UnitProcess grid = DataBase.getUnitProcessByName("Netz-el-D-lokal-gr");
		system.addUnitProcess(grid);
		grid.setComment("checked");
		grid.setCategory("Netz");
		CommandStack stack = new CommandStack();
		// One-element arrays let the anonymous runnable hand the combo items out and read the
		// typed text in, since it can only use final locals.
		final String[][] categories = new String[1][];
		final String[] typed = new String[1];
		Runnable pressOk = new Runnable() {
			public void run() {
				Shell[] shells = display.getShells();
				for (int i = 0; i < shells.length; i++) {
					if (shells[i].getData() instanceof EditUnitProcessDialog) {
						categories[0] = combo(shells[i]).getItems();
						if (typed[0] != null)
							combo(shells[i]).setText(typed[0]);
						((EditUnitProcessDialog) shells[i].getData()).okPressed();
					}
				}
			}
		};
		// Queued before the blocking doOpen, so it runs once the dialog's event loop starts.
		display.asyncExec(pressOk);
		grid.doOpen(new Environment(new Shell(display), stack));

		List items = Arrays.asList(categories[0]);
		// The combo must offer the process's own category "Netz" alongside the others, such as
		// "Strom".
		assertTrue(items.toString(), items.contains("Strom") && items.contains("Netz"));
		// OK without changes still executes the edit command, so the stack has something to undo.
		assertTrue(stack.canUndo());
		assertEquals("checked", grid.getComment());
		assertEquals("Netz", grid.getCategory());

		// a category typed into the combo is kept
		typed[0] = "Bahn";
		// The same runnable, now with typed[0] set, types "Bahn" into the combo before pressing
		// OK.
		display.asyncExec(pressOk);
		grid.doOpen(new Environment(new Shell(display), stack));
		assertEquals("Bahn", grid.getCategory());
	}

	/**
	 * Depth-first, returns the first Combo in child order, or null.
	 */
	private static Combo combo(Composite parent) {
		Control[] children = parent.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Combo)
				return (Combo) children[i];
			if (children[i] instanceof Composite) {
				Combo c = combo((Composite) children[i]);
				if (c != null)
					return c;
			}
		}
		return null;
	}
}
