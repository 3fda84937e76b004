package de.rallenia.dems.ged.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A guide line on a ruler; the nodes attached to it follow it when it moves. A horizontal guide is
 * a horizontal line (it lies on the vertical ruler) and moves its parts along y.
 */
public class Guide {

	/** Property fired when the position changes. */
	public static final String PROPERTY_POSITION = "position";
	/** Property fired when a part is attached or detached. */
	public static final String PROPERTY_CHILDREN = "children";

	private final PropertyChangeSupport _listeners = new PropertyChangeSupport(this);
	/** attached node -> alignment (-1 left/top, 0 centre, 1 right/bottom) */
	private final Map _map = new HashMap();
	private final boolean _horizontal;
	private int _position;

	public Guide(final boolean horizontal) {
		_horizontal = horizontal;
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		_listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		_listeners.removePropertyChangeListener(listener);
	}

	/**
	 * Attaches the node with the given alignment, taking it off the guide it had for this
	 * orientation.
	 */
	public void attachPart(final INode part, final int alignment) {
		if (_map.containsKey(part) && getAlignment(part) == alignment) {
			return;
		}
		Guide old = _horizontal ? part.getHorizontalGuide() : part.getVerticalGuide();
		if (old != null && old != this) {
			old.detachPart(part);
		}
		_map.put(part, new Integer(alignment));
		if (_horizontal) {
			part.setHorizontalGuide(this);
		} else {
			part.setVerticalGuide(this);
		}
		_listeners.firePropertyChange(PROPERTY_CHILDREN, null, part);
	}

	public void detachPart(final INode part) {
		if (_map.remove(part) != null) {
			if (_horizontal && part.getHorizontalGuide() == this) {
				part.setHorizontalGuide(null);
			} else if (!_horizontal && part.getVerticalGuide() == this) {
				part.setVerticalGuide(null);
			}
			_listeners.firePropertyChange(PROPERTY_CHILDREN, part, null);
		}
	}

	/**
	 * @return the alignment of the attached node, or -2 if it is not attached
	 */
	public int getAlignment(final INode part) {
		Integer alignment = (Integer) _map.get(part);
		return alignment == null ? -2 : alignment.intValue();
	}

	/**
	 * @return the attached nodes
	 */
	public Set getParts() {
		return _map.keySet();
	}

	public int getPosition() {
		return _position;
	}

	public void setPosition(final int position) {
		int old = _position;
		_position = position;
		_listeners.firePropertyChange(PROPERTY_POSITION, old, position);
	}

	public boolean isHorizontal() {
		return _horizontal;
	}
}
