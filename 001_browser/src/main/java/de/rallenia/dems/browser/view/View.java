/*
 * Concrete view node that stores box, text, image, font and border settings and keeps its children
 * in an array. It also acts as the ILayoutModel its layout manager reads and writes. init measures
 * each node's preferred content size, parent before children. setBounds on a node with a layout
 * manager re-runs its layout. paint draws a node and then its children with the graphics origin
 * shifted by the node's location, so child bounds are relative to the parent's top-left corner.
 * Most setters mark the node dirty and paint clears the flag, while requiresRepaint reports
 * whether any node in the subtree is still dirty. Mouse events travel down through the same
 * relative coordinates.
 */
package de.rallenia.dems.browser.view;

import de.rallenia.dems.commons.layout.ILayoutManager;
import de.rallenia.dems.commons.layout.ILayoutModel;
import de.rallenia.dems.commons.util.ArrayUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

public final class View implements ILayoutModel,IView {

	/**
	 * These arrays start empty rather than null, so loops over children and listeners need no null
	 * check; each add replaces the array with the result of ArrayUtils.add.
	 */
	private View[] _children = new View[0];	
	private IPaintListener[] _paintListeners = new IPaintListener[0];
	private IMouseListener[] _mouseListeners = new IMouseListener[0];
	/**
	 * Returned directly by getBounds; setBounds changes it in place rather than replacing it.
	 */
	private Rectangle _bounds;
	/**
	 * Filled by init and returned when no layout manager is set; it stays 0x0 until init runs.
	 */
	private Dimension _preferredSize;
	private Color _foregroundColor;	
	private Color _backgroundColor;
	private Color _borderColorLeft;
	private Color _borderColorRight;
	private Color _borderColorTop;
	private Color _borderColorBottom;
	private Insets _borderWidth;	
	private Insets _padding;	
	private Object _layoutConstraints;
	private ILayoutManager _layoutManager;	
	private String _text;
	private String _fontName;
	/**
	 * A null font field or Boolean style flag means not set, so the getters fall back to the
	 * parent's value and then to a default.
	 */
	private Integer _fontSize;	
	private String _borderStyle = NONE;
	private URL _imageURL;	
	private final View _parent;
	/**
	 * Starts true so a new view reports that it needs a first paint.
	 */
	private boolean _dirty = true;
	private Boolean _italic;
	private Boolean _bold;
	private Boolean _underline;
	private Object _userObject;
	
	public View() {
		this(null);
	}
	
	/**
	 * Only addChild passes a parent; the public constructor builds a root. Border colors start
	 * black with zero widths, so no border shows until a width is set, and a null background means
	 * no fill.
	 */
	private View(View parent) {
		_bounds = new Rectangle();
		_preferredSize = new Dimension(0,0);
		_foregroundColor = Color.BLACK;
		_backgroundColor = null;
		_borderColorLeft = Color.BLACK;
		_borderColorRight = Color.BLACK;
		_borderColorTop = Color.BLACK;
		_borderColorBottom = Color.BLACK;
		_borderWidth = new Insets(0,0,0,0);
		_padding = new Insets(0,0,0,0);
		_parent = parent;
	}
	
	public void addPaintListener(IPaintListener paintListener) {
		_paintListeners = (IPaintListener[])ArrayUtils.add(_paintListeners,paintListener);		
	}
	
	public void addMouseListener(IMouseListener mouseListener) {
		_mouseListeners = (IMouseListener[])ArrayUtils.add(_mouseListeners,mouseListener);
	}

	public void setLayoutManager(ILayoutManager layoutManager) {
		_layoutManager = layoutManager;
		if(_layoutManager != null) {
			// Passes this view in both argument positions of init.
			_layoutManager.init(this,this);
		}
		setDirty(true);
	}
	
	public ILayoutManager getLayoutManager() {
		return _layoutManager;
	}
	
	public void setLayoutConstraints(Object layoutConstraints) {
		_layoutConstraints = layoutConstraints;
		setDirty(true);
	}
	
	public void setBackgroundColor(Color backgroundColor) {
		_backgroundColor = backgroundColor;
		setDirty(true);
	}
	
	public void setForegroundColor(Color foregroundColor) {
		_foregroundColor = foregroundColor;
		setDirty(true);
	}
	
	public void setBorderStyle(String borderStyle) {
		_borderStyle = borderStyle;
	}
	
	public String getBorderStyle() {
		return _borderStyle;
	}
	
	public void setBorderColor(Color color) {
		setBorderColor(color,color,color,color);
	}
	
	public void setBorderColor(Color top,Color bottom,Color left,Color right) {
		_borderColorTop = top;
		_borderColorBottom = bottom;
		_borderColorLeft = left;
		_borderColorRight = right;
		setDirty(true);
	}
	
