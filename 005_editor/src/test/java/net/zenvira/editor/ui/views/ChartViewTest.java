/*
 * Computes emissions of one-vehicle passenger systems and drives the chart view's report. system
 * builds a system with one utilization process of the given vehicle, which supplies a reference
 * flow of 1000 pkm. Its workbench window is a proxy that answers only getShell. The first test
 * checks totals and prechain values of DiagramData against sums written out from per-pkm amounts.
 * The second test hands two such systems to ChartView through proxied page and editor references,
 * answers the report dialog from a timer, checks the written HTML and images, and deletes them
 * again. One shell is shared by all tests.
 */
package net.zenvira.editor.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.rallenia.dems.ged.model.IModel;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import net.zenvira.chart.data.DiagramData;
import net.zenvira.editor.lca.SequentialMethodTest;
import net.zenvira.editor.model.Material;
import net.zenvira.editor.model.ProductSystem;
import net.zenvira.editor.model.ProductSystemMetaModel;
import net.zenvira.editor.model.ReferenceFlow;
import net.zenvira.editor.model.UtilizationProcess;
import net.zenvira.editor.ui.ProductSystemEditor;
import net.zenvira.editor.ui.dialogs.MakeHTMLReportDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bus and tram systems (1000 pkm each, default settings) on the sample database (database.jar in
 * the working directory, as for the program).
 */
public class ChartViewTest {

	static Shell shell;

	@BeforeClass
	public static void createShell() {
		shell = new Shell(Display.getDefault());
	}

	@AfterClass
	public static void disposeShell() {
		shell.dispose();
	}

