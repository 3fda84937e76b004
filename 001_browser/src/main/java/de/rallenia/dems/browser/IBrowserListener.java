/*
 * Callback the controller runs after a page has been shown, with that page's URL.
 */
package de.rallenia.dems.browser;

import java.net.URL;

public interface IBrowserListener
{
	public void documentChanged(URL url);
}
