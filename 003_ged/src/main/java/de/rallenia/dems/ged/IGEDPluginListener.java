package de.rallenia.dems.ged;

import java.net.URL;

/**
 * Listener of the GED plug-in, registered with GEDPlugin.addGEDListener.
 */
public interface IGEDPluginListener {

	/**
	 * A request to show the documentation at the given url; null means there is nothing to show.
	 * @param url the documentation url or null
	 */
	void notifyOpenDocRequest(URL url);
}
