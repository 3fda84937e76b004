/*
 * Callback for mouse presses and releases that View delivers when no child view contains the
 * point.
 */
package de.rallenia.dems.browser.view;

public interface IMouseListener {

	public static final int LEFT = 0;
	public static final int CENTER = 1;
	public static final int RIGHT = 2;
	
	public void mousePressed(IView view,int x,int y,int button);
	public void mouseReleased(IView view,int x,int y,int button);
}
