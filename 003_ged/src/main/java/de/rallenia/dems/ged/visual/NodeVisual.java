/*
 * Draws a node as an ImageLabel placed inside the model's label insets, with an optional shadow
 * rectangle behind it, and paints connector children after all other children so they lie on top.
 * The inner label is not a child figure: paintFigure sets its bounds and paints it directly on
 * each pass. When the label's bounds change, its figure listener calls fireVisualChanged, which
 * notifies each registered IVisualListener with this node as source. The constructor does not call
 * refresh, so the label has no text, colors or image until refresh is called.
 */
package de.rallenia.dems.ged.visual;

import de.rallenia.dems.ged.SWTHelper;
import de.rallenia.dems.ged.model.INode;

import java.awt.Color;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.AncestorListener;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureListener;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.JFaceResources;

/**
 * Graphical representation of a node: paints its label with shadow, draws connectors above other children and notifies
 * visual listeners about changes.
 * 
 */
public class NodeVisual extends Figure implements IVisual {

    private final INode                  _node;
    /**
     * Held as a field rather than added as a child, so it gets its bounds only from paintFigure
     * and is never laid out by VisualLayoutManager.
     */
    private final ImageLabel             _label            = new ImageLabel();
    /**
     * An ArrayList permits duplicates: a listener added twice is notified twice, and each remove
     * takes away one occurrence.
     */
    private final Collection<IVisualListener> _listeners        = new ArrayList<IVisualListener>();

    /**
     * Runs when the label is moved or resized; since paintFigure resets the label's bounds, a
     * change in the node's bounds reaches listeners on the next paint.
     */
    private final FigureListener         _figureListener   = new FigureListener() {
                                                              public void figureMoved(IFigure source) {
                                                                  fireVisualChanged();
                                                              }
                                                          };
    private final AncestorListener       _ancestorListener = new AncestorListener() {
                                                              public void ancestorAdded(
                                                                      IFigure figure) {
                                                                  fireVisualChanged();
                                                              }

                                                              public void ancestorMoved(
                                                                      IFigure figure) {
                                                                  fireVisualChanged();
                                                              }

                                                              public void ancestorRemoved(
                                                                      IFigure figure) {
                                                                  fireVisualChanged();
                                                              }
                                                          };

    /**
     * Initializes a new visual node.
     * @param node The node model represented by this visual.
     */
    public NodeVisual(INode node) {
        _node = node;
        _label.setFont(JFaceResources.getDefaultFont());
        _label.addFigureListener(_figureListener);
        setLayoutManager(new VisualLayoutManager());
        setOpaque(false);
    }

    /**
     * Paints the given figure. Here the shadows are painted.
     */
    @Override
    protected void paintFigure(Graphics graphics) {
        int width = _node.getShadowWidth();
        Color color = _node.getShadowColor();
        Insets insets = _node.getLabelInsets();
        Rectangle bounds = getBounds();
        Rectangle tmp = new Rectangle();
        // The shadow is drawn only with a color and a positive width, and it is offset right and
        // down by that width at the label's size. With bounds (10, 20, 100, 50), insets of 5 on
        // every side and width 3, the shadow is at (18, 28) sized 90 x 40 and the label at (15,
        // 25) sized 90 x 40, leaving a 3-pixel shadow strip on the right and bottom.
        if (color != null && width > 0) {
            tmp.x = bounds.x + insets.left + width;
            tmp.y = bounds.y + insets.top + width;
            tmp.width = bounds.width - insets.left - insets.right;
            tmp.height = bounds.height - insets.top - insets.bottom;
            graphics.setBackgroundColor(SWTHelper.getColor(color));
            graphics.fillRectangle(tmp);
        }
        tmp.x = bounds.x + insets.left;
        tmp.y = bounds.y + insets.top;
        tmp.width = bounds.width - insets.left - insets.right;
        tmp.height = bounds.height - insets.top - insets.bottom;
        // The label is painted after the shadow so it covers all of the shadow except the offset
        // strip.
        _label.setBounds(tmp);
        _label.paint(graphics);
        // With setOpaque(false) set in the constructor, the inherited paintFigure fills no
        // background over the shadow and label.
        super.paintFigure(graphics);
    }