	public Color getBorderColorTop() {
		return _borderColorTop;
	}
	
	public Color getBorderColorBottom() {
		return _borderColorBottom;
	}
	
	public Color getBorderColorLeft() {
		return _borderColorLeft;
	}
	
	public Color getBorderColorRight() {
		return _borderColorRight;
	}
	
	public void setBorderWidth(int border) {
		_borderWidth.bottom = border;
		_borderWidth.left = border;
		_borderWidth.right = border;
		_borderWidth.top = border;
		setDirty(true);
	}
	
	public void setBorderWidth(int top,int left,int bottom,int right) {
		_borderWidth.bottom = bottom;
		_borderWidth.left = left;
		_borderWidth.right = right;
		_borderWidth.top = top;
		setDirty(true);
	}
	
	/**
	 * Returns the view's own Insets rather than a new one, so paint and getTextInsets see any
	 * change made through it, and such a change does not set the dirty flag.
	 */
	public Insets getBorderWidth() {
		return _borderWidth;
	}
	
	/**
	 * Equal bounds return at once, so a layout pass with unchanged values neither re-runs this
	 * subtree's layout nor marks it dirty. A change invalidates and re-runs the layout manager for
	 * the new size.
	 */
	public void setBounds(int x,int y,int width,int height) {
		if(_bounds.x != x || _bounds.y != y 
				|| _bounds.width != width || _bounds.height != height) {
			_bounds.x = x;
			_bounds.y = y;
			_bounds.width = width;
			_bounds.height = height;
			if(_layoutManager != null) {
				_layoutManager.invalidate();
				_layoutManager.layout();
			}
			setDirty(true);
		}
	}
	
	public Rectangle getBounds() {
		return _bounds;
	}
	
	public void setLocation(int x,int y) {
		setBounds(x,y,_bounds.width,_bounds.height);
	}
	
	public Point getLocation() {
		return new Point(_bounds.x,_bounds.y);
	}
	
	public void setSize(int width,int height) {
		setBounds(_bounds.x,_bounds.y,width,height);
	}
	
	/**
	 * The ILayoutModel methods that take an Object cast it to View, so any other type throws
	 * ClassCastException.
	 */
	public void setSize(Object view, int width, int height) {
		((View)view).setSize(width,height);
	}
	
	public Dimension getSize() {
		return new Dimension(_bounds.width,_bounds.height);
	}
	
	/**
	 * Reports padding plus border width per side as the insets for the layout manager.
	 */
	public Insets getInsets(Object view) {
		return ((View)view).getTextInsets();
	}
	
	/**
	 * A layout manager's computed size takes precedence; otherwise the size measured by init is
	 * returned as the stored object itself.
	 */
	public Dimension getPreferredSize(int wHint, int hHint) {
		if(_layoutManager != null) {
			return _layoutManager.computeSize(wHint,hHint);
		}
		return _preferredSize;
	}
	
	protected View getParent() {
		return _parent;
	}
	
	/**
	 * The child reaches this view through its parent link, which is how its font and style getters
	 * inherit; adding it marks this view dirty.
	 */
	public IView addChild() {
		View view = new View(this);
		_children = (View[])ArrayUtils.add(_children,view);
		setDirty(true);
		return view;
	}
	
	public Color getBackgroundColor() {		
		return _backgroundColor;
	}
	
	public Color getForegroundColor() {
		return _foregroundColor;
	}
	
