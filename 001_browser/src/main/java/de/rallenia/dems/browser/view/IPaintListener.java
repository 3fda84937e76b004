package de.rallenia.dems.browser.view;

public interface IPaintListener {

	/**
	 * Called by View.paint after the background, text and border and before the children.
	 * view.getBounds() is in the current graphics coordinates.
	 */
	public void paint(IView view,IGraphics graphics);
}
