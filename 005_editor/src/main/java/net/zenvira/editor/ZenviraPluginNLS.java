package net.zenvira.editor;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Key/Value Mapping für Internationalisierung: Texte
 */
public class ZenviraPluginNLS {

	private static final String BUNDLE_NAME = "editor-NLS";

	/**
	 * Loaded once at class initialization for the default locale of that moment; a missing bundle
	 * makes class loading fail.
	 */
	private static ResourceBundle resourceBundle = ResourceBundle.getBundle(
			BUNDLE_NAME, Locale.getDefault());

	/**
	 * Liefert einen internationalen String
	 * 
	 * @param key des Strings, der geliefert werden soll
	 * @return ein String, der mit dem Schlüssel key assoziiert wird.
	 */
	public static String getString(String key) {
		// Never throws for an unknown key; returns a visible placeholder naming the key and
		// current default locale instead.
		try {
			return resourceBundle.getString(key);
		} catch (MissingResourceException e) {
			return "Missing NLS for key '" + key + "' and locale '"
					+ Locale.getDefault() + "'!";
		}
	}
}
