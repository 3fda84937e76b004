package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Part of a graphic diagram whose visual changes can be observed.
 * 
 */
public interface IVisual {

    /**
     * Registers a listener that receives visualChanged when this visual's appearance or position
     * changes.
     */
    public void addVisualListener(IVisualListener listener);

    /**
     * @see #addVisualListener(IVisualListener)
     * @param listener The listener.
     */
    public void removeVisualListener(IVisualListener listener);

    /**
     * The areas occupied by this visual.
     * @return The occupied areas.
     */
    public Rectangle[] getObstacles();

}