    /**
     * Paints all children, with the connectors last so they lie on top.
     * @param graphics The graphics to paint with.
     */
    @Override
    protected void paintChildren(Graphics graphics) {
        // Two passes: first every child that is not a connector, in child order, then the
        // connectors, so connectors are never hidden by sibling figures.
        List children = getChildren();
        List connectorVisuals = getConnectorVisuals();
        for (Iterator iterator = children.iterator(); iterator.hasNext();) {
            Figure child = (Figure) iterator.next();
            if (!connectorVisuals.contains(child)) {
                child.paint(graphics);
            }
        }
        for (Iterator iterator = connectorVisuals.iterator(); iterator.hasNext();) {
            Figure connectorVisual = (Figure) iterator.next();
            connectorVisual.paint(graphics);
        }
    }

    /**
     * Collects the connector children of this node.
     * @return The connector visuals, possibly empty.
     */
    protected List getConnectorVisuals() {
        // A new list is built on each call, in child order, so callers may change it without
        // affecting the children.
        List connectorVisuals = new ArrayList();
        for (Iterator iterator = getChildren().iterator(); iterator.hasNext();) {
            Figure figure = (Figure) iterator.next();
            if (figure instanceof ConnectorVisual) {
                connectorVisuals.add(figure);
            }
        }
        return connectorVisuals;
    }

    /**
     * Refresh the node element.
     */
    public void refresh() {
        String tip = _node.getToolTipText();
        if (tip != null) {
            _label.setToolTip(new Label(tip));
        }
        else {
            _label.setToolTip(null);
        }

        // A null text leaves the earlier text and text color in place; on a first refresh with
        // null text the text color stays null, so ImageLabel draws no text.
        String text = _node.getText();
        if (text != null) {
            _label.setText(text);
            _label.setTextColor(SWTHelper.getColor(Color.BLACK));
        }

        Color col = _node.getColor();
        // Null model colors clear the label's value so a color from an earlier refresh does not
        // persist.
        if (col == null) {
            _label.setBackgroundColor(null);
        }
        else {
            _label.setBackgroundColor(SWTHelper.getColor(col));
        }

        Color grad = _node.getGradientColor();
        if (grad == null) {
            _label.setGradientColor(null);
        }
        else {
            _label.setGradientColor(SWTHelper.getColor(grad));
        }

        Color border = _node.getBorderColor();
        if (border == null) {
            _label.setBorderColor(null);
        }
        else {
            _label.setBorderColor(SWTHelper.getColor(border));
        }

        URL src = _node.getImage();
        if (src == null) {
            _label.setImage(null);
        }
        else {
            // If the image cannot be loaded, the label shows no image and the refresh still
            // completes.
            try {
                _label.setImage(SWTHelper.getImage(src));
            } catch (IOException e) {
                _label.setImage(null);
                e.printStackTrace();
            }
        }

        // repaint, not revalidate, so a refresh redraws the node but does not trigger a new
        // layout.
        repaint();
    }

    /**
     * @see IVisual#addVisualListener(IVisualListener)
     * @param c The listener to add.
     */
    public void addVisualListener(IVisualListener c) {
        _listeners.add(c);
    }

    /**
     * @see IVisual#removeVisualListener(IVisualListener)
     * @param c The listener to remove.
     */
    public void removeVisualListener(IVisualListener c) {
        _listeners.remove(c);
    }

    /**
     * Notifies all listeners of a change of visual appearance.
     */

    protected void fireVisualChanged() {
        // Listeners are notified in the order they were added, each receiving this node as the
        // source.
        for (Iterator iterator = _listeners.iterator(); iterator.hasNext();) {
            IVisualListener listener = (IVisualListener) iterator.next();
            listener.visualChanged(this);
        }
    }

    /**
     * Returns copies of the bounds of all connectors and of the label.
     * @see IVisual#getObstacles()
     */

    public Rectangle[] getObstacles() {
        // Connector rectangles come first and the label rectangle last, so the array always holds
        // at least one element. Copies are returned so callers can change them without moving any
        // figure; the label's rectangle is the one last set by paintFigure.
        Collection cc = new ArrayList();
        for (Iterator i = getConnectorVisuals().iterator(); i.hasNext();) {
            ConnectorVisual cv = (ConnectorVisual) i.next();
            cc.add(cv.getBounds().getCopy());
        }
        cc.add(_label.getBounds().getCopy());
        return (Rectangle[]) cc.toArray(new Rectangle[cc.size()]);
    }

}
