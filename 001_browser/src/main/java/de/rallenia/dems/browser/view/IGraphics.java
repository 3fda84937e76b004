/*
 * Drawing surface that View, Bullet and Border paint through. Color and font are set as current
 * state and apply to the draw, fill and text-size calls that follow.
 */
package de.rallenia.dems.browser.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Polygon;
import java.net.URL;

public interface IGraphics {

	public static final String SERIF = "SERIF";
	public static final String SANS_SERIF = "SANS_SERIF";
	public static final String MONOSPACED = "MONOSPACED";
	
	public void drawImage(URL image,int x,int y,int width,int height);	
	public void drawImage(URL image,int x,int y);	
	public void drawLine(int x1,int y1,int x2,int y2);
	public void drawString(int x,int y,String text);
	public void drawRectangle(int x,int y,int width,int height);
	public void drawOval(int x,int y,int width,int height);
	public void drawPolygon(Polygon polygon);
	public void fillRectangle(int x,int y,int width,int height);
	public void fillOval(int x,int y,int width,int height);
	public void fillPolygon(Polygon polygon);	
	public void setFont(String name,int size,boolean bold,boolean italic);
	public void setColor(Color color);
	public void setXORMode(boolean b);	
	/**
	 * View sets the font before calling this, since the measured size follows from the current
	 * font.
	 */
	public Dimension getTextSize(String text);
	public Dimension getImageSize(URL image);
	/**
	 * Shifts the origin; View.paint undoes each shift with the negated offsets after painting its
	 * children.
	 */
	public void translate(int dx,int dy);
}
