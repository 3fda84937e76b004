package de.rallenia.dems.ged;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class SWTHelper {

    /** 
     * Creates an SWT color corresponding to the specified color. Warning : the
     * color returned corresponds to the current display instance of
     * <code>Display</code>.
     */
    private static Color createColor(java.awt.Color color) {
	int r = color.getRed();
	int g = color.getGreen();
	int b = color.getBlue();
	// The Color is bound to the calling thread's display, so this must run on a UI thread.
	Display display = Display.getCurrent();
	return new Color(display, r, g, b);
    }

    /** Map of colors. */
    private static final Map _colors = new HashMap();

    /** Returns a shared SWT color instance corresponding to the color specified. */
    public static Color getColor(java.awt.Color color) {
	// The cache is keyed by AWT color equality. Entries are never removed here, so each SWT color
	// lasts as long as this class.
	Color resultColor = (Color) _colors.get(color);
	if (resultColor == null) {
	    resultColor = createColor(color);
	    _colors.put(color, resultColor);
	}
	return resultColor;
    }

    /** Returns a shared SWT color instance corresponding to the color specified. */
    public static Color getColor(int r, int g, int b) {
	// The AWT constructor rejects components outside 0 to 255 with IllegalArgumentException.
	java.awt.Color color = new java.awt.Color(r, g, b);
	return getColor(color);
    }

    /**
     * Creates an SWT image in the specified input stream.
     * Warning : the
     * image returned corresponds to the current display instance of
     * <code>Display</code>.
     * Warning : the specified input stream is close at the end of this operation.
     */
    private static Image createImage(InputStream in) {
	Display display = Display.getCurrent();
	Image image;
	try {
	    image = new Image(display, in);
	}
	finally {
	    try {
		// The stream is closed here, after the image has been read or has failed to be read.
		// A failed close is only printed, and the image is still returned.
		in.close();
	    }
	    catch (IOException e) {
		e.printStackTrace();
	    }
	}
	return image;
    }

    /** Map of images. */
    private static final Map _images = new HashMap();

    /** Returns a shared SWT image instance corresponding to the URL specified. */
    public static Image getImage(URL imageURL) throws IOException {
	Image resultImage = (Image) _images.get(imageURL);
	if (resultImage == null) {
	    // If openStream throws, nothing is cached, so the next call tries the URL again.
	    resultImage = createImage(imageURL.openStream());
	    _images.put(imageURL, resultImage);
	}
	return resultImage;
    }
}
