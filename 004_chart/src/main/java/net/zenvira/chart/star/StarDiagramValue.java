package net.zenvira.chart.star;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import net.zenvira.chart.G2DFactory;
import net.zenvira.chart.data.DiagramData;

/**
 * A StarDiagramValue contains the values for a given DiagramData
 * visualized in a star shape.
 */
public class StarDiagramValue {

	private GeneralPath path;
	private double[][] markerPoints;
	private DiagramData data;
	private double markerLength;
	private double length;
	
	/**
	 * Create a new StarDiagramValue for a given axes-set
	 * 
	 * @param data the DiagramData to visualize
	 * @param labels the Axes labels
	 * @param axes the axes set
	 */
	public StarDiagramValue(final DiagramData data, final String[] labels, final StarDiagramAxes axes) {
		this.data = data;
		// Capacity 3 is only an initial size; the path grows for more labels.
		this.path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
		this.length = axes.getAxisLength(); 
		// Marker size derives from the axis length, so markers scale with the diagram.
		this.markerLength = G2DFactory.getPercentageInPixels(5.0, this.length);
		boolean first = true;
		this.markerPoints = new double[labels.length][2];
		final int anzahl = labels.length;
		// Points are looked up by label, but vertices follow array order. With labels in the axes'
		// order, the polygon goes round the star without crossing itself.
		for (int i = 0; i < anzahl; i++) {
			final String label = labels[i];
			Point2D point = axes.getPointForNormalizedValue(label, data.getEmission(label).getEmissionTotal());
			this.markerPoints[i][0] = point.getX();
			this.markerPoints[i][1] = point.getY();
			if (first) {
				// The first point starts the path, and closePath later joins the last point back
				// to it.
				this.path.moveTo((float) point.getX(), (float) point.getY());
				first = false;
			} else {
				this.path.lineTo((float) point.getX(), (float) point.getY());
			}
		}
		this.path.closePath();
	}
	
	/**
	 * Render the StarDiagramValue
	 * 
	 * @param g2D graphics context
	 */
	public final void renderValue(final Graphics2D g2D) {
		// The fill is drawn at alpha 0.1 and the outline at 0.7. The markers keep the 0.7
		// composite and the data colour.
		g2D.setColor(this.data.getColor());
		g2D.setComposite(G2DFactory.ALPHA_0_1);
		g2D.fill(this.path);
		g2D.setStroke(new BasicStroke((float)G2DFactory.getPercentageInPixels(0.5, this.length), BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		g2D.setComposite(G2DFactory.ALPHA_0_7);
		g2D.draw(this.path);
		drawMarkers(g2D);
	}
	
	private void drawMarkers(final Graphics2D g2D) {
		final int anzahl = this.markerPoints.length;
		double[] aPointCenter;
		for (int i = 0; i < anzahl; i++) {
			aPointCenter = this.markerPoints[i];
			int marker = this.data.getMarker();
			Shape s = G2DFactory.getMarker(marker, new Point2D.Double(aPointCenter[0], aPointCenter[1]), this.markerLength);
			// marker type 4 is drawn as outline only
			if (marker == G2DFactory.CROSS_MARKER) {
				g2D.draw(s);
			} else {
				g2D.fill(s);
			}
		}
	}

}
