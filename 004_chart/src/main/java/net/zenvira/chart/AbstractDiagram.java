package net.zenvira.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.logging.Logger;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.widgets.Composite;

public abstract class AbstractDiagram extends Figure {
	
	/**
	 * Logger für diese Klasse (benötigt für Logging Umgebung)
	 */
	private static final Logger LOGGER;
	
	static {
		// The class is looked up by name once and cached in abstractDiagramClass. loadClass turns
		// a ClassNotFoundException into a NoClassDefFoundError, so a failed lookup aborts class
		// initialization.
		LOGGER = Logger.getLogger(AbstractDiagram.abstractDiagramClass == null ? (abstractDiagramClass = loadClass("net.zenvira.chart.AbstractDiagram")).getName() : AbstractDiagram.abstractDiagramClass.getName());
	}
	
	public static final int OPT_WIDTH = 500;
	
	public static final int OPT_HEIGTH = 500;
	
	protected final DiagramModel model;
	
	protected final G2DRenderer renderer;
	
	protected final Composite container;
	
	protected Dimension controlSize;
	
	public AbstractDiagram(DiagramModel model, Composite container) {
		this.renderer = new G2DRenderer();
		this.container = container;
		this.model = model;
	}
	
	protected AbstractDiagram(AbstractDiagram sourceDiagram, Graphics2D g2d, int width, int heigth) {
		// Hier kopiere ich mein Modell in das Neue
		this.model = new DiagramModel(sourceDiagram.getModel());
		// Only the model is copied here; renderer and container stay null. Such an instance can
		// only be drawn with renderOnlyGraphics2D, because paintClientArea dereferences renderer.
		this.renderer = null;
		this.container = null;
	}
	
	/**
	 * Hiermit zeichne ich das Diagramm mittels einem {@link Graphics2D} Objekt.
	 * 
	 * @param graphics2D mit welchem das Diagram gezeichnet werden kann
	 * @param width Breite des {@link Graphics2D Graphics2D} Objektes
	 * @param height Höhe des {@link Graphics2D Graphics2D} Objektes
	 */
	protected final void renderOnlyGraphics2D(Graphics2D graphics2D, int width, int height) {
		
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		// Diesen Parameter brauche lediglich ich selber einen allgemeinen Container, welchen ich später wieder benötije!
		controlSize = new Dimension(width, height);
		
		// Ein weißer Hintergrund
		graphics2D.setPaint(new GradientPaint(0, 0, Color.WHITE, (float)controlSize.width, (float)controlSize.width, Color.WHITE));
		graphics2D.fillRect(0, 0, controlSize.width, controlSize.height);
		
		// controlSize must be set before these calls, because renderFrame reads it and subclasses
		// can too. The background is drawn first, then the content, then the frame so it stays on
		// top.
		renderGraphics2D(graphics2D);
		renderFrame(graphics2D);
	}
	
	/**
	 * Der Klientenbereich des {@link Figure Figure}-Objektes wird mit Hilfe des {@link G2DRenderer G2DRenderer}-Objektes
	 * mit Leben gefüllt!
	 * 
	 * @param graphics in den ich rein zeichnen soll
	 */
	protected final void paintClientArea(Graphics graphics) {
		
		// Diese Dimension ist Thread-Kritisch
		controlSize = getSize();
		
		// Vorbereiten um Zeichnen zu können!
		renderer.prepareRendering(graphics);
		
		// Grafikengin
		Graphics2D graphics2D = renderer.getGraphics2D();
		
		// Kantenglättung
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		
		// Ein weißer Hintergrund
		graphics2D.setPaint(new GradientPaint(0, 0, Color.WHITE, (float)controlSize.width, (float)controlSize.width, Color.WHITE));
		graphics2D.fillRect(0, 0, controlSize.width, controlSize.height);
		
		renderGraphics2D(graphics2D);
		
		// Rahmen!
		renderFrame(graphics2D);
		
		// This comes last, after all drawing on the renderer's Graphics2D is done.
		renderer.render(graphics);
	}

	public final DiagramModel getModel() {
		return this.model;
	}
	
	protected abstract void renderGraphics2D(Graphics2D g);
	
	private void renderFrame(Graphics2D graphics2d) {
		// Unterer Rand Farben usw.
		graphics2d.setColor( new Color( 167, 166, 170 ) );
		graphics2d.setStroke( new BasicStroke( 1.0f ) );
		// The outline is width-1 by height-1 so the 1-pixel stroke stays inside the area. For
		// 500×300 it covers pixels 0..499 and 0..299.
		graphics2d.draw( new Rectangle(new java.awt.Dimension(controlSize.width - 1, controlSize.height - 1)) );
	}
	
	/*
	 * (non-Javadoc) Klassenauflöser
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
	/**
	 * Keep this field without an initializer. A "= null" here would run after the static block
	 * above and erase the cached class.
	 */
	static Class abstractDiagramClass;
}
