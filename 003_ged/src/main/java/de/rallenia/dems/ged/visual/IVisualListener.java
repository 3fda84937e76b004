/*
 * Callback receiving the visual that changed, fired by NodeVisual.
 */
package de.rallenia.dems.ged.visual;

public interface IVisualListener {

    public void visualChanged(IVisual source);
}
