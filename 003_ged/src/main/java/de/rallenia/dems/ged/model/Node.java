/*
 * Node is a shape that owns an ordered list of children, such as connectors and labels, and keeps
 * each child's node, model and index references in step with that list. addChild and
 * internal_removeChild change the list, renumber the children, call the layout hook and fire a
 * "children" property change with arrays taken before and after the change. When a node is cloned
 * as a new copy, it gets its own children, insets and default size. setBounds can hold a
 * non-resizable node at its default size, and getAdapter exposes the node's properties through
 * NodePropertySource.
 */
package de.rallenia.dems.ged.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class Node extends Shape implements INode {
	/**
	 * Set only by setDocURL; the node itself never reads it.
	 */
	private URL _docURL;
	private IContainer _parent;
	private boolean _resizable = true;
	private Guide _verticalGuide;
	private Guide _horizontalGuide;
	/**
	 * A value of -1 in either dimension means no default for that dimension, so setBounds leaves
	 * it as given.
	 */
	private Dimension _defaultSize = new Dimension(-1, -1);

	private int _shadowWidth = 0;
	private Color _shadowColor = null;
	/**
	 * The same Insets object is returned by getLabelInsets and changed in place by setLabelInsets.
	 */
	private Insets _insets = new Insets(2, 2, 2, 2);
	private Vector _children = new Vector();

	/**
	 * Returns a new array each call, so callers can iterate while children are added or removed.
	 */
	public IChild[] getChildren() {
		return (IChild[]) _children.toArray(new IChild[_children.size()]);
	}

	/**
	 * Keeps only IConnector children, in child order; returns an empty array when there are none.
	 */
	public IConnector[] getConnectors() {
		List result = new ArrayList();
		IChild[] children = getChildren();
		for (int i = 0; i < children.length; i++) {
			IChild child = children[i];
			if (child instanceof IConnector) {
				result.add(child);
			}
		}
		return (IConnector[]) result
				.toArray(new IConnector[result.size()]);
	}

	public ILabel[] getLabels() {
		List result = new ArrayList();
		IChild[] children = getChildren();
		for (int i = 0; i < children.length; i++) {
			IChild child = children[i];
			if (child instanceof ILabel) {
				result.add(child);
			}
		}
		return (ILabel[]) result.toArray(new ILabel[result.size()]);
	}

	public void addChild(IChild child) {
		log("addChild(" + child + ")");

		// A duplicate add is only logged; listeners get no event and the indices stay as they are.
		if (_children.contains(child)) {
			log("can't add child: node already has child " + child);
		} else {

			// The snapshots before and after the change become the old and new values of the
			// "children" event.
			IChild[] oldChildren = getChildren();
			// New children go to the front, so index 0 is always the child added most recently.
			_children.insertElementAt(child, 0);
			IChild[] newChildren = getChildren();

			child.internal_setNode(this);
			child.internal_setModel(getModel());
			// Needed on every insert, because inserting at 0 moves every other child one place
			// back.
			updateChildrenIndices();

			layout();
			firePropertyChange("children", oldChildren,
					newChildren);
		}
	}

	public void internal_removeChild(IChild child) {

		log("internal_removeChild(" + child + ")");

		if (!_children.contains(child)) {
			log("can't remove child: node doesn't have child " + child);
		} else {

			IChild[] oldChildren = getChildren();
			_children.remove(child);
			IChild[] newChildren = getChildren();

			// The removed child's node and model references are cleared, so it no longer points
			// back at this node.
			child.internal_setNode(null);
			child.internal_setModel(null);
			updateChildrenIndices();

			layout();
			firePropertyChange("children", oldChildren,
					newChildren);
		}
	}

	/**
	 * Sets each child's index to its current position, e.g. [a,b] plus c gives c=0, a=1, b=2.
	 */
	private void updateChildrenIndices() {
		IChild[] children = getChildren();
		for (int i = 0; i < children.length; i++) {
			IChild child = children[i];
			child.internal_setIndex(i);
		}
	}

	public IChild getChildAt(int index) {
		return (IChild) _children.get(index);
	}

	public int indexOf(IChild child) {
		return _children.indexOf(child);
	}

	public int getChildCount() {
		return _children.size();
	}

	/**
	 * Each connector first deletes its connections, then the node leaves its parent, so getParent
	 * must not be null here.
	 */
	public void delete() {
		IConnector[] connectors = getConnectors();
		for (int i = 0; i < connectors.length; i++) {
			IConnector connector = connectors[i];
			connector.internal_deleteConnections();
		}
		IContainer parent = getParent();
		parent.internal_removeNode(this);
		super.delete();
	}

	public int getDeletePolicy() {
		return DELETE_CONNECTIONS;
	}

	public void setResizable(boolean resizable) {
		_resizable = resizable;
	}

	public boolean isResizable() {
		return _resizable;
	}

	/**
	 * Example: not resizable, default 80x-1, setBounds(0,0,200,50) stores width 80 and height 50.
	 */
	public void setBounds(int x, int y, int width, int height) {
		// a non-resizable node keeps its default size where one is set
		if (!_resizable) {
			if (_defaultSize.height > -1) {
				height = _defaultSize.height;
			}
			if (_defaultSize.width > -1) {
				width = _defaultSize.width;
			}
		}
		super.setBounds(x, y, width, height);
	}

	/**
	 * Resets the clone state of this node and, recursively, of every child, so the next clone()
	 * call makes fresh copies.
	 */
	public void clearClone() {
		super.clearClone();
		IChild[] children = getChildren();
		for (int i = 0; i < children.length; i++) {
			IChild child = children[i];
			child.clearClone();
		}
	}

	public Object clone() throws CloneNotSupportedException {
		// The flag is read before super.clone() and decides whether this node's own state is
		// replaced in the copy; fields that are not replaced would be shared with the original.
		boolean newClone = isNewClone();
		Node node = (Node) super.clone();
		if (newClone) {
			node._children = new Vector();
			node._parent = null;
			node._insets = new Insets(_insets.top, _insets.left, _insets.bottom,
					_insets.right);
			node._defaultSize = new Dimension(_defaultSize.width,
					_defaultSize.height);
			IChild[] children = getChildren();
			// Goes from last to first because addChild inserts at the front: for [a,b,c] it adds
			// c', then b', then a', which gives [a',b',c'].
			for (int i = children.length - 1; i >= 0; i--) {
				node.addChild((IChild) ((IComponent) children[i]).clone());
			}

		}
		return node;
	}

	public void internal_setParent(IContainer newParent) {
		log("internal_setParent(" + newParent + ")");
		IContainer oldParent = _parent;
		_parent = newParent;

		firePropertyChange("parent", oldParent, newParent);
	}

	/**
	 * Passes the model down to every child, so all children always use the same model as their
	 * node.
	 */
	public void internal_setModel(IModel newModel) {
		super.internal_setModel(newModel);
		IChild[] children = getChildren();
		for (int i = 0; i < children.length; i++) {
			IChild child = children[i];
			child.internal_setModel(newModel);
		}
	}

	public final IContainer getParent() {
		return _parent;
	}

	public void setLabelInsets(int top, int left, int bottom, int right) {
		_insets.top = top;
		_insets.bottom = bottom;
		_insets.left = left;
		_insets.right = right;
	}

	public void setLabelInsets(Insets insets) {
		setLabelInsets(insets.top, insets.left, insets.bottom, insets.right);
	}

	public Insets getLabelInsets() {
		return _insets;
	}

	public Dimension getDefaultSize() {
		return _defaultSize;
	}

	public void setDefaultSize(int width, int height) {
		_defaultSize.height = height;
		_defaultSize.width = width;
	}

	public void setDefaultSize(Dimension size) {
		setDefaultSize(size.width, size.height);
	}

	public void setShadowColor(Color newColor) {
		_shadowColor = newColor;
	}

	public Color getShadowColor() {
		return _shadowColor;
	}

	public void setShadowWidth(int newWidth) {
		_shadowWidth = newWidth;
	}

	public int getShadowWidth() {
		return _shadowWidth;
	}

	static Class propertySourceClass;

	/**
	 * The IPropertySource class is looked up by name once and cached in the static field; each
	 * match returns a new NodePropertySource, which starts with no descriptors.
	 */
	public Object getAdapter(Class adapterClass) {

		if (adapterClass
				.equals(propertySourceClass != null ? propertySourceClass
						: (propertySourceClass = class$("org.eclipse.ui.views.properties.IPropertySource")))) {
			return new NodePropertySource(this);
		}

		return super.getAdapter(adapterClass);
	}

	public void doOpen(Environment environment) {
	}

	/**
	 * Empty hook, run after every change to the children; subclasses may override it to place
	 * their children.
	 */
	protected void layout() {
	}

	public void setDocURL(URL value) {
		_docURL = value;
	}

	public URL getDocURL() {
		return _docURL;
	}

	public Guide getHorizontalGuide() {
		return _horizontalGuide;
	}

	public Guide getVerticalGuide() {
		return _verticalGuide;
	}

	public void setHorizontalGuide(Guide horizontalGuide) {
		this._horizontalGuide = horizontalGuide;
	}

	public void setVerticalGuide(Guide verticalGuide) {
		this._verticalGuide = verticalGuide;
	}

	public void notifyConnectorChanged(IConnector connector) {
	}

	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError that keeps the original exception
	 * as its cause.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
		}
	}

}
