package de.rallenia.dems.browser;

import de.rallenia.dems.browser.html.CSSStylesheet;
import de.rallenia.dems.browser.html.HTML;

import java.net.URL;

/**
 * Contract between the browser parts and the navigation logic. The parts set a viewer and the home
 * and error pages, move through goTo, open and the history calls, and read back the parsed HTML,
 * the stylesheet and the current URL.
 */
public interface IBrowserController 
{
	public void addBrowserListener(IBrowserListener listener);

	public void removeBrowserListener(IBrowserListener listener);

	public void goTo(URL url);
	
	public void open(String address);

	public void goForward();

	public void goBackward();

	public void goHome();

	public boolean canGoForward();

	public boolean canGoBackward();

	public boolean canGoHome();

	public void setViewer(IBrowserViewer viewer);

	public void setHome(URL home);

	public void setErrorPage(URL errorPage);

	public void setScriptInvocationHandler(IScriptInvocationHandler handler);
	
	public void setOpenRequestHandler(IOpenRequestHandler handler);
	
	public HTML getHTML();
	
    public URL getCurrentPage();
    
    public CSSStylesheet getStylesheet();
    
    /**
     * Resolves an address against the current page, and may throw when no URL can be built.
     */
    public URL getURL(String namepart) throws Exception;
    
    public void execute(String script);
}
