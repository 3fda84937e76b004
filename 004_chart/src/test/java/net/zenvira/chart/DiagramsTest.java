/*
 * Tests exporting and painting the bar and star diagrams, plus parts of them. A model of three
 * series (Bike, Car, Bus) over three emissions is saved as PNG and SVG into a temporary folder;
 * the PNG is checked pixel by pixel for each series' colour and the SVG's text elements for labels
 * and series names. Further tests paint a bar diagram through a clipped draw2d graphics onto a
 * black image, and check star-axis geometry, bar lookup on the x axis and normalization of the
 * model.
 */
package net.zenvira.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import net.zenvira.chart.bar.BarDiagram;
import net.zenvira.chart.bar.XAxis;
import net.zenvira.chart.data.DiagramData;
import net.zenvira.chart.data.SingleEmission;
import net.zenvira.chart.star.StarDiagram;
import net.zenvira.chart.star.StarDiagramAxes;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.NodeList;

/**
 * Bar and star diagrams of a DiagramModel filled as the editor's ProductSystem fills it, drawn on
 * screen and exported as PNG and SVG.
 */
public class DiagramsTest {

	/**
	 * Emission names shared by model() and the SVG checks: the keys each series is filled with and
	 * texts every export must contain.
	 */
	private static final String[] LABELS = { "CO2", "SO2", "TOPP" };

	/**
	 * One shell for the whole class, created once before the first test and passed to each diagram
	 * constructor.
	 */
	private static Shell shell;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void createShell() {
		shell = new Shell(Display.getDefault());
	}

	/**
	 * Builds one series holding all three LABELS emissions with the given totals; the second
	 * number of each emission is the total over a fixed divisor.
	 */
	private static DiagramData data(String name, double co2, double so2, double topp) {
		DiagramData data = new DiagramData();
		data.setName(name);
		data.putEmission("CO2", new SingleEmission("CO2", "kg", co2, co2 / 2));
		data.putEmission("SO2", new SingleEmission("SO2", "g", so2, so2 / 3));
		data.putEmission("TOPP", new SingleEmission("TOPP", "g", topp, topp / 4));
		return data;
	}

	/**
	 * A new model on each call, so no test sees another's changes; Car has the largest value of
	 * each emission (8, 5 and 9).
	 */
	private static DiagramModel model() {
		return new DiagramModel(LABELS, new DiagramData[] { data("Bike", 1.2, 3, 4), data("Car", 8, 5, 9),
				data("Bus", 3, 2, 1) });
	}

