package de.rallenia.dems.ged.model;

/**
 * Interface of node children. Normally this means things like labels, connectors et.
 */
public interface IChild extends IShape {

    /**
     * Property name used in the events fired by setLayoutConstraints.
     */
    public static final String PROPERTY_LAYOUT_CONSTRAINTS = "layoutConstraints";

    public LayoutConstraints getLayoutConstraints();

    public void setLayoutConstraints(LayoutConstraints layoutConstraint);

    /**
     * Returns the node previously set by
     * {@link #internal_setNode(INode) setNode}.
     */
    public INode getNode();

    /**
     * Should only be used by the {@link INode node} to which this child should
     * be added.
     * <p>
     * This method should not be called by using code directly. Instead, see
     * {@link INode#addChild(IChild) Container.addChild(IChild)},
     * {@link INode#internal_removeChild(IChild) Container.removeChild(IChild)}
     * </p>
     */
    public void internal_setNode(INode node);

    /**
     * Set by the owning node through internal_setIndex; the child only stores it.
     */
    public int getIndex();
    public void internal_setIndex(int index);
}
