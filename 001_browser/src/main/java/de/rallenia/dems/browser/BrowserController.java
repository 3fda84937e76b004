/*
 * Drives the browser's navigation. goTo and the back and forward moves keep a URL history array
 * with a cursor, and every move ends in showPage. showPage parses the page, picks a stylesheet
 * from the head's LINK elements, builds a view with ViewBuilder over this controller, hands it to
 * the viewer and then notifies the listeners. A viewer must be set before navigating; otherwise
 * the show call throws and the error-page path runs.
 */
package de.rallenia.dems.browser;

import de.rallenia.dems.browser.html.CSSStylesheet;
import de.rallenia.dems.browser.html.HEAD;
import de.rallenia.dems.browser.html.HTML;
import de.rallenia.dems.browser.html.HtmlParser;
import de.rallenia.dems.browser.html.LINK;
import de.rallenia.dems.browser.view.ViewBuilder;
import de.rallenia.dems.commons.util.ArrayUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class BrowserController implements IBrowserController
{
	private final ArrayList _listeners = new ArrayList();
	private URL      _currentPage;
	private URL      _home;
	private URL      _errorPage;
	private CSSStylesheet     _stylesheet;
	private HTML     _html;
	/**
	 * Visited pages, oldest first. A cursor of -1 marks an empty history, so at the start both
	 * canGoForward and canGoBackward return false.
	 */
	private URL[]    _history = new URL[0];
	private int      _historyIndex = -1;
	private final HtmlParser _parser = new HtmlParser();
	private IBrowserViewer  _viewer = null;
	private IOpenRequestHandler _openRequestHandler = null;
	private IScriptInvocationHandler _scriptInvocationHandler = null;

	public BrowserController()
	{
	}
	
	public void setViewer(IBrowserViewer viewer)
	{
		_viewer = viewer;
	}
	
	public void setScriptInvocationHandler(IScriptInvocationHandler handler)
	{
		_scriptInvocationHandler = handler;
	}
	
	public void setOpenRequestHandler(IOpenRequestHandler handler)
	{
		_openRequestHandler = handler;
	}
	
	public void addBrowserListener(IBrowserListener listener)
	{
		_listeners.add(listener);
	}

	public void removeBrowserListener(IBrowserListener listener)
	{
		_listeners.remove(listener);
	}

    public boolean canGoForward()
    {
        // With three entries and the cursor at 1 this is 1 < 2, which is true. An empty history
        // gives -1 < -1, which is false.
        return _historyIndex < _history.length - 1;
    }

    public boolean canGoBackward()
    {
        return _historyIndex > 0;
    }

    public boolean canGoHome()
    {
        return _home != null;
    }

    public void goBackward()
    {
        if (canGoBackward())
        {
            _historyIndex--;
            showPage(_history[_historyIndex]);
        }
    }

    public void goForward()
    {
        if (canGoForward())
        {
            _historyIndex++;
            showPage(_history[_historyIndex]);
        }
    }

	public void open(String address)
	{
		log("open(" + address + ")");
		
		// When a handler is installed it receives the raw address, and the controller does not
		// navigate itself.
		if ( _openRequestHandler == null ) {
			try
			{
				goTo(getURL(address));
			}
			catch (Exception e)
			{
				// Any failure to resolve the address ends on the error page instead, when one is set.
				if (_errorPage != null) goTo(_errorPage);
			}
		} else {
			_openRequestHandler.open(address);
		}
	}
	
	/**
     * Include url in the history after the current entry and go there.
     * @param url The page to be added to the history.
     */
    public void goTo(URL url)
    {
    	log("goTo(" + url + ")");
    	
       // Reopening the current page leaves the history untouched.
       if (url.equals(_currentPage))
       {
           return;
       }
       
       // Entries after the cursor are dropped. With history A,B,C and the cursor at B, goTo D
       // makes the index 2 and a new array of three, copies A and B, and stores D, so C is gone.
       _historyIndex++;
       URL[] history = new URL[_historyIndex+1];
       ArrayUtils.copy(_history, 0, history, 0, _historyIndex);
       
       history[_historyIndex] = url;
       _history = history;

       showPage(url);
    }

    public void goHome()
    {
      if (canGoHome())
    	  goTo(_home);
    }

	private void showPage(URL url)
	{
		if (url == null) {
			throw new IllegalArgumentException("url must not be null");
		}
		
		// This check also ends the recursion below: if the error page itself fails, the nested
		// call finds it already current and returns.
		if (url.equals(_currentPage)) {
			return;
		}
		
		try
		{
			// Set before parsing so that loadStylesheet and the view builder resolve relative
			// addresses against this page.
			_currentPage = url;
			_html   = _parser.parse(url);
			_stylesheet = loadStylesheet(_html.head);
			ViewBuilder builder = new ViewBuilder(this);
			_viewer.show(builder.createView());
			fireDocumentChanged(url);
		}
		catch (Exception e)
		{
			// The history still holds the failed URL; only the display switches to the error page.
			if ( _errorPage != null ) {
				showPage(_errorPage);
			}
			System.err.println("Exception in " + 
				getClass().getName() + ".showPage(\"" + 
				url.toExternalForm() + "\"):" +
				e.getMessage());
		}
	}
    
    protected CSSStylesheet loadStylesheet(HEAD head)
    {
		// The first LINK whose rel and type match exactly and whose sheet loads wins. A failed
		// load moves on to the next match, and when nothing matches the default sheet is returned.
		if (head != null && head.link != null) {
			for (int i=0; i<head.link.length; i++) {
				LINK link = head.link[i];
				if ("stylesheet".equals(link.rel) && "text/css".equals(link.type)) {
					try {
						return CSSStylesheet.load(getURL(link.href));
					} catch (Exception e) {
						// Fall back to the default stylesheet.
						e.printStackTrace();
					}
				}
			}
		}
		return CSSStylesheet.getDefault();
    }

    /**
     * With current page file:/docs/index.html, "style.css" gives file:/docs/style.css. A spec that
     * fails both relative and absolute parsing ends in a plain Exception.
     */
    public URL getURL(String spec) throws Exception
    {
		try
		{
			return new URL(_currentPage, spec);
		} catch (MalformedURLException e1)
		{
			try
			{
				return new URL(spec);
			} catch (MalformedURLException e2)
			{
				throw new Exception(
					"Unable to create URL from " + spec);
			}
		}
    }

	public URL getCurrentPage()
	{
		return _currentPage;
	}
	
	public void setHome(URL home)
	{
		_home = home;
	}

	public void setErrorPage(URL errorPage)
	{
		_errorPage = errorPage;
	}
    
    public HTML getHTML()
    {
       return _html;
    }
    
    public CSSStylesheet getStylesheet()
	{
    	return _stylesheet;
	}

    protected void fireDocumentChanged(URL url)
	{
		for (Iterator i = _listeners.iterator(); i.hasNext();)
		{
			IBrowserListener listener = (IBrowserListener)i.next();
			listener.documentChanged(url);
		}
	}
	
	public void execute(String script)
	{
		// Without a handler the script is ignored.
		if ( _scriptInvocationHandler != null ) {
			_scriptInvocationHandler.execute(script);
		}
	}
	
	/**
	 * Does nothing here; a subclass can override it to receive the messages from open and goTo.
	 */
	protected void log(String message)
	{
	}
}
