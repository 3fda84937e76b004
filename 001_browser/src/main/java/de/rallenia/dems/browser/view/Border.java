/*
 * Paints a view's border as four filled edge strips, with one shared instance per style handed out
 * by static getters. Each subclass picks the four edge colors from the view's border colors. It
 * passes them, with the view's bounds and border widths, to the final draw method, which does all
 * the filling.
 */
package de.rallenia.dems.browser.view;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;

public abstract class Border {

	/**
	 * These instances keep no fields, so one shared object per style can serve every view.
	 */
	private static final Border RIDGE_BORDER = new RidgeBorder();
	private static final Border GROOVE_BORDER = new GrooveBorder();
	private static final Border INSET_BORDER = new InsetBorder();
	private static final Border OUTSET_BORDER = new OutsetBorder();
	private static final Border NONE_BORDER = new NoneBorder();
	private static final Border SOLID_BORDER = new SolidBorder();
	
	public static Border getRidgeBorder() {
		return RIDGE_BORDER;
	}
	
	public static Border getGrooveBorder() {
		return GROOVE_BORDER;
	}
	
	public static Border getInsetBorder() {
		return INSET_BORDER;
	}
	
	public static Border getOutsetBorder() {
		return OUTSET_BORDER;
	}
	
	public static Border getNoneBorder() {
		return NONE_BORDER;
	}
	
	public static Border getSolidBorder() {
		return SOLID_BORDER;
	}
	
	public abstract void paint(IGraphics graphics,IView view);
	
	/**
	 * Top and bottom strips span the full width and left and right strips the full height, so
	 * corners are filled twice and end in the left or right color, which are drawn last. A side is
	 * skipped when its color is null or its width is zero or negative. Example: bounds
	 * (10,10,100,50) with width 2 on every side put the bottom strip at y = 10 + 50 - 2 = 58 and
	 * the right strip at x = 10 + 100 - 2 = 108.
	 */
	public final void draw(IGraphics graphics,Rectangle bounds, Insets insets, Color colorTop, Color colorBottom, Color colorLeft, Color colorRight) {

		if(colorTop != null && insets.top > 0) {
			graphics.setColor(colorTop);							
			graphics.fillRectangle(bounds.x,bounds.y,bounds.width,insets.top);		
		} 
		if(colorBottom != null && insets.bottom > 0) {
			graphics.setColor(colorBottom);
			graphics.fillRectangle(bounds.x,bounds.y + bounds.height - insets.bottom,bounds.width,insets.bottom);
		}
		if(colorLeft != null && insets.left > 0) {
			graphics.setColor(colorLeft);		
			graphics.fillRectangle(bounds.x,bounds.y,insets.left,bounds.height);
		}
		if(colorRight != null && insets.right > 0) {
			graphics.setColor(colorRight);
			graphics.fillRectangle(bounds.x + bounds.width - insets.right,bounds.y,insets.right,bounds.height);
		}
	}
	
	private static class SolidBorder extends Border {

		public void paint(IGraphics graphics, IView view) {
			super.draw(graphics,view.getBounds(),view.getBorderWidth(),  view.getBorderColorTop(),  view.getBorderColorBottom(), view.getBorderColorLeft(),view.getBorderColorRight());
		}
	}
	
	private static class NoneBorder extends Border {

		public void paint(IGraphics graphics, IView view) {
		}
	}
	
	private static class OutsetBorder extends Border {

		/**
		 * Lightens the top and bottom colors and darkens the left and right ones; InsetBorder does
		 * the reverse.
		 */
		public void paint(IGraphics graphics, IView view) {
			super.draw(graphics,view.getBounds(),view.getBorderWidth(),  
					view.getBorderColorTop().brighter(),  
					view.getBorderColorBottom().brighter(), 
					view.getBorderColorLeft().darker(),
					view.getBorderColorRight().darker());
		}
	}
	
	private static class InsetBorder extends Border {
		
		public void paint(IGraphics graphics, IView view) {
			super.draw(graphics,view.getBounds(),view.getBorderWidth(),  
					view.getBorderColorTop().darker(),  
					view.getBorderColorBottom().darker(), 
					view.getBorderColorLeft().brighter(),
					view.getBorderColorRight().brighter());
		}
	}
	
	private static class GrooveBorder extends Border {
		
		public void paint(IGraphics graphics, IView view) {
		}
	}
	
	private static class RidgeBorder extends Border {
		
		public void paint(IGraphics graphics, IView view) {
		}
	}
}
