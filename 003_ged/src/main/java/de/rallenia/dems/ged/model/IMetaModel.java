package de.rallenia.dems.ged.model;

import java.beans.PropertyChangeListener;
import java.net.URL;

/**
 * Interface for notations or meta models.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>url      </td><td>    URL   </td><td>RW</td><td>Returns the URL to retieve the file from how it
 *                                                          was loaded. Used as fallback URL to load images
 *                                                          and other resources.</td></tr>
 *   <tr><td>elements </td><td>    IPaletteElement[]</td><td>R</td><td>Returns all palette elements including tools and node instance factories.</td></tr>
 * </table>
 * </pre>
 *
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
public interface IMetaModel {
	//
	//	Common
	//
	public static final String PROPERTY_ELEMENTS = "elements";
	/**
	 * Tool ids checked through hasTool. They are not palette elements, so getElements and
	 * getPaletteElements never return them.
	 */
	public static final String MARQUEE_TOOL = "MARQUEE_TOOL";
	/**
	 * Only MetaModel.addTool makes this id known to hasTool.
	 */
	public static final String ZOOM_TOOL    = "ZOOM_TOOL";
	/**
	 * Without this tool registered, hasTool returns false for it.
	 */
	public static final String SPLIT_CONNECTION_TOOL = "SPLIT_CONNECTION_TOOL";
	
	/**
	 * @param category the category to retrieve elements from
	 * @return the <code>IPaletteElement</code>s registered to this meta model
	 * in the given category.
	 */
	public IPaletteElement[] getPaletteElements(String category);
	/**
	 * @return the <code>IPaletteElement</code>s registered to this meta model.
	 * This collection does not include any tools.
	 */
	public IPaletteElement[] getElements();

	/**
	 * Categories of the registered palette elements. MetaModel returns them sorted and without
	 * duplicates, and requires every element to have a non-null category.
	 */
	public String[] getElementCategories();
	
	/**
	 * @return the URL linked to this notation
	 */
	public URL getURL();

	/**
	 * @param url the URL to load resources from
	 */
	public void setURL(URL url);

	/**
	 * Method to check whether a spcific tool should be 
	 * generated.
	 * 
	 * @param tool the tool id to check. Must not be <code>null</code>. Supported ids:
	 * MARQUEE_TOOL, ZOOM_TOOL, SPLIT_CONNECTION_TOOL.
	 * @return true if the tool is available
	 */
	public boolean hasTool(String tool);
	
	/**
	 * Register a property change listener to update the list of elements.
	 *
	 * @param l the property change listener to register.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l);

	/**
	 * Remove the property change listener registered before with
	 * <code>addPropertyChangeListener()</code>.
	 *
	 * @param l the property change listener to unregister.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l);
}
