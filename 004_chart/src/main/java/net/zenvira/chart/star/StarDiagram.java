package net.zenvira.chart.star;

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
import org.w3c.dom.Document;

/**
 * Star (radar) diagram
 */
public class StarDiagram extends AbstractDiagram {
	
	/** Logging */
	private static final Logger LOGGER = Logger.getLogger(StarDiagram.class.getName());

	/**
	 * Create a new StarDiagramm for display in a Composite
	 * @param diagramData the DiagramData to display
	 * @param parent the parent Composite of this form
	 * @throws IllegalArgumentException in case there are too many categories defined.
	 */
	public StarDiagram(final DiagramModel diagramData, final Composite parent) throws IllegalArgumentException {
		super(diagramData, parent);
		// Labels are read from this.model, so the check runs after super. Twelve labels are
		// accepted; a thirteenth throws and the caller receives no diagram.
		if (this.model.getLabels().length > 12) {
			throw new IllegalArgumentException("Too many Labels defined. This diagram supports only up to 12 categories for the axes!");
		}
	}
	
	/**
	 * Constructor. Create an immutable StarDiagram as running clone. Used for 
	 * export to graphics formats.
	 * @param diagram this Diagram to clone
	 * @param g2d Graphics2D context to render into
	 * @param width the width of the destination image
	 * @param height the height of the destination image
	 */
	protected StarDiagram(final StarDiagram diagram, final Graphics2D g2d, final int width, final int height) {
		super(diagram, g2d, width, height);
		// Export callers never keep this instance; they only use what this call draws into g2d.
		this.renderOnlyGraphics2D(g2d, width, height);
	}

	/** 
	 * Render the axes, the values and the legend of this diagram.
	 */
	protected final void renderGraphics2D(final Graphics2D g2D) {
		// Order matters: the values need the axes for their point positions, and the legend starts
		// at the axes' lowest Y. Values drawn after the axes paint over the axis lines.
		try {
			StarDiagramAxes axes = new StarDiagramAxes(this.model.getLabels(), this.controlSize);
			axes.renderAxes(g2D);
			StarDiagramValues values = new StarDiagramValues(this.model.getNormalized(), axes);
			values.renderValues(g2D);
			
			double startLegendY = axes.getLowestY();
			// The legend is centred on the control's horizontal middle; width/2 is integer
			// division, so a width of 501 gives 250.
			StarDiagramLegend legend = new StarDiagramLegend(new Point2D.Double(this.controlSize.width/2, startLegendY),
			 	this.model.getDatas(), this.controlSize.width, this.controlSize.height, axes.getAxisLength());
			legend.renderLegend(g2D);
		} catch (NullPointerException npe) {
			// A failure is only logged. Whatever was already drawn stays in g2D, and no exception
			// reaches the caller.
			LOGGER.severe("NullPointerException in creating a StarDiagram: " + npe.getMessage());
		} catch (IllegalArgumentException iae) {
			LOGGER.severe("IllegalArgumentException: " + iae.getMessage());
		}
	}
	
	/**
	 * Save the StarDiagram in PNG
	 * 
	 * @param outputfile the name of the file to write to
	 */
	public final void saveAsPNG(final String outputfile) {
		try {
			File pngOut = new File(outputfile + ".png");
			// Export size is fixed at 500 x 500 and does not depend on the control size. ".png" is
			// always appended to the given name.
			BufferedImage offCanvas = new BufferedImage(500, 500, BufferedImage.TYPE_INT_ARGB);
			
			// Render a non-control copy of this diagram into the image
			Graphics2D imgGraphics2D = (Graphics2D) offCanvas.getGraphics();
			new StarDiagram(this, imgGraphics2D, 500, 500);
			
			offCanvas.flush();
			imgGraphics2D.dispose();
			// The Graphics is disposed before writing; the pixels stay in offCanvas.
			ImageIO.write(offCanvas, "png", pngOut);
		} catch (IOException e) {
			// Write failures are only logged, and the method returns normally.
			LOGGER.severe("write: " + e.getMessage());
		}
	}
	
	/**
	 * Save the StarDiagram in SVG
	 * 
	 * @param outputfile the name of the file to write to
	 */
	public final void saveAsSVG(final String outputfile) {
		// The root element is named svg, and both namespace arguments are null.
		org.w3c.dom.Document document = GenericDOMImplementation.getDOMImplementation().createDocument(null, "svg", null);
		SVGGraphics2D offCanvas = new SVGGraphics2D(document);
		
		// Render a non-control copy of this diagram into the SVG canvas
		new StarDiagram(this, offCanvas, 500, 500);
			
        FileOutputStream fos = null;
        OutputStreamWriter writer = null;
        try {
        	fos = new FileOutputStream(outputfile + ".svg");
        	boolean useCSS = true;
            // With useCSS true, Batik writes styling as CSS style attributes instead of separate
            // presentation attributes. The output is encoded as UTF-8.
            writer = new OutputStreamWriter(fos,"UTF-8");
            offCanvas.stream(writer, useCSS);
        } catch (FileNotFoundException e) {
			LOGGER.severe("FileNotFoundException in saving report images: " + e.getMessage());
        } catch (UnsupportedEncodingException ue) {
        } catch (SVGGraphics2DIOException svgioe) {
			LOGGER.severe("SVGGraphics2DIOException in saving report images: " + svgioe.getMessage());
			svgioe.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				} else if (fos != null) {
					fos.close();
				}
			} catch (IOException ioe) {
				LOGGER.severe("IOException in closing report image file: " + ioe.getMessage());
			}
		}
	}
}
