package de.rallenia.dems.browser;

/**
 * Handles "Open" requests in place of the BrowserController's own
 * navigation, e.g. to map an address to the URL that should be shown.
 */
public interface IOpenRequestHandler 
{
	/**
	 * Callback. On "Open" by the user do something.
	 * @param address The address might be as simple as a filename or 
	 * an URL ( or an expression which needs to be altered to an URL then )
	 */
	void open(String address);
}
