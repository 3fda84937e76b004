/*
 * Minimal shape contract: callers set bounds and colors, then paint onto a graphics they supply.
 */
package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

public interface IShapeVisual {

    public void paint(Graphics graphics);

    public void setForegroundColor(Color fg);

    public void setBackgroundColor(Color bg);

    public void setBounds(Rectangle bounds);
}
