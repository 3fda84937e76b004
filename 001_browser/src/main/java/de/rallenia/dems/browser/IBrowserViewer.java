/*
 * Display target that receives each view the controller builds for a page.
 */
package de.rallenia.dems.browser;

import de.rallenia.dems.browser.view.IView;

public interface IBrowserViewer
{
	void show(IView view);
	
}
