package de.rallenia.dems.ged.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * Base implementation of IMetaModel, only protected implementation of data structures used to implement the interface.
 * <pre>
 * <b>Serialization</b>
 *
 * Serialization for this component is performed using java object
 * serialization and JavaBeans XMLEncoder persistence delegates.
 *
 * Properties and transient fields are lost during serialization. Nevertheless
 * all properties are serialized by JavaBeans XMLEncoder persistence delegates.
 * Class fields have to be serialized by users of this interface.
 * </pre>
 */
public class MetaModel implements IMetaModel {
	private URL _url;

	/**
	 * Tool ids are held apart from palette elements, which keeps them out of getElements. Adding
	 * the same id twice is allowed, and hasTool only checks membership.
	 */
	private final Collection _tools;

	// Access to the model's listeners.
	private final PropertyChangeSupport _propertyChangeSupport;

	private Collection /* IPaletteElement */ _paletteElements;

	{
		_tools                = new ArrayList();
		_propertyChangeSupport = new PropertyChangeSupport(this);
		_paletteElements = new ArrayList();
	}

	/*
	 * Sets the url of this model.
	 * 
	 * @see #getURL()
	 */
	public void setURL(URL url) {
		this._url = url;
	}

	/**
	 * Returns the current url of this model.
	 * 
	 * @see #setURL(URL)
	 * @return the current url or <code>null</code> if not set.
	 */
	public URL getURL() {
		return _url;
	}

	/*
	 * Implements the corresponding interface method. The result is
	 * a shallow copy of the internal collection. Therefore any modifications
	 * to the array will not affect the original one but the elements to
	 * which it refers.
	 */
	public IPaletteElement[] getElements() {
	  // Builds a new array on every call. Two calls therefore never return the same reference,
	  // even when nothing has changed.
	  return (IPaletteElement[]) _paletteElements.toArray(new IPaletteElement[_paletteElements.size()]);
	}

	/*
	 * Implements the corresponding interface method. The result is
	 * a shallow copy of the internal collection. Therefore any modifications
	 * to the array will not affect the original one but the elements to
	 * which it refers.
	 */
	public IPaletteElement[] getPaletteElements(String category) {
		Collection /* IPaletteElement */ elements = new ArrayList();
		
		IPaletteElement[] allElements = getElements();
		for (int i=0; i<allElements.length; i++) {
			IPaletteElement element = allElements[i];
			// category must not be null, or this throws NullPointerException. An element whose
			// category is null never matches.
			if (category.equals(element.getCategory())) {
				elements.add(element);
			}
		}
		
	  return (IPaletteElement[]) elements.toArray(new IPaletteElement[elements.size()]);
	}

	/*
	 * Implements the corresponding interface method. Returns the sorted,
	 * distinct categories of all registered elements.
	 */
	public String[] getElementCategories() {
		// TreeSet sorts and removes duplicates. A null category from any element makes add throw
		// NullPointerException, because natural ordering rejects null.
		Set /* String */ elements = new TreeSet();
		
		IPaletteElement[] allElements = getElements();
		for (int i=0; i<allElements.length; i++) {
			IPaletteElement element = allElements[i];
			elements.add(element.getCategory());
		}
		
	  return (String[]) elements.toArray(new String[elements.size()]);
	}

	/*
	 * Implements the corresponding interface method.
	 */
	public boolean hasTool(String tool) {
		return _tools.contains(tool);
	}
	
	// implements IMetaModel
	public void addPropertyChangeListener(PropertyChangeListener l) {
		_propertyChangeSupport.addPropertyChangeListener(l);
	}
	// implements IMetaModel
	public void removePropertyChangeListener(PropertyChangeListener l) {
		_propertyChangeSupport.removePropertyChangeListener(l);
	}

	

	//
	// UI property access and change routines
	//

	/*
	 * Adds an element (tool or node factory) to this palette.
	 * This is done by firing a property changed event.
	 */
	protected void addElement(IPaletteElement element) {
		// The snapshot is taken before adding. Old and new are always distinct fresh arrays, so
		// the reference check in firePropertyChange passes and listeners are always notified.
		IPaletteElement[] oldArray = getElements();
		_paletteElements.add(element);
		firePropertyChange(PROPERTY_ELEMENTS, oldArray, getElements());
	}

	/**
	 * Adds a tool.
	 * 
	 * @param tool the tool constant, for example
	 * <code>IMetaModel.MARQUEE_TOOL</code>,
	 * <code>IMetaModel.ZOOM_TOOL</code> or
	 * <code>IMetaModel.SPLIT_CONNECTION_TOOL</code>.
	 */
	protected void addTool(String tool) {
		// No duplicate check. The same id may be stored twice, which hasTool cannot tell apart.
		_tools.add(tool);
	}

	//
	// change support access and property change routines
	//
	protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		// Only identical references are skipped here. PropertyChangeSupport additionally
		// suppresses the event when both values are non-null and equal.
		if (oldValue != newValue) {
			_propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	protected final void firePropertyChange(String propertyName, int oldValue, int newValue) {
		if (oldValue != newValue) {
			_propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	protected final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
		if (oldValue != newValue) {
			_propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
		}
	}
	
	// notifies listeners of a structural change of this meta model
	protected final void fireStructuralChange() {
		// Fired without any old/new comparison, so listeners get it on every call.
		_propertyChangeSupport.firePropertyChange(new StructuralChangeEvent(this));
	}
}