	public void paint(IGraphics graphics) {		
		Rectangle bounds = getBounds();
		
		Color bgColor = getBackgroundColor();
		if(bgColor != null) {
			graphics.setColor(bgColor);
			// The background fills only the area inside the border widths. Example: bounds
			// (0,0,100,40) with border 2 on every side fill (2,2,96,36).
			graphics.fillRectangle(bounds.x + _borderWidth.left,bounds.y + _borderWidth.top,bounds.width - _borderWidth.left - _borderWidth.right,bounds.height - _borderWidth.top - _borderWidth.bottom);
		}
		
		URL image = getImage();
		if(image != null) {
			Dimension imageSize = graphics.getImageSize(image);
			// The image is centered on the full bounds, ignoring padding and border.
			graphics.drawImage(image,bounds.x + (bounds.width - imageSize.width) / 2,bounds.y + (bounds.height - imageSize.height) / 2);
		}

		String text = getText();
		Color fgColor = getForegroundColor();
		// The font is set even when there is no text, and before getTextSize so the measurement
		// uses it.
		graphics.setFont(getFontName(),getFontSize(),isBold(),isItalic());
		if(fgColor != null) {
			graphics.setColor(fgColor);
			if(text != null) {
				Dimension size = graphics.getTextSize(text);							
				// Text starts at the top-left corner of the content area, inside padding and
				// border.
				int x = bounds.x +_padding.left + _borderWidth.left;
				int y =	bounds.y + _padding.top + _borderWidth.top;				
				graphics.drawString(x,y,text);
				
				if(isUnderline()) {
					// The underline sits one text height below the text origin and spans the whole
					// bounds width, not just the text.
					y += size.height;		
					graphics.drawLine(bounds.x,y,bounds.x + bounds.width,y);
				}
			}
		}
				
		// Edges are drawn after background, image and text so they cover them near the edges; the
		// strip geometry matches Border.draw, with corners ending in the left or right color.
		if(_borderColorTop != null && _borderWidth.top > 0) {
			graphics.setColor(_borderColorTop);							
			graphics.fillRectangle(_bounds.x,_bounds.y,_bounds.width,_borderWidth.top);		
		} 
		if(_borderColorBottom != null && _borderWidth.bottom > 0) {
			graphics.setColor(_borderColorBottom);
			graphics.fillRectangle(_bounds.x,_bounds.y + _bounds.height - _borderWidth.bottom,_bounds.width,_borderWidth.bottom);
		}
		if(_borderColorLeft != null && _borderWidth.left > 0) {
			graphics.setColor(_borderColorLeft);		
			graphics.fillRectangle(_bounds.x,_bounds.y,_borderWidth.left,_bounds.height);
		}
		if(_borderColorRight != null && _borderWidth.right > 0) {
			graphics.setColor(_borderColorRight);
			graphics.fillRectangle(_bounds.x + _bounds.width - _borderWidth.right,_bounds.y,_borderWidth.right,_bounds.height);
		}		
		
		for(int i = 0;i < _paintListeners.length;i++) {
			_paintListeners[i].paint(this,graphics);
		}		
		
		// Cleared before the children paint; each child clears its own flag in its own paint call.
		setDirty(false);
		
		Point location = getLocation();
		// Child bounds are relative to this view's top-left corner, so the origin is shifted for
		// the children and shifted back afterwards, leaving the graphics unchanged for siblings
		// painted next.
		graphics.translate(location.x,location.y);
		for(int i = 0;i < _children.length;i++) {
			_children[i].paint(graphics);
		}
		graphics.translate(-location.x,-location.y);
	}
	
	/**
	 * Measures with the same font name, size and style that paint uses and stores the result in
	 * the preferred-size object, then measures every child.
	 */
	public void init(IGraphics graphics) {
		Dimension size = new Dimension(0,0);					
		if(getText() != null) {
			graphics.setFont(getFontName(),getFontSize(),isBold(),isItalic());
			Dimension textSize = graphics.getTextSize(getText());
			Insets insets = getTextInsets();
			textSize.width += insets.left + insets.right;
			textSize.height += insets.top + insets.bottom;
			size.width = textSize.width;
			size.height = textSize.height;
		}
		// Each dimension takes the larger of the text-based size and the image size.
		if(getImage() != null) {
			Dimension imageSize = graphics.getImageSize(getImage());
			if(size.width < imageSize.width) {
				size.width = imageSize.width;
			}
			if(size.height < imageSize.height) {
				size.height = imageSize.height;
			}			
		}
		// These insets are added after the image comparison, so an image-only view is padded by
		// them as well.
		Insets insets = getTextInsets();
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		_preferredSize.width = size.width;
		_preferredSize.height = size.height;
		
		for(int i = 0;i < _children.length;i++) {
			_children[i].init(graphics);
		}
	}
	
	public Object[] getChildren(Object view) {
		return ((View)view).getChildren();
	}
	
	public Object getLayoutConstraints(Object view) {
		return ((View)view).getLayoutConstraints();
	}
	
	public Dimension getPreferredSize(Object view,int wHint,int hHint) {
		return ((View)view).getPreferredSize(wHint,hHint);
	}

	public Dimension getSize(Object view) {
		return ((View)view).getSize();
	}
	
	public void setBounds(Object childView, Rectangle bounds) {
		((View)childView).setBounds(bounds.x,bounds.y,bounds.width,bounds.height);
	}
	
	public View[] getChildren() {
		return _children;
	}
	
	public Object getLayoutConstraints() {
		return _layoutConstraints;
	} 
	
	public void setText(String text) {
		_text = text;
		setDirty(true);
	}
	
	public String getText() {
		return _text;
	}
	
	public void setPadding(int top,int left,int bottom,int right) {
		_padding.top = top;
		_padding.left = left;
		_padding.bottom = bottom;
		_padding.right = right;
		setDirty(true);		
	}
	
	public void setPadding(int padding) {
		setPadding(padding,padding,padding,padding);
	}

