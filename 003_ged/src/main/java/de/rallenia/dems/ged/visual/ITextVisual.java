package de.rallenia.dems.ged.visual;

import org.eclipse.draw2d.Label;

/**
 * This interface represents an element on the canvas which is shown with a label-object with text, fonts, color and so on.
 * 
 */
public interface ITextVisual {

    /**
     * Returns the graphic representation
     * 
     * @return The graphic representation.
     */
    public Label getLabel();
}