	/** Texts of all text elements of the SVG file. */
	private static List svgTexts(File svg) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Stops the parser from loading the external DTD an SVG file may declare, so parsing needs
		// no network access.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Text elements are collected from the whole document, in document order, with whitespace
		// trimmed.
		NodeList texts = factory.newDocumentBuilder().parse(svg).getElementsByTagName("text");
		List result = new ArrayList();
		for (int i = 0; i < texts.getLength(); i++) {
			result.add(texts.item(i).getTextContent().trim());
		}
		return result;
	}

	/** Whether rgb is colour drawn over white with an opacity of at least 0.2. */
	private static boolean isShadeOf(int rgb, java.awt.Color colour) {
		// Splits the packed int into its red, green and blue bytes; any alpha byte is shifted or
		// masked away.
		int[] pixel = { rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF };
		int[] full = { colour.getRed(), colour.getGreen(), colour.getBlue() };
		double alpha = 0;
		for (int c = 0; c < 3; c++) {
			// Alpha is estimated from channels where the colour is well below white; with several
			// such channels the last one wins. Example: colour (0, 0, 255) and pixel (127, 127,
			// 255) give alpha (255 - 127) / 255, about 0.5.
			if (full[c] < 200) {
				alpha = (255.0 - pixel[c]) / (255 - full[c]);
			}
		}
		for (int c = 0; c < 3; c++) {
			// Each channel must match the blend with white within 8 levels; for the example blue
			// expects 255 - 0.5 * 0 = 255 and red and green about 127, so it passes.
			if (Math.abs(255 - alpha * (255 - full[c]) - pixel[c]) > 8) {
				return false;
			}
		}
		// A colour with no channel under 200 leaves alpha at 0 and never matches; blends fainter
		// than 0.2 are rejected too.
		return alpha >= 0.2;
	}

	/** Asserts a 500 x 500 PNG in which each series' colour is drawn. */
	private static void assertPNG(File png, DiagramModel model) throws Exception {
		BufferedImage image = ImageIO.read(png);
		assertEquals(500, image.getWidth());
		assertEquals(500, image.getHeight());
		DiagramData[] datas = model.getDatas();
		for (int d = 0; d < datas.length; d++) {
			int count = 0;
			// Scans all 250000 pixels once for each series.
			for (int x = 0; x < 500; x++) {
				for (int y = 0; y < 500; y++) {
					if (isShadeOf(image.getRGB(x, y), datas[d].getColor())) {
						count++;
					}
				}
			}
			// A series passes with more than 20 matching pixels anywhere in the image.
			assertTrue(datas[d].getName() + " not drawn", count > 20);
		}
	}

	@Test
	public void barDiagramExportsPNGAndSVG() throws Exception {
		DiagramModel model = model();
		BarDiagram diagram = new BarDiagram(model, shell, true);
		String path = new File(folder.getRoot(), "bar").getPath();
		// Both exports share the path; assertExported reads path plus .png and .svg, so each save
		// is expected to add its own extension.
		diagram.saveAsPNG(path);
		diagram.saveAsSVG(path);

		List texts = assertExported(path, model);
		// Car's CO2 total of 8 is expected to appear as the text 8.0.
		assertTrue(texts.toString(), texts.contains("8.0"));
		assertTrue(texts.contains(ChartPluginNLS.getString("BarDiagramLegend.prechainText")));
		assertFalse(texts.toString(), texts.toString().indexOf("Missing NLS") >= 0);
	}

	@Test
	public void starDiagramExportsPNGAndSVG() throws Exception {
		DiagramModel model = model();
		StarDiagram diagram = new StarDiagram(model, shell);
		String path = new File(folder.getRoot(), "star").getPath();
		diagram.saveAsPNG(path);
		diagram.saveAsSVG(path);

		assertExported(path, model);
	}

	/** Checks the PNG and SVG written under path show the model's labels and series; returns the SVG texts. */
	private List assertExported(String path, DiagramModel model) throws Exception {
		assertPNG(new File(path + ".png"), model);
		List texts = svgTexts(new File(path + ".svg"));
		for (int i = 0; i < LABELS.length; i++) {
			assertTrue(texts.toString(), texts.contains(LABELS[i]));
		}
		assertTrue(texts.contains("Bike"));
		assertTrue(texts.contains("Car"));
		assertTrue(texts.contains("Bus"));
		return texts;
	}

	/**
	 * Painted through draw2d with a clip off the origin, the diagram lands at its own place: the
	 * frame at the right edge, nothing outside the clip.
	 */
	@Test
	public void diagramPaintsIntoDraw2dClip() {
		// Black background: a pixel the diagram does not paint keeps it, so paint outside the clip
		// would show.
		Display display = Display.getDefault();
		Image image = new Image(display, 300, 200);
		GC gc = new GC(image);
		gc.setBackground(display.getSystemColor(SWT.COLOR_BLACK));
		gc.fillRectangle(0, 0, 300, 200);
		SWTGraphics graphics = new SWTGraphics(gc);
		// The clip covers x 100 to 299 and y 50 to 199, off the origin, while the diagram's bounds
		// start at 0, 0.
		graphics.clipRect(new Rectangle(100, 50, 200, 150));
		BarDiagram diagram = new BarDiagram(model(), shell, true);
		diagram.setBounds(new Rectangle(0, 0, 300, 200));
		diagram.paint(graphics);
		graphics.dispose();
		gc.dispose();
		ImageData pixels = image.getImageData();
		image.dispose();

		// (50, 100) lies left of the clip and must stay black.
		assertEquals(new RGB(0, 0, 0), pixels.palette.getRGB(pixels.getPixel(50, 100)));
		// (110, 55) lies just inside the clip's top left corner and must be painted white.
		assertEquals(new RGB(255, 255, 255), pixels.palette.getRGB(pixels.getPixel(110, 55)));
		// The clip's last column (x 299) and last row (y 199) must both carry the frame colour.
		assertEquals(new RGB(167, 166, 170), pixels.palette.getRGB(pixels.getPixel(299, 120)));
		assertEquals(new RGB(167, 166, 170), pixels.palette.getRGB(pixels.getPixel(200, 199)));
	}

	/** With four axes one points down; the legend must start below its tip. */
	@Test
	public void starLegendStartsBelowLowestAxis() {
		StarDiagramAxes axes = new StarDiagramAxes(new String[] { "CO2", "SO2", "TOPP", "NOX" }, new Dimension(500, 500));
		// 250 is half the 500 high area; the lowest point must lie more than one axis length below
		// that line.
		assertTrue(axes.getLowestY() > 250 + axes.getAxisLength());
	}

	@Test
	public void xAxisFindsBarByName() {
		XAxis axis = new XAxis(new Point2D.Double(10, 300), 100, model().getDatas());
		// Car is the second series, so its bar is expected one bar width right of the origin's x
		// of 10, at the origin's y of 300.
		Line2D bar = axis.getBarXDimensionFor("Car");
		assertEquals(10 + axis.getBarWidth(), bar.getX1(), 1e-9);
		assertEquals(300, bar.getY1(), 0);
	}

	@Test
	public void normalizedModelIsMarkedNotItsSource() {
		DiagramModel model = model();
		DiagramModel normalized = model.getNormalized();
		assertTrue(normalized.isNormalized());
		assertFalse(model.isNormalized());
		// Car's CO2 of 8, the largest of the three, is expected as 100 in the normalized copy,
		// while the source model still holds 8.
		assertEquals(100, normalized.getDatas()[1].getEmission("CO2").getEmissionTotal(), 1e-9);
		assertEquals(8, model.getDatas()[1].getEmission("CO2").getEmissionTotal(), 1e-9);
	}
}
