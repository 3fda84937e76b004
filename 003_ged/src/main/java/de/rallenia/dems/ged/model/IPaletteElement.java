package de.rallenia.dems.ged.model;

import java.net.URL;

/**
 * Interface to express a palette element. 
 * 
 * A palette element contains a set of icons, a group
 * name, a name, a description and some information to
 * create new instances.
 */
public interface IPaletteElement {
	/* Category to place a node or tool element into no category */
	public static final String NULL_CATEGORY = "";

	/**
	 * @return the path to the 16x16 version of the icon
	 */
	public URL getIcon16();
	
	/**
	 * @return the path to the 24x24 version of the icon
	 */
	public URL getIcon24();

	/**
	 * @return the label to be shown below the icon
	 */
	public String getLabel();
	
	/**
	 * @return the description to be shown below the title
	 */
	public String getDescription();
	
	/**
	 * @return the name of the element. It is unique across
	 * all categories.
	 */
	public String getName();

	/**
	 * @return  the category this element belongs to
	 */
	public String getCategory();
	
	/**
	 * Constructs a new instance of this node. Nodes may return
	 * <code>null</code> if the meta model is loaded fully dynamically.
	 *
	 * @return the new instance of this template element
	 */
	public Object newInstance();
}
