/*
 * Builds small draw2d figures for the chart: an arrow-head polygon turned about its tip, and a
 * label set in the default JFace font.
 */
package net.zenvira.chart;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Polygon;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Color;

public class FigureFactory {
	
	/**
	 * Points are laid out with the tip at the origin and the base size units away, then each is
	 * rotated by angle in radians and moved to (xp, yp); with size 16, w 8, wc 4 and angle 0 they
	 * become (0,0), (-4,16), (0,12), (4,16) from the tip.
	 */
	public static Polygon createArrow(int xp, int yp, int size, int w, int wc, double angle) {
		Point sizePoint = new Point(0,0);
		Point rightPoint = new Point(-w/2, size);
		Point leftPoint = new Point(w/2, size);
		Point centrePoint = new Point(0, size-wc);
		double cA = Math.cos(angle);
		double sA = Math.sin(angle);
		Point p1 = new Point((int)(xp+sizePoint.x*cA-sizePoint.y*sA), (int)(yp+sizePoint.x*sA+sizePoint.y*cA));
		Point p2 = new Point((int)(xp+rightPoint.x*cA-rightPoint.y*sA), (int)(yp+rightPoint.x*sA+rightPoint.y*cA));
		Point p3 = new Point((int)(xp+centrePoint.x*cA-centrePoint.y*sA), (int)(yp+centrePoint.x*sA+centrePoint.y*cA));
		Point p4 = new Point((int)(xp+leftPoint.x*cA-leftPoint.y*sA), (int)(yp+leftPoint.x*sA+leftPoint.y*cA));
		Polygon poly = new Polygon();
		poly.addPoint(p1);
		poly.addPoint(p2);
		poly.addPoint(p3);
		poly.addPoint(p4);
		return poly;	
	}
	
	public static Label createLabel(String text, Color color) {
		Label l = new Label(text);
		l.setFont(JFaceResources.getDefaultFont());
		// With a null colour the label stays transparent, and only a given colour makes it opaque.
		if (color!=null) {
			l.setBackgroundColor(color);
			l.setOpaque(true);
		}
		return l;
	}

}
