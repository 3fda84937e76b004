package net.zenvira.chart;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Display;

/**
 * Lets Java2D draw onto a draw2d {@link Graphics}: the drawing goes into an AWT image of the
 * area to paint, which {@link #render(Graphics)} then copies onto the draw2d graphics.
 */
public class G2DRenderer {
	
	private BufferedImage awtImage;
	
	private Graphics2D graphics2D;
	
	private final Rectangle clip = new Rectangle();
	
	/**
	 * Creates the image of the clip area of graphics and a Graphics2D on it, translated so that
	 * it takes the same coordinates as graphics.
	 * 
	 * @param graphics the graphics to paint into later
	 */
	public void prepareRendering(Graphics graphics) {
		graphics.getClip(clip);
		awtImage = new BufferedImage(Math.max(1, clip.width), Math.max(1, clip.height), BufferedImage.TYPE_INT_RGB);
		graphics2D = awtImage.createGraphics();
		graphics2D.translate(-clip.x, -clip.y);
	}
	
	public Graphics2D getGraphics2D() {
		return graphics2D;
	}
	
	/**
	 * Draws what was drawn on the Graphics2D into graphics at the clip area and frees the images.
	 * 
	 * @param graphics the graphics given to prepareRendering
	 */
	public void render(Graphics graphics) {
		graphics2D.dispose();
		int width = awtImage.getWidth();
		int height = awtImage.getHeight();
		ImageData imageData = new ImageData(width, height, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		int[] row = new int[width];
		for (int y = 0; y < height; y++) {
			awtImage.getRGB(0, y, width, 1, row, 0, width);
			imageData.setPixels(0, y, width, row, 0);
		}
		Image swtImage = new Image(Display.getCurrent(), imageData);
		try {
			graphics.drawImage(swtImage, clip.x, clip.y);
		} finally {
			swtImage.dispose();
			awtImage.flush();
			awtImage = null;
			graphics2D = null;
		}
	}
}