	/**
	 * answers holds pairs of method name and value, for example { "getShell", shell }. Unmatched
	 * methods return false when they return boolean, and null otherwise.
	 */
	static Object proxy(Class type, final Object[] answers) {
		return Proxy.newProxyInstance(ChartViewTest.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object p, Method m, Object[] args) {
				for (int i = 0; i < answers.length; i += 2)
					if (m.getName().equals(answers[i])) return answers[i + 1];
				return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
			}
		});
	}

	static ProductSystem system(String title, String vehicle) {
		ProductSystem ps = new ProductSystem(new ProductSystemMetaModel(null));
		ps.setTitle(title);
		ps.setWorkBenchWindow((IWorkbenchWindow) proxy(IWorkbenchWindow.class, new Object[] { "getShell", shell }));
		UtilizationProcess use = new UtilizationProcess(vehicle, null, null, null, null, null, null, null);
		ps.addNode(use);
		Material pkm = new Material();
		pkm.addAttribute("name", "Personentransport-Dienstleistung");
		ReferenceFlow rf = new ReferenceFlow(pkm, false);
		// Demand of 1000 pkm, the value the totals in the emission test are computed for.
		rf.getInput().setCoefficient(1000.0);
		ps.addNode(rf);
		SequentialMethodTest.connect(use.getOutput(), rf.getInput());
		return ps;
	}

	/**
	 * The tolerance is relative to the expected value, so an expected 0 would need an exact match.
	 */
	static void assertEmission(DiagramData data, String name, double total, double prechain) {
		assertEquals(total, data.getEmission(name).getEmissionTotal(), total * 1e-9);
		assertEquals(prechain, data.getEmission(name).getEmissionPrechain(), prechain * 1e-9);
	}

	/**
	 * Bus: 1 bus of 1e6 pkm at 20 persons (5e-8), fuel 12 / 20 MJ per pkm (6e-4 TJ), direct 600 / 12 = 50 x diremiss.
	 * Tram: 1 / (60 x 2.7e6) trams, 20 / 60 per pkm (1/3000 TJ) from the grid, no direct emissions.
	 */
	@Test
	public void emissionsOfTwoSystems() {
		DiagramData bus = system("bus", UtilizationProcess.BUS).getDiagramData();
		// 5e-8 × 60000 + 6e-4 × 11000 + 50 × 0.89 = 0.003 + 6.6 + 44.5 = 51.103. Prechain drops
		// only the direct term 44.5.
		assertEmission(bus, "CO2", 5e-8 * 60000 + 6e-4 * 11000 + 50 * 0.89, 5e-8 * 60000 + 6e-4 * 11000);
		// The SO2 and TOPP sums are multiplied by 1000 before they are compared.
		assertEmission(bus, "SO2", (5e-8 * 180 + 6e-4 * 35 + 50 * 0.0000057) * 1000, (5e-8 * 180 + 6e-4 * 35) * 1000);
		assertEmission(bus, "TOPP", (5e-8 * 250 + 6e-4 * 40 + 50 * 0.0105) * 1000, (5e-8 * 250 + 6e-4 * 40) * 1000);

		DiagramData tram = system("tram", UtilizationProcess.TRAM).getDiagramData();
		double vehicles = 1 / (60 * 2.7e6);
		double fuel = 1.0 / 3000;
		// The tram has no direct term, so its total and prechain are the same sum.
		assertEmission(tram, "CO2", vehicles * 250000 + fuel * 162000, vehicles * 250000 + fuel * 162000);
		assertEmission(tram, "SO2", (vehicles * 700 + fuel * 118) * 1000, (vehicles * 700 + fuel * 118) * 1000);
		// The trip length equals the reference flow's 1000 pkm.
		assertEquals(1000.0, tram.getTripLength(), 0.0);
	}

	/**
	 * the chart view draws the open systems and its report writes the page with both images; at
	 * 1E-12 pkm the emissions lie below the tables' last decimal and are written as they are
	 */
	@Test
	public void chartViewReportsTheOpenSystems() throws Exception {
		ProductSystem bus = system("bus", UtilizationProcess.BUS);
		ProductSystem tram = system("tram", UtilizationProcess.TRAM);
		IEditorReference[] editors = { editor(bus), editor(tram) };
		// The page lists both systems' editors, which is all the view gets to find the open
		// systems.
		IWorkbenchPage page = (IWorkbenchPage) proxy(IWorkbenchPage.class, new Object[] { "getEditorReferences", editors });
		ChartView view = new ChartView();
		view.init((IViewSite) proxy(IViewSite.class, new Object[] { "getPage", page }));
		view.createPartControl(shell);
		// Results are recalculated before the report is made from them.
		view.recalc();

		// A time-based name keeps this run's output apart from files left by earlier runs.
		final String name = "chartViewTest" + System.currentTimeMillis();
		final Display display = shell.getDisplay();
		Runnable answer = new Runnable() {
			public void run() {
				Shell[] shells = display.getShells();
				for (int i = 0; i < shells.length; i++)
					if (shells[i].getData() instanceof MakeHTMLReportDialog) {
						fill(shells[i], name);
						shells[i].getDefaultButton().notifyListeners(SWT.Selection, new Event());
					}
			}
		};
		// makeReport blocks on the report dialog, so the answer is scheduled first.
		display.timerExec(500, answer);
		view.makeReport();

		// The report is written under html/<name>, relative to the working directory.
		File dir = new File("html/" + name);
		try {
			String html = new String(Files.readAllBytes(new File(dir, name + ".html").toPath()), "ISO-8859-1");
			assertTrue(html.contains("bus") && html.contains("tram"));
			assertTrue(html.contains("einmal t\u00e4glich"));
			assertFalse(html.contains("test1"));
			assertTrue(new File(dir, "images/starDiagram.png").length() > 0);
			assertTrue(new File(dir, "images/barDiagram.png").length() > 0);

			bus.getReferenceFlows()[0].getInput().setCoefficient(1e-12);
			tram.getReferenceFlows()[0].getInput().setCoefficient(1e-12);
			view.recalc();
			display.timerExec(500, answer);
			view.makeReport();
			html = new String(Files.readAllBytes(new File(dir, name + ".html").toPath()), "ISO-8859-1");
			// The per-pkm rates stay the same, so bus CO2 of 51.103 at 1000 pkm becomes about
			// 5.1E-14 at 1e-12 pkm, far below the tables' last decimal.
			assertTrue(html.contains("E-14"));
		} finally {
			// Cleanup runs even after a failed assertion. File.delete removes a directory only
			// when it is empty, so html stays in place if it holds anything else.
			File[] images = new File(dir, "images").listFiles();
			for (int i = 0; images != null && i < images.length; i++) images[i].delete();
			new File(dir, "images").delete();
			new File(dir, name + ".html").delete();
			dir.delete();
			new File("html").delete();
		}
	}

	/**
	 * The reference answers getId with the editor's ID and getEditor with an editor whose getModel
	 * returns the given system.
	 */
	static IEditorReference editor(final ProductSystem ps) {
		ProductSystemEditor editor = new ProductSystemEditor() {
			public IModel getModel() {
				return ps;
			}
		};
		return (IEditorReference) proxy(IEditorReference.class, new Object[] { "getId", ProductSystemEditor.ID, "getEditor", editor });
	}

	/** types the report name and unticks "open report" */
	static void fill(Composite composite, String name) {
		Control[] children = composite.getChildren();
		for (int i = 0; i < children.length; i++) {
			if (children[i] instanceof Text) ((Text) children[i]).setText(name);
			if (children[i] instanceof Button && (children[i].getStyle() & SWT.CHECK) != 0) ((Button) children[i]).setSelection(false);
			if (children[i] instanceof Composite) fill((Composite) children[i], name);
		}
	}
}
