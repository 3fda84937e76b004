package de.rallenia.dems.ged.visual;

import de.rallenia.dems.ged.model.IModel;

import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Active model on the diagram.
 * 
 */

public class ModelVisual extends FreeformLayer {

    /**
     * Each layer has its own router, bound to this layer.
     */
    private ShortestPathConnectionRouter _router = new ShortestPathConnectionRouter(this);

    /**
     * Creates the layer for a model with a fixed size of 5000 x 5000.
     * 
     * @param model The model of the diagram.
     */
    public ModelVisual(IModel model) {
        setLayoutManager(new VisualLayoutManager());
        // Fixed bounds of 5000 x 5000 from the origin.
        setBounds(new Rectangle(0, 0, 5000, 5000));
    }

    /**
     * @see ShortestPathConnectionRouter
     * @return The connection router of this layer.
     */
    public ShortestPathConnectionRouter getConnectionRouter() {
        return _router;
    }

}
