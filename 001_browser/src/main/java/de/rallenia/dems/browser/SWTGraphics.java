/*
 * Carries out IGraphics drawing on an SWT GC, such as the offscreen image the viewer paints into.
 * Every coordinate gets the accumulated translation added before the GC call. Images, fonts and
 * colors are obtained from the SWTUI passed in, and images are cast to SWT Image.
 */
package de.rallenia.dems.browser;

import de.rallenia.dems.browser.view.IGraphics;

import java.awt.Dimension;
import java.awt.Polygon;
import java.net.URL;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;

/**
 * Implementation of the IGraphics interface which allows to
 * draw to an SWT destination, e.g. an image.
 */
public final class SWTGraphics implements IGraphics
{
	private final SWTUI _ui;
	private final GC _gc;
	/**
	 * Null until setColor is called; after that, drawRectangle reapplies it as the foreground.
	 */
	private Color _color;
	/**
	 * Running offset added to every drawing coordinate. translate only adds to it, so callers undo
	 * a shift with the negated values.
	 */
	private final Point _translation = new Point(0,0);
	
	public SWTGraphics(SWTUI ui, GC gc)
	{
		_gc = gc;
		_ui = ui;
	}
	
	private Image getImage(URL url)
	{
		return (Image)_ui.getImage(url);
	}

	public final void drawImage(URL url, int x, int y, int width, int height)
	{
		x += _translation.x;
		y += _translation.y;
		
		// The whole source image is scaled into the target box: a 16 by 16 image drawn with width
		// 32 and height 8 is stretched horizontally and squeezed vertically.
		Dimension size = getImageSize(url);
		Image image = getImage(url);
		_gc.drawImage(image, 0, 0, size.width, size.height, x, y, width, height);
	}

	public final void drawImage(URL url, int x, int y)
	{
		x += _translation.x;
		y += _translation.y;
		
		Image image = getImage(url);
		_gc.drawImage(image, x, y);
	}

	public final void drawLine(int x1, int y1, int x2, int y2)
	{
		x1 += _translation.x;
		y1 += _translation.y;
		x2 += _translation.x;
		y2 += _translation.y;
		
		_gc.drawLine(x1,y1,x2,y2);
	}

	public final void drawString(int x, int y, String text)
	{
		x += _translation.x;
		y += _translation.y;
		
		// The true flag draws the text transparently, so what lies behind it stays visible.
		_gc.drawString(text, x, y, true);
	}

	public final void drawRectangle(int x, int y, int width, int height)
	{
		x += _translation.x;
		y += _translation.y;

		if (_color != null)
			_gc.setForeground(_color);
		_gc.drawRectangle(x,y,width,height);
	}

	public final void drawOval(int x, int y, int width, int height)
	{
		x += _translation.x;
		y += _translation.y;
		
		_gc.drawOval(x,y,width,height);
	}

	public final void drawPolygon(Polygon polygon)
	{
		// SWT takes one flat array of alternating x and y values: points (1,2) and (3,4) with a
		// translation of (10,0) become 11, 2, 13, 4.
		int length = polygon.npoints;
		int[] array = new int[2 * length];
		for (int i = 0; i < length; i++)
		{
			array[2 * i + 0] = _translation.x + polygon.xpoints[i];
			array[2 * i + 1] = _translation.y + polygon.ypoints[i];
		}
		_gc.drawPolygon(array);
	}

	public final void fillRectangle(int x, int y, int width, int height)
	{
		x += _translation.x;
		y += _translation.y;
		
		_gc.fillRectangle(x,y,width,height);
	}

	public final void fillOval(int x, int y, int width, int height)
	{
		x += _translation.x;
		y += _translation.y;
		
		_gc.fillOval(x,y,width,height);
	}

	public final void fillPolygon(Polygon polygon)
	{
		int length = polygon.npoints;
		int[] array = new int[2 * length];
		for (int i = 0; i < length; i++)
		{
			array[2 * i + 0] = _translation.x + polygon.xpoints[i];
			array[2 * i + 1] = _translation.y + polygon.ypoints[i];
		}
		_gc.fillPolygon(array);
	}

	public final void setFont(String name, int size, boolean bold, boolean italic)
	{
		_gc.setFont(_ui.getFont(name, size, bold, italic));
	}

	public final void setColor(java.awt.Color aColor)
	{
		// Sets both foreground and background, so later draw and fill calls use the same color.
		_color = _ui.getColor(aColor);
		_gc.setBackground(_color);
		_gc.setForeground(_color);
	}
	
	/**
	 * Sets the XOR mode on or off. 
	 * @param xorMode
	 */
	public final void setXORMode(boolean xorMode)
	{
		_gc.setXORMode(xorMode);
	}

	public Dimension getTextSize(String text)
	{
		// Measured with the GC's current font, so the result reflects the last setFont.
		Point extent = _gc.textExtent(text); 
		Dimension size = new Dimension(extent.x, extent.y);
		return size;
	}

	public Dimension getImageSize(URL url)
	{
		// Reads the image data on every call; the size is in pixels of the unscaled image.
		ImageData data = getImage(url).getImageData();
		int width = data.width;
		int height = data.height;
		Dimension size = new Dimension(width, height);
		return size;
	}

	public void translate(int x, int y)
	{
		// translate(5,5) followed by translate(-5,-5) brings the offset back to zero.
		_translation.x += x;
		_translation.y += y;
	}
}