	public void setFont(String name,int fontSize) {
		_fontName = name;
		_fontSize = new Integer(fontSize);
		setDirty(true);
	}
	
	/**
	 * Walks up the parent chain to the first view with a font name set; a root with none uses
	 * SERIF.
	 */
	public String getFontName() {
		if(_fontName != null) {
			return _fontName;
		}
		else if(_parent != null) {
			return _parent.getFontName();
		}
		return SERIF;
	}
	
	/**
	 * Example: a root set to size 14 and a child with no size give the child 14; with no size set
	 * anywhere the result is 12.
	 */
	public int getFontSize() {
		if(_fontSize != null) {
			return _fontSize.intValue();
		}
		else if(_parent != null) {
			return _parent.getFontSize();
		}
		return 12;
	}
	
	public void setImage(URL image) {
		_imageURL = image;
		setDirty(true);
	}
	
	public URL getImage() {
		return _imageURL;
	}
	
	/**
	 * The press goes to the first child containing the point, with coordinates made relative to
	 * this view. Only when no child matches do this view's listeners get it, with the coordinates
	 * unchanged.
	 */
	public void mousePressed(int x,int y,int button) {
		View child = getChildAt(x,y);
		Point location = getLocation();
		if(child != null) {
			child.mousePressed(x - location.x,y - location.y,button);
		}
		else {
			for(int i = 0;i < _mouseListeners.length;i++) {
				_mouseListeners[i].mousePressed(this,x,y,button);
			}	
		}		
	}
	
	/**
	 * Routed the same way as mousePressed, so a release can reach a different view than its press
	 * if the point has moved.
	 */
	public void mouseReleased(int x,int y,int button) {
		View child = getChildAt(x,y);
		Point location = getLocation();
		if(child != null) {			
			child.mouseReleased(x - location.x,y - location.y,button);
		}
		else {
			for(int i = 0;i < _mouseListeners.length;i++) {
				_mouseListeners[i].mouseReleased(this,x,y,button);
			}	
		}	
	}	
	
	/**
	 * Takes coordinates in the same system as this view's bounds. Edges are inclusive, so a child
	 * at x 0 with width 10 matches x from 0 to 10. Where children overlap, the earlier one in the
	 * array wins.
	 */
	public View getChildAt(int x,int y) {
		Point location = getLocation();
		x -= location.x;
		y -= location.y;
		
		View[] children = getChildren();
		for(int i = 0;i < children.length;i++) {
			View child = children[i];
			Rectangle childBounds = child.getBounds();			
			int left = childBounds.x;
			int top = childBounds.y;
			int right = childBounds.x + childBounds.width;
			int bottom = childBounds.y + childBounds.height;
			if(left <= x && top <= y && right >= x && bottom >= y) {
				return child;
			}			
		}
		return null;
	}
	
	public boolean requiresRepaint() {
		boolean flag = isDirty();
		View[] children = getChildren();
		for(int i = 0;i < children.length;i++) {
			// Uses |= rather than || so every child's requiresRepaint runs; the result is true if
			// any view in the subtree is dirty.
			flag |= children[i].requiresRepaint();
		}
		return flag;
	}
	
	protected boolean isDirty() {
		return _dirty;
	}
	
	protected void setDirty(boolean dirty) {
		_dirty = dirty;
	}
	
	public void setUnderline(boolean isUnderline) {
		_underline = isUnderline;
		setDirty(true);
	}
	
	/**
	 * Uses the same parent-chain fallback as the font getters, with false as the root default;
	 * isBold and isItalic work the same way.
	 */
	public boolean isUnderline() {
		if(_underline != null) {
			return _underline.booleanValue();
		}
		else if(_parent != null) {
			return _parent.isUnderline();
		}
		return false;
	}
	
	public void setBold(boolean isBold) {
		_bold = isBold;
		setDirty(true);
	}
	
	public boolean isBold() {
		if(_bold != null) {
			return _bold.booleanValue();
		}
		else if(_parent != null) {
			return _parent.isBold();
		}
		return false;
	}
	
	public void setItalic(boolean isItalic) {
		_italic = isItalic;
		setDirty(true);
	}
	
	public boolean isItalic() {
		if(_italic != null) {
			return _italic.booleanValue();
		}
		else if(_parent != null) {
			return _parent.isItalic();
		}
		return false;
	}
	
	public Insets getTextInsets() {		
		// Built new on each call from padding plus border width per side; for example, padding 2
		// and border 1 give 3 on every side.
		return new Insets(_padding.top + _borderWidth.top,_padding.left + _borderWidth.left, _padding.bottom + _borderWidth.bottom,_padding.right + _borderWidth.right);
	}
	
	public void setUserObject(Object userObject) {
		_userObject = userObject;
	}
	
	public Object getUserObject() {
		return _userObject;
	}
}
