/*
 * Creates SWT images, fonts and colours on demand for one Shell and caches each one. Repeated
 * requests for the same URL, font description or AWT colour get the same native object back. The
 * three maps live as long as the instance. A Dispose listener on the shell releases every cached
 * resource when the shell goes away, so callers must not dispose what they receive.
 */
package de.rallenia.dems.browser;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTUI {
    public SWTUI(final Shell shell) {
        _shell = shell;
        // release all cached resources together with the shell
        _shell.addListener(SWT.Dispose, new Listener() {
                public void handleEvent(Event event) {
                    dispose();
                }
            });
    }

    /**
     * Returns the cached image for this URL, or loads it once through ImageDescriptor. The stored
     * value is the Image from createImage, which dispose() casts back even though this method is
     * typed Object.
     */
    public Object getImage(URL imageURL) {
        Object result = _images.get(imageURL);

        if (result == null) {
            ImageDescriptor descriptor = ImageDescriptor.createFromURL(imageURL);
            result = descriptor.createImage();
            _images.put(imageURL, result);
        }
        return result;
    }

    /**
     * Maps the generic names SERIF, SANS_SERIF and MONOSPACED to concrete families before building
     * the key; any other family string is used exactly as given.
     */
    public Font getFont(String family, int size, boolean bold, boolean italic) {
        if ("SERIF".equals(family)) {
            family = "Times New Roman";
        } else if ("SANS_SERIF".equals(family)) {
                family = "Arial";
            } else if ("MONOSPACED".equals(family)) {
                    family = "Courier New";
                }
        // Example: ("SERIF", 12, true, false) gives key "Times New Roman 12 bold" and style SWT.BOLD,
        // so equal requests share one Font.
        int s = 0;
        String key = family + " " + size;

        if (bold) {
            s |= SWT.BOLD;
            key += " bold";
        }
        if (italic) {
            s |= SWT.ITALIC;
            key += " italic";
        }
        Font result = (Font) _fonts.get(key);

        if (result == null) {
            result = new Font(_shell.getDisplay(), family, size, s);
            _fonts.put(key, result);
        }
        return result;
    }

    /**
     * Keyed by the AWT colour, whose equals compares its full RGBA value. Only red, green and blue
     * reach the SWT Color, so two AWT colours that differ only in alpha get separate but identical
     * SWT colours.
     */
    public Color getColor(java.awt.Color color) {
        Color result = (Color) _colors.get(color);

        if (result == null) {
            result = new Color(_shell.getDisplay(), color.getRed(), color.getGreen(), color.getBlue());
        }
        // On a cache hit this just rewrites the same entry.
        _colors.put(color, result);
        return result;
    }

    /**
     * Runs from the shell's Dispose listener and disposes every cached colour, font and image.
     */
    protected void dispose() {
        Iterator iter = _colors.values().iterator();

        while (iter.hasNext()) {
            Color color = (Color) iter.next();
            color.dispose();
        }
        iter = _fonts.values().iterator();
        while (iter.hasNext()) {
            Font font = (Font) iter.next();
            font.dispose();
        }
        iter = _images.values().iterator();
        while (iter.hasNext()) {
            Image image = (Image) iter.next();
            image.dispose();
        }
    }

    /**
     * Supplies the Display for new fonts and colours; its disposal triggers dispose().
     */
    private final Shell _shell;
    /**
     * Maps a java.awt.Color to its SWT Color.
     */
    private final Map _colors = new HashMap();
    /**
     * Maps a key string such as "Arial 10 italic" to its Font.
     */
    private final Map _fonts = new HashMap();
    /**
     * Maps a URL to its Image; URL equality decides reuse.
     */
    private final Map _images = new HashMap();
}
