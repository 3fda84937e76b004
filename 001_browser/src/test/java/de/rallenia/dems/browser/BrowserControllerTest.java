package de.rallenia.dems.browser;

import de.rallenia.dems.browser.html.HtmlParser;
import de.rallenia.dems.browser.html.HtmlParserTest;
import de.rallenia.dems.browser.view.IMouseListener;
import de.rallenia.dems.browser.view.IView;
import de.rallenia.dems.browser.view.View;

import java.awt.Color;
import java.awt.Rectangle;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;

import junit.framework.TestCase;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

public class BrowserControllerTest extends TestCase {
	private Shell _shell;
	private BrowserViewer _viewer;
	private BrowserController _controller;

	protected void setUp() {
		_shell = new Shell(Display.getDefault());
		_viewer = new BrowserViewer(_shell, SWT.NONE);
		_viewer.setSize(500, 400);
		_controller = new BrowserController();
		_controller.setViewer(_viewer);
	}

	protected void tearDown() {
		_shell.dispose();
	}

	/** Depth-first search for the word view with the given text; fills in its absolute bounds. */
	private View find(View view, String text, int x, int y, Rectangle abs) {
		if (text.equals(view.getText())) {
			abs.setBounds(x + view.getBounds().x, y + view.getBounds().y, view.getBounds().width, view.getBounds().height);
			return view;
		}
		View[] children = view.getChildren();
		for (int i = 0; i < children.length; i++) {
			View found = find(children[i], text, x + view.getBounds().x, y + view.getBounds().y, abs);
			if (found != null) return found;
		}
		return null;
	}

	/**
	 * A page with a colspan table, a list and a link is parsed and laid out into views; the
	 * header cell spans both data cells.
	 */
	public void testPageIsLaidOut() {
		_controller.goTo(HtmlParserTest.getTest2());
		assertEquals("Test 2", _controller.getHTML().head.title.text);
		View root = (View) _viewer.getView();
		View[] blocks = root.getChildren();
		assertEquals(4, blocks.length); // h2, table, ul, p
		View[] cells = blocks[1].getChildren();
		assertEquals(3, cells.length);
		assertTrue(cells[0].getBounds().width > cells[1].getBounds().width + cells[2].getBounds().width);
		assertEquals(2, blocks[2].getChildren().length);
		Rectangle link = new Rectangle();
		assertNotNull(find(root, "test1", 0, 0, link));
		assertTrue(link.width > 0 && link.height > 0);
	}

	/**
	 * A click that changes the page is drawn into the buffer at once; closing the shell frees the
	 * buffer.
	 */
	public void testClickRepaintsAndCloseFreesBuffer() throws Exception {
		_controller.goTo(HtmlParserTest.getTest2());
		_viewer.getView().addMouseListener(new IMouseListener() {
			public void mousePressed(IView view, int x, int y, int button) {
				view.setBackgroundColor(Color.YELLOW);
			}

			public void mouseReleased(IView view, int x, int y, int button) {
			}
		});
		Event click = new Event();
		click.x = 400;
		click.y = 350;
		click.button = 1;
		((Composite) _viewer.getContent()).getChildren()[0].notifyListeners(SWT.MouseDown, click);
		assertFalse(_viewer.getView().requiresRepaint());

		Field buffer = BrowserViewer.class.getDeclaredField("_buffer");
		buffer.setAccessible(true);
		Image image = (Image) buffer.get(_viewer);
		_shell.dispose();
		assertTrue(image.isDisposed());
	}

	/** Empty p, h3 and li elements lay out as empty views. */
	public void testEmptyElementsAreLaidOut() {
		_controller.goTo(HtmlParserTest.getTest3());
		assertEquals(4, ((View) _viewer.getView()).getChildren().length);
	}

	/**
	 * Clicking the link opens the second page; back and forward follow the history; a missing page
	 * and an address that cannot be resolved (no error page set) do not break the browser.
	 */
	public void testNavigation() {
		URL first = HtmlParserTest.getTest2();
		URL second = HtmlParserTest.getTest1();
		_controller.goTo(first);
		Rectangle link = new Rectangle();
		find((View) _viewer.getView(), "test1", 0, 0, link);
		_viewer.getView().mousePressed(link.x + 1, link.y + 1, 1);
		assertEquals(second, _controller.getCurrentPage());
		assertEquals("Test 1", _controller.getHTML().head.title.text);

		_controller.goBackward();
		assertEquals(first, _controller.getCurrentPage());
		assertTrue(_controller.canGoForward());
		_controller.goForward();
		assertEquals(second, _controller.getCurrentPage());

		_controller.open("missing.html");
		_controller.open("nonsense:x");
		_controller.goBackward();
		assertEquals(second, _controller.getCurrentPage());
		assertEquals("Test 1", _controller.getHTML().head.title.text);
	}

	/**
	 * As when the browser view is created: home is shown while the viewer has no size yet, and the
	 * page is drawn at the viewer's width once it is laid out.
	 */
	public void testHomeBeforeLayout() {
		final ArrayList shown = new ArrayList();
		_controller.addBrowserListener(new IBrowserListener() {
			public void documentChanged(URL url) {
				shown.add(url);
			}
		});
		_controller.setHome(HtmlParser.class.getResource("blank.html"));
		_viewer.setSize(0, 0);
		_controller.goHome();
		assertEquals(1, shown.size());
		_viewer.setSize(500, 400);
		assertEquals(_viewer.getClientArea().width, ((View) _viewer.getView()).getBounds().width);
	}
}
