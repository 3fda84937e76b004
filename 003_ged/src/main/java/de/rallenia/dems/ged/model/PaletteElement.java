/*
 * Base class for palette entries, holding their name, category, label, description and icon URLs,
 * with newInstance left for subclasses. The name is required and cannot change; the label starts
 * as the name.
 */
package de.rallenia.dems.ged.model;

import java.net.URL;

public abstract class PaletteElement implements IPaletteElement {

	private URL _icon16;
	private URL _icon24;

	private final String _name;
	private String _label;
	private String _shortDescription;
	private final String _category;

	/**
	 * A null name throws IllegalStateException, and a null category is stored as "".
	 */
	public PaletteElement(String name, String category) {
		if (name != null) {
			this._name = name;
		} else {
			throw new IllegalStateException("name may not be null");
		}
		_label = name;
		if (category == null) {
			_category = "";
		} else {
			_category = category;
		}
	}

	public URL getIcon16() {
		return _icon16;
	}

	public void setIcon16(URL icon16) {
		_icon16 = icon16;
	}

	public URL getIcon24() {
		return _icon24;
	}

	public void setIcon24(URL icon24) {
		_icon24 = icon24;
	}

	public String getLabel() {
		return _label;
	}

	/**
	 * null is stored as "", so the label is never null after construction.
	 */
	public void setLabel(String label) {
		if (label != null) {
			_label = label;
		} else {
			_label = "";
		}
	}

	/**
	 * Stays null until setShortDescription is called; after that call it is never null.
	 */
	public String getDescription() {
		return _shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		if (shortDescription != null) {
			_shortDescription = shortDescription;
		} else {
			_shortDescription = "";
		}
	}

	public abstract Object newInstance();

	public String getName() {
		return _name;
	}

	public String getCategory() {
		return _category;
	}
}
