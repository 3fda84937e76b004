/*
 * Holds a node child's layout constraints, its owning node and its index, and keeps them
 * consistent through clone and delete. To change constraints, edit the instance returned by
 * getLayoutConstraints and pass it to setLayoutConstraints, which copies every field into the
 * child's own instance and fires PROPERTY_LAYOUT_CONSTRAINTS. The owning node sets node and index
 * through the internal_ setters, and delete requires the node to be set.
 */
package de.rallenia.dems.ged.model;

public class Child extends Shape implements IChild {

    private INode _node;

    private LayoutConstraints _layoutConstraints = new LayoutConstraints();

    private int _index;

    public LayoutConstraints getLayoutConstraints() {
        // Returns a new instance built from the internal one, so a caller's edits take effect only
        // once passed back to setLayoutConstraints.
        return new LayoutConstraints(_layoutConstraints);
    }

    public void setLayoutConstraints(final LayoutConstraints layoutConstraints) {

        log("setLayoutConstraints(" + layoutConstraints + ")");

        // Copies field by field, so the internal instance stays owned by this child and never
        // becomes the caller's object. Because the two are different objects, the reference check
        // in firePropertyChange lets the event through.
        _layoutConstraints.abs.x = layoutConstraints.abs.x;
        _layoutConstraints.abs.y = layoutConstraints.abs.y;
        _layoutConstraints.abs.width = layoutConstraints.abs.width;
        _layoutConstraints.abs.height = layoutConstraints.abs.height;
        _layoutConstraints.rel.x = layoutConstraints.rel.x;
        _layoutConstraints.rel.y = layoutConstraints.rel.y;
        _layoutConstraints.rel.width = layoutConstraints.rel.width;
        _layoutConstraints.rel.height = layoutConstraints.rel.height;
        _layoutConstraints.insets.top = layoutConstraints.insets.top;
        _layoutConstraints.insets.bottom = layoutConstraints.insets.bottom;
        _layoutConstraints.insets.left = layoutConstraints.insets.left;
        _layoutConstraints.insets.right = layoutConstraints.insets.right;

        firePropertyChange(IChild.PROPERTY_LAYOUT_CONSTRAINTS, _layoutConstraints, layoutConstraints);
    }

    public void internal_setIndex(final int v) {

        log("internal_setIndex(" + v + ")");

        _index = v;
    }

    public int getIndex() {
        return _index;
    }

    public void internal_setNode(final INode v) {

        log("internal_setNode(" + v + ")");

        _node = v;
    }

    public INode getNode() {
        return _node;
    }

    public void delete() {
        if (_node == null) {
            throw new IllegalStateException("Can't delete child: child has no node");
        }

        // Detaches from the node before the Shape-level delete runs. A child without a node throws
        // IllegalStateException instead.
        _node.internal_removeChild(this);

        super.delete();
    }

    public Object clone() throws CloneNotSupportedException {
        // Read before super.clone because Component.clone caches its result, and a repeat call
        // returns the cached clone, which must not be reset again. The first clone gets no node
        // and its own copy of the constraints.
        final boolean isNewClone = isNewClone();

        final Child clone = (Child) super.clone();

        if (isNewClone) {
            clone._node = null;
            clone._layoutConstraints = (LayoutConstraints) _layoutConstraints.clone();
        }

        return clone;
    }
}
