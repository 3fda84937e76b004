package de.rallenia.dems.browser;

import de.rallenia.dems.browser.view.IView;

import java.awt.Dimension;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Scrollable widget which draws the browser's view into an offscreen
 * buffer and shows it on a canvas; mouse events are passed to the view.
 * @see de.rallenia.dems.browser.IBrowserViewer
 */
public class BrowserViewer extends ScrolledComposite implements IBrowserViewer
{
	/**
	 * Offscreen image of the whole view at its laid-out size. It is replaced on every show and
	 * disposed with the widget.
	 */
	private Image _buffer;
	private IView _view;
	private final Device _device;
	private Canvas _canvas;
	private final SWTUI _iui;
	private boolean _viewHasBeenInitialized = false;

	private final MouseListener _mouseListener = new MouseListener()
	{
		public void mouseDoubleClick(MouseEvent e)
		{
		}

		public void mouseDown(MouseEvent e)
		{
			// After a click is forwarded, a repaint happens only if the view asks for one.
			_view.mousePressed(e.x, e.y, e.button);
			if (_view.requiresRepaint())
			{
				show(_view);
			}
		}

		public void mouseUp(MouseEvent e)
		{
			_view.mouseReleased(e.x, e.y, e.button);
			if (_view.requiresRepaint())
			{
				show(_view);
			}
		}
	};

	private final PaintListener _paintListener = new PaintListener()
	{
		public void paintControl(PaintEvent e)
		{
			Image buffer = _buffer;
			// Before the first show there is no buffer, and nothing is drawn.
			if (buffer != null)
			{
				e.gc.drawImage(buffer, 0, 0);
			}
		}
	};

	private final ControlListener _controlListener = new ControlListener()
	{
		public void controlMoved(ControlEvent e)
		{
			// A move or resize lays out and repaints the current view for the new client area.
			show(getView());
		}

		public void controlResized(ControlEvent e)
		{
			show(getView());
		}
	};

	public BrowserViewer(Composite parent, int style)
	{
		// Always bordered with only a vertical scrollbar; the style argument is not passed on.
		super(parent, SWT.BORDER | SWT.V_SCROLL);
		Shell shell = parent.getShell();
		_iui = new SWTUI(shell);
		_device = shell.getDisplay();
		
		setExpandHorizontal(true);
		setExpandVertical(true);
		Composite content = new Composite(this, SWT.NONE);
		content.setLayout(new FillLayout());
		setContent(content);
		_canvas = new Canvas(content, SWT.NONE);
		_canvas.addMouseListener(_mouseListener);
		_canvas.addPaintListener(_paintListener);
		addControlListener(_controlListener);
		// A parent's disposal does not call dispose() on this widget, so the buffer goes here.
		addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				disposeBuffer();
			}
		});
	}

	public void show(IView view)
	{
		Rectangle area = getClientArea();
		// SWT already deducts the size of the scrollbars if present:
		int width = area.width;
		int height = area.height;
		
		// init runs only when a different view arrives. The GC on this widget serves only for that
		// and is disposed right after.
		if ( view != _view ) {
			_view = view;
			disposeBuffer();
			if (_view != null)
			{
			    GC gc = new GC(this);
				_view.init(new SWTGraphics(_iui, gc));
			    gc.dispose();
			}
		}
		
		// Before the widget is laid out its client area is empty and there is nothing to draw; the
		// resize that lays it out shows the view.
		if ( _view != null && !area.isEmpty() ) {
			// Example: with a 400x300 client area and a preferred size of 350x900, the buffer
			// becomes 400x900, so only vertical scrolling appears.
			Dimension preferredSize = _view.getPreferredSize(width,height);
			int pw = preferredSize.width;
			int ph = preferredSize.height;
	        // Fill at least the visible area; larger sizes make the scrollbars show up:
	        if (pw < width) pw = width;
	        if (ph < height) ph = height;

			// SWT images hold native resources until disposed, so the old buffer goes before a new
			// one is made.
			disposeBuffer();
			_buffer = new Image(_device, pw, ph);
			_view.setSize(pw, ph);
		    GC gc = new GC(_buffer);
		    gc.setBackground(ColorConstants.listBackground);
		    gc.fillRectangle(0, 0, pw, ph);
			_view.paint(new SWTGraphics(_iui, gc));
		    gc.dispose();
		    _canvas.setSize(pw, ph);
		    // The minimum size makes the scrolled composite show scrollbars once the buffer
		    // exceeds the client area.
		    setMinSize(pw, ph);
		}
        
        _canvas.redraw();
	}

	protected void disposeBuffer()
	{
		if (_buffer != null)
		{
			_buffer.dispose();
			_buffer = null;
		}
	}

	public IView getView()
	{
		return _view;
	}
	
	public void focus()
	{
		_canvas.setFocus();
	}

	public void dispose()
	{
		// Frees the buffer's native image before the widget itself.
		disposeBuffer();
		super.dispose();
	}

}
