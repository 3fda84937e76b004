/*
 * Contract for a node in a tree of boxes that carry text, an image, colors, padding and a border.
 * Nodes are placed by a pluggable layout manager and paint themselves and their children through
 * IGraphics. New nodes come from addChild on an existing one. In View, init must measure text and
 * images with a graphics object before getPreferredSize reports a content size when no layout
 * manager is set.
 */
package de.rallenia.dems.browser.view;

import de.rallenia.dems.commons.layout.ILayoutManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.net.URL;

public interface IView {

	/**
	 * These are the same strings as IGraphics.SERIF and SANS_SERIF, so a font name passes to
	 * IGraphics.setFont unchanged.
	 */
	public static final String SANS_SERIF = "SANS_SERIF";
	public static final String SERIF = "SERIF";
	
	/**
	 * Border style names for setBorderStyle; View starts with NONE.
	 */
	public static final String INSET = "inset";
	public static final String OUTSET = "outset";
	public static final String SOLID = "solid";
	public static final String NONE = "none";
	public static final String GROOVE = "groove";
	public static final String RIDGE = "ridge";
	
	public IView addChild();
	public void addPaintListener(IPaintListener paintListener);
	public void addMouseListener(IMouseListener mouseListener);
	public void paint(IGraphics graphics);
	public void init(IGraphics graphics);
	public void mousePressed(int x,int y,int button);
	public void mouseReleased(int x,int y,int button);	
	public boolean requiresRepaint();
	
	public void setUnderline(boolean isUnderline);
	public void setBold(boolean isBold);
	public void setItalic(boolean isItalic);
	
	public void setText(String text);
	public String getText();
	
	/**
	 * Argument order is top, left, bottom, right, unlike setBorderColor, which takes top, bottom,
	 * left, right.
	 */
	public void setPadding(int top,int left,int bottom,int right);
	public void setPadding(int padding);
	public void setFont(String name,int fontSize);
	public void setImage(URL image);
	
	public void setLayoutManager(ILayoutManager layoutManager);
	public void setLayoutConstraints(Object layoutConstraints);
	
	public void setBackgroundColor(Color color);
	public void setForegroundColor(Color color);
	
	public void setBorderStyle(String borderStyle);	
	public void setBorderColor(Color color);
	public void setBorderColor(Color top,Color bottom,Color left,Color right);
	public Color getBorderColorTop();
	public Color getBorderColorBottom();
	public Color getBorderColorLeft();
	public Color getBorderColorRight();
	public void setBorderWidth(int border);
	public void setBorderWidth(int top,int left,int bottom,int right);
	public Insets getBorderWidth();
	
	public void setBounds(int x,int y,int width,int height);
	public Rectangle getBounds();
	public void setLocation(int x,int y);
	public void setSize(int width,int height);
	public Dimension getPreferredSize(int wHint,int hHint);	
	public Insets getTextInsets();
	public void setUserObject(Object userObject);
	public Object getUserObject();
}
