package de.rallenia.dems.ged.model;

import java.net.URL;

/**
 * Interface to mark a INode that has an URL attached
 * to it. This URL may be used for help
 * or opening any other resource linked
 * to this component.
 */
public interface IHasDocURL {
	/**
	 * Returns the doc URL of the object
	 */
	public URL getDocURL();
}
