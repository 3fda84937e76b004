package de.rallenia.dems.ged;

import java.net.URL;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The GEDPlugin class bundles GEDEditor into a Eclipse-plugin.
 */
public class GEDPlugin extends AbstractUIPlugin {

	/** the plugin-reference. */
	private static GEDPlugin _plugin;

	/** stores list of listeners. */
	private final Vector _listeners = new Vector();

	/**
	 * Creates GEDPlugin. Should only be called by Eclipse.
	 */
	public GEDPlugin() {
		super();
		// The last constructed instance wins; getPlugin returns null until Eclipse has created the
		// plugin.
		_plugin = this;
	}

	/**
	 * Creates GEDPlugin. Should only be called by Eclipse.
	 * @param descriptor descriptor.
	 */
	public GEDPlugin(final IPluginDescriptor descriptor) {
		super(descriptor);
		_plugin = this;
	}

	/**
	 * gets the plugin-instance.
	 * @return plugin-instance
	 */
	public static final GEDPlugin getPlugin() {
		return _plugin;
	}

	/**
	 * adds a new GEDListener.
	 * @param listener listener.
	 */
	public void addGEDListener(final IGEDPluginListener listener) {
		// Vector allows duplicates, so a listener added twice is notified twice; remove drops one
		// occurrence.
		_listeners.add(listener);
	}

	/**
	 * removes a GEDListener.
	 * @param listener listener.
	 */
	public void removeGEDListener(final IGEDPluginListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * Notifies all listeners of a request to open the documentation at the given url.
	 * @param url0 url0.
	 */
	public void notifyOpenDocRequest(final URL url0) {
		IGEDPluginListener listener;
		// Listeners are notified in the order they were added, with the same URL, which may be
		// null.
		for (Iterator it = _listeners.iterator(); it.hasNext();) {
			listener = (IGEDPluginListener) it.next();
			listener.notifyOpenDocRequest(url0);
		}
	}

}
