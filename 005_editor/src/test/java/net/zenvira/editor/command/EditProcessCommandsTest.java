/*
 * Runs each edit dialog's command through one GEF CommandStack, checks the new values, then undoes
 * once and checks that the old values return. The car comes from its utilization template; the
 * grid process is read through DataBase.
 */
package net.zenvira.editor.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;

import net.zenvira.editor.io.DataBase;
import net.zenvira.editor.model.UnitProcess;
import net.zenvira.editor.model.UtilizationProcess;
import net.zenvira.editor.model.UtilizationProcessTemplate;

import org.eclipse.gef.commands.CommandStack;
import org.junit.Test;

/**
 * The commands the two edit dialogs execute, on processes of the shipped database (working
 * directory with database.jar).
 */
public class EditProcessCommandsTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own stack and its
	 * undo only reaches its own command.
	 */
	private final CommandStack stack = new CommandStack();

	@Test
	public void utilizationEditRecomputesFuelCoefficientAndUndoes() {
		UtilizationProcess car = (UtilizationProcess) new UtilizationProcessTemplate(UtilizationProcess.CAR_DIESEL, "").newInstance();
		// Verbrauch-Pkw-Diesel-mittel-IO: tfueldemand 2.2 per vehicle-km, tonnage 1.5 persons
		assertEquals("1.5", car.getUtilizationRatio());
		String normal = car.getConsumption();

		stack.execute(new EditUtilizationProcessCommand(car, car.getProductLife(), "aggressiv", car.getRoadMix(),
				car.getUtilizationFrequency(), "2.0"));
		assertEquals("2.0", car.getUtilizationRatio());
		// Expected 1.25 * 2.2 / 2.0 = 1.375: the fuel demand of 2.2 scaled by 1.25 for "aggressiv"
		// and divided by the new ratio 2.0.
		assertEquals(1.25 * 2.2 / 2.0, car.getInputFuel().getCoefficient(), 1e-12);

		stack.undo();
		assertEquals("1.5", car.getUtilizationRatio());
		assertEquals(normal, car.getConsumption());
		// After undo the coefficient is back to 2.2 / 1.5 ≈ 1.467, the value for the restored
		// ratio and consumption.
		assertEquals(2.2 / 1.5, car.getInputFuel().getCoefficient(), 1e-12);
	}

	@Test
	public void unitProcessEditChangesAndUndoes() throws Exception {
		UnitProcess grid = DataBase.getUnitProcessByName("Netz-el-D-lokal-gr");
		String name = grid.getName();
		URL doc = new URL("http://example.org/grid.html");

		stack.execute(new EditUnitProcessCommand(grid, "Netz lokal", "Strom", "local grid", doc, "checked"));
		assertEquals("Netz lokal", grid.getName());
		assertEquals("Strom", grid.getCategory());
		assertEquals("local grid", grid.getDescription());
		assertEquals(doc, grid.getDocURL());
		assertEquals("checked", grid.getComment());

		stack.undo();
		assertEquals(name, grid.getName());
		// Undo restores null, because the process as read from the database has no category, doc
		// URL or comment.
		assertNull(grid.getCategory());
		assertNull(grid.getDocURL());
		assertNull(grid.getComment());
	}
}
