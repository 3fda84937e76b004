/*
 * Looks up localized strings in the chart-NLS bundle for the default locale. The bundle is loaded
 * once, when the class is initialized.
 */
package net.zenvira.chart;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ChartPluginNLS {
	
	  private static final String BUNDLE_NAME = "chart-NLS";

	  private static ResourceBundle resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault());

	  public static String getString(String key) {
	    try {
	      return resourceBundle.getString(key);
	    } catch (MissingResourceException e) {
	      // A missing key returns a readable placeholder naming the key and locale instead of
	      // throwing.
	      return "Missing NLS for key '" + key + "' and locale '" + Locale.getDefault() + "'!";
	    }
	  }
	
}
