/*
 * Draws a bar chart. renderGraphics2D builds one CategoryDiagrams from the model and the control
 * size, draws it, and then places a legend centered below the lowest point of the axes. saveAsPNG
 * and saveAsSVG each create a second instance through the protected copy constructor. That
 * constructor draws straight away into a 500x500 image graphics or a Batik SVG generator, and the
 * method then writes the result to a file. Failures while drawing or saving are logged and not
 * passed on to the caller.
 */
package net.zenvira.chart.bar;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import net.zenvira.chart.AbstractDiagram;
import net.zenvira.chart.DiagramModel;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

public class BarDiagram extends AbstractDiagram {

	private static final Logger LOGGER = Logger.getLogger(BarDiagram.class
			.getName());

	/**
	 * Passed on to every bar so that it prints its rounded absolute total above itself.
	 */
	private boolean showAbsValue;

	public BarDiagram(final DiagramModel configData,
			final Composite diagramContainer, final boolean showAbsValue) {
		super(configData, diagramContainer);
		this.showAbsValue = showAbsValue;
	}

	/**
	 * Nimmt sich die Bilddaten (Werte, Farbe, Legendennamen, ...) von bd und
	 * rendert die, aber in Abhängigkeit von graphics2d, width und height.
	 */
	protected BarDiagram(final BarDiagram bd, final Graphics2D graphics2d,
			final int width, final int height) {
		super(bd, graphics2d, width, height);
		this.showAbsValue = bd.showAbsValue;
		// Rendering happens inside the constructor, so the save methods only need to create this
		// object and can discard it.
		renderOnlyGraphics2D(graphics2d, width, height);
	}

	@Override
	protected final void renderGraphics2D(final Graphics2D g2d) {
		final CategoryDiagrams cds = new CategoryDiagrams(model, controlSize,
				showAbsValue);

		// An IllegalArgumentException while drawing is logged, and the legend below is still drawn
		// on top of whatever was already painted.
		try {
			cds.renderDiagrams(g2d);
		} catch (final IllegalArgumentException e) {
			LOGGER.severe("IllegalArgumentException: "
					+ e.getMessage());
		}

		// getLowestY gives the largest y value, which is the bottom edge on screen. The legend
		// center x uses int division, so a control 501 wide gives 250.
		final double axisBottom = cds.getLowestY();
		final Point2D center = new Point2D.Double(controlSize.width / 2,
				axisBottom);
		final BarDiagramLegend legend = new BarDiagramLegend(center,
				model.getDatas(), controlSize.width, controlSize.height,
				cds.getAxisLength());
		legend.renderLegend(g2d);
	}

	public final void saveAsPNG(final String path) {
		final File output = new File(path + ".png");
		// The export size is fixed and does not depend on the size of the control on screen.
		final int imgWidth = 500;
		final int imgHeight = 500;
		final BufferedImage bufferedImage = new BufferedImage(imgWidth,
				imgHeight, BufferedImage.TYPE_INT_ARGB);
		final Graphics2D imgGraphics2D = (Graphics2D) bufferedImage
				.getGraphics();
		// Der Konstruktor rendert bereits in imgGraphics2D
		new BarDiagram(this, imgGraphics2D, imgWidth, imgHeight);
		bufferedImage.flush();
		// The graphics is disposed before writing, which is fine because the pixels stay in
		// bufferedImage.
		imgGraphics2D.dispose();

		try {
			// ".png" is appended to the path, so "out/chart" is written to "out/chart.png".
			ImageIO.write(bufferedImage, "png", output);
		} catch (final IOException e) {
			LOGGER.severe("write: " + e.getMessage());
		}
	}

	public final void saveAsSVG(final String path) {
		// Get a DOMImplementation and create an XML document
		final DOMImplementation domImpl = GenericDOMImplementation
				.getDOMImplementation();

		Document document = null;

		// Creates a document with no namespace and no doctype whose root element is svg;
		// SVGGraphics2D records drawing calls into it.
		document = domImpl.createDocument(null, "svg", null);

		// Create an instance of SVGGraphics2D.
		final SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

		final int imgWidth = 500;
		final int imgHeight = 500;

		// Der Konstruktor rendert bereits in svgGenerator
		new BarDiagram(this, svgGenerator, imgWidth, imgHeight);

		// With useCSS set, Batik writes style attributes as CSS style properties.
		final boolean useCSS = true;
		// Failures opening or writing the file are logged; the caller gets no notice.
		OutputStreamWriter writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(
					path + ".svg"), "UTF-8");
			svgGenerator.stream(writer, useCSS);
		} catch (final FileNotFoundException e) {
			LOGGER.severe("FileNotFoundException in saving report images: " + e.getMessage());
		} catch (final SVGGraphics2DIOException e) {
			LOGGER.severe("SVGGraphics2DIOException in saving report images: " + e.getMessage());
		} catch (final UnsupportedEncodingException e) {
		} finally {
			// The writer is closed only if opening the file succeeded, and a failure to close is
			// only logged.
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (final IOException e) {
				LOGGER.severe("IOException in closing report image file: " + e.getMessage());
			}
		}
	}
}
