/*
 * Keeps the guides of one ruler and reports changes to registered listeners through a
 * PropertyChangeSupport. The orientation is fixed at construction. addGuide skips a guide that is
 * already in the list, and removeGuide fires only when a guide was actually removed, so each
 * "children" event matches a real change. The unit starts as pixels, and setUnit reports each
 * change as a "unit" event.
 */
package de.rallenia.dems.ged.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.rulers.RulerProvider;

/**
 * The guides of one ruler. The horizontal ruler (at the top) holds vertical guides.
 */
public class Ruler {

	/** Property fired when a guide is added or removed. */
	public static final String PROPERTY_CHILDREN = "children";
	/** Property fired when the unit changes. */
	public static final String PROPERTY_UNIT = "unit";

	private final PropertyChangeSupport _listeners = new PropertyChangeSupport(this);
	/**
	 * Kept in insertion order, without duplicates, because addGuide checks contains (equals)
	 * first; getGuides hands out this same list, and changes made through it fire no event.
	 */
	private final List _guides = new ArrayList();
	private final boolean _horizontal;
	private int _unit = RulerProvider.UNIT_PIXELS;

	public Ruler(final boolean horizontal) {
		_horizontal = horizontal;
	}

	public static Ruler createHorizontalRuler() {
		return new Ruler(true);
	}

	public static Ruler createVerticalRuler() {
		return new Ruler(false);
	}

	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		_listeners.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		_listeners.removePropertyChangeListener(listener);
	}

	public void addGuide(final Guide guide) {
		if (!_guides.contains(guide)) {
			_guides.add(guide);
			// Null as old value and the guide as new value marks an addition; removeGuide swaps
			// the two.
			_listeners.firePropertyChange(PROPERTY_CHILDREN, null, guide);
		}
	}

	public void removeGuide(final Guide guide) {
		if (_guides.remove(guide)) {
			_listeners.firePropertyChange(PROPERTY_CHILDREN, guide, null);
		}
	}

	public List getGuides() {
		return _guides;
	}

	public boolean isHorizontal() {
		return _horizontal;
	}

	public int getUnit() {
		return _unit;
	}

	public void setUnit(final int unit) {
		int old = _unit;
		_unit = unit;
		// The int overload of firePropertyChange sends nothing when old equals new, so setting the
		// current unit again is silent.
		_listeners.firePropertyChange(PROPERTY_UNIT, old, unit);
	}
}
