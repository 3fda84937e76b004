/*
 * Looks up localized strings by key from the ged-NLS resource bundle for the default locale,
 * returning a readable message naming the key and locale instead of throwing when the key is
 * missing.
 */
package de.rallenia.dems.ged;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class GEDPluginNLS {

  private static final String BUNDLE_NAME = "ged-NLS";

  /**
   * Loaded once at class initialization, so a later change of the default locale does not switch
   * bundles.
   */
  private static ResourceBundle resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());

  /**
   * Returns NLS-string.
   * @param key key.
   * @return NLS-string.
   */
  public static String getString(final String key) {
    try {
      return resourceBundle.getString(key);
    } catch (MissingResourceException mre) {
      return "Missing NLS for key '" + key + "' and locale '" 
                                         + Locale.getDefault() + "'!";
    }
  }

}
