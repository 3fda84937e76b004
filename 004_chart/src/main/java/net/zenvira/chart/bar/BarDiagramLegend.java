package net.zenvira.chart.bar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.util.logging.Logger;

import net.zenvira.chart.AbstractDiagramLegend;
import net.zenvira.chart.ChartPluginNLS;
import net.zenvira.chart.G2DFactory;
import net.zenvira.chart.data.DiagramData;

/**
 * Draws one marker and name per data entry, then a final "pre-chain" entry. Entries wrap into new
 * rows at maxWidth, and a frame is drawn around the whole legend.
 */
public class BarDiagramLegend extends AbstractDiagramLegend {

	private static final Logger LOGGER = Logger
			.getLogger(BarDiagramLegend.class.getName());

	private static final String PRE_CHAIN_LABEL = ChartPluginNLS
			.getString("BarDiagramLegend.prechainText");

	public static final Color PRE_CHAIN_COLOR = Color.GRAY;

	public BarDiagramLegend(final Point2D center, final DiagramData[] data,
			final int maxWidth, final int maxHeight, final double length) {
		super(center, data, maxWidth, maxHeight, length);
	}

	public final void renderLegend(final Graphics2D g2d) {

		// ----------------------- Schriftart
		font = new Font("Sans-Serif", Font.PLAIN,
				(int) G2DFactory.getPercentageInPixels(3, maxHeight));
		g2d.setFont(font);

		double legendenWidth = 0.0d;

		final int arrayLength = names.length;

		// The sum of all name widths is used only to estimate the total legend width for centring
		// and for the frame.
		for (int i = 0; i < arrayLength; i++) {
			final String name = names[i];
			bounds = g2d.getFontMetrics().getStringBounds(name, g2d);
			legendenWidth = legendenWidth + bounds.getWidth();
		}

		// ----------------------- Abstand zwischen Marker und Text
		final double markerTextDistance = G2DFactory.getPercentageInPixels(7,
				length);
		// Abstand zwischen Alphabet
		final double alphabetDistance = G2DFactory.getPercentageInPixels(9,
				length);
		// ----------------------- Breite eines Punktes in den Legenden
		final double dotWidth = G2DFactory.getPercentageInPixels(8, length);
		// ----------------------- Breite der Legende von "Vorkette" inklusive
		// Zeichen
		bounds = g2d.getFontMetrics().getStringBounds(PRE_CHAIN_LABEL, g2d);
		// The pre-chain entry's width is its marker, the gap and its label, measured with the
		// legend font.
		final double widthVorkette = dotWidth + markerTextDistance
				+ bounds.getWidth();

		// ----------------------- Breite der Legenden im Moment
		// Breite des Umrandungsrechtecks
		final double width = legendenWidth + widthVorkette
				+ (arrayLength * dotWidth) + (alphabetDistance * arrayLength);

		// The legend is moved below the diagram by one pre-chain label height plus 8% of length.
		// All rows and the frame are measured from this shifted centre.
		double posX = center.getX();
		double posY = center.getY() + bounds.getHeight()
				+ G2DFactory.getPercentageInPixels(8, length);
		center.setLocation(posX, posY);

		// ----------------------- Legende soll direkt unter dem Diagramm
		// stehen, Anfang ganz links
		if (width > maxWidth) {
			// When too wide, the legend starts at the left edge of a maxWidth-wide band; otherwise
			// it is centred. Example: centre x 250, width 300, dotWidth 8 gives posX = 250 - 150 +
			// 8 = 108.
			posX = center.getX() - maxWidth / 2 + dotWidth;
		} else {
			posX = center.getX() - width / 2 + dotWidth;
		}

		// ----------------------- Mindesteinschub
		posY = center.getY();
		double posXTemp = posX;

		// ----------------------- Zeilenzahl
		int rows = 1;

		// ----------------------- Abstand zwischen Zeilen
		final double rowDistance = G2DFactory.getPercentageInPixels(1, length);

		// ----------------------- Legendendaten zeichnen
		final int dataLength = data.length;

		// The wrap test compares the absolute x position with maxWidth, so maxWidth acts as the
		// right boundary.
		for (int i = 0; i < dataLength; i++) {

			// ----------------------- Farbe setzen (wichtig fuer die Marker)
			g2d.setColor(data[i].getColor());
			g2d.setComposite(G2DFactory.ALPHA_0_7);
			name = data[i].getName();
			bounds = g2d.getFontMetrics().getStringBounds(name, g2d);

			// ----------------------- Text bisschen rechts vom Punkt, gleiche
			// Hoehe wie der Punkt
			if (posXTemp + bounds.getWidth() + dotWidth + markerTextDistance > maxWidth) {
				// ----------------------- Zeilenumbruch
				posXTemp = center.getX() - maxWidth / 2 + dotWidth;
				// The row height is the current name's text height plus rowDistance.
				posY = posY + bounds.getHeight() + rowDistance;
				rows++;
			}

			// ----------------------- Ermittlung der Startposition X fuer
			// den Text
			final float textPosX = (float) (posXTemp + markerTextDistance);

			// ----------------------- Ermittlung des Markers
			s = G2DFactory.getMarker(G2DFactory.SQUARE_MARKER, new Point2D.Double(posXTemp, posY),
					dotWidth);

			// ----------------------- Marker zeichnen
			g2d.setComposite(G2DFactory.ALPHA_0_1);
			// The marker is filled translucently and then outlined opaquely in the same data
			// colour.
			g2d.fill(s);
			g2d.setComposite(G2DFactory.ALPHA_1_0);
			g2d.setStroke(new BasicStroke((float) G2DFactory
					.getPercentageInPixels(0.5, length)));
			g2d.draw(s);

			// ----------------------- Text zeichnen, Grundlinie auf Hoehe
			// des Markers
			g2d.setColor(Color.BLACK);
			// Shifting the baseline down by a quarter of the text height places the text roughly
			// level with the marker.
			g2d.drawString(name, textPosX, (float) (posY + bounds.getHeight()
					/ 4));

			// The next entry starts after this text plus alphabetDistance.
			posXTemp = textPosX + alphabetDistance + bounds.getWidth();
		}

		// ----------------------- X-ten Marker zeichnen, fuer "+Vorkette"
		g2d.setColor(PRE_CHAIN_COLOR);
		g2d.setComposite(G2DFactory.ALPHA_0_7);
		bounds = g2d.getFontMetrics().getStringBounds(PRE_CHAIN_LABEL, g2d);

		// ----------------------- falls in dieser Zeile nicht mehr Platz ist..
		if (posXTemp + dotWidth + bounds.getWidth() + markerTextDistance > maxWidth) {
			posXTemp = center.getX() - maxWidth / 2 + dotWidth;
			posY = posY + bounds.getHeight() + rowDistance;
			rows++;
		}

		// ----------------------- Zeichnen des Markers
		s = G2DFactory.getMarker(G2DFactory.SQUARE_MARKER, new Point2D.Double(posXTemp, posY),
				dotWidth);
		g2d.fill(s);

		// ----------------------- Text fuer "Vorkette" zeichnen
		g2d.setColor(Color.BLACK);
		g2d.setComposite(G2DFactory.ALPHA_1_0);
		g2d.drawString(PRE_CHAIN_LABEL, (float) (posXTemp + markerTextDistance),
				(float) (posY + bounds.getHeight() / 4));

		// ----------------------- Die Legende wird von einem dezenten
		// Rechteck umrahmt
		g2d.setComposite(G2DFactory.ALPHA_0_5);

		posX = center.getX();
		// The frame centre moves down by half of (rows - 1) text heights. Example: 3 rows of
		// height 12 give +12.
		posY = center.getY() + bounds.getHeight() * (rows - 1) / 2;

		center = new Point2D.Double(posX, posY);
		// The frame width is capped at maxWidth; its height is rows x (text height + 1% of
		// length).
		final Shape oRectangle = G2DFactory.makeRectangle(center,
				width > maxWidth ? maxWidth : width, (bounds.getHeight()
				+ G2DFactory.getPercentageInPixels(1, length)) * rows);
		g2d.draw(oRectangle);
		g2d.setComposite(G2DFactory.ALPHA_1_0);
	}
}
