/*
 * Holds a node's layout constraint as three mutable public parts: a float rectangle rel, an int
 * rectangle abs and the insets. The copy constructor and clone both give the new instance its own
 * rectangle and insets objects, so changing one instance's parts never changes the other's.
 */
package de.rallenia.dems.ged.model;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Layout constraint of nodes within containers.
 */
public class LayoutConstraints implements Cloneable {
	public Rectangle2D.Float rel = new Rectangle2D.Float();
	public Rectangle abs = new Rectangle();
	public Insets insets = new Insets(0, 0, 0, 0);
	
	public LayoutConstraints() {
		super();
	}
	/**
	 * Copies value by value into the objects created by the field initializers, so nothing is
	 * shared with other; a null other throws NullPointerException.
	 */
	public LayoutConstraints(LayoutConstraints other) {
		rel.x = other.rel.x;
		rel.y = other.rel.y;
		rel.width = other.rel.width;
		rel.height = other.rel.height;
		abs.x = other.abs.x;
		abs.y = other.abs.y;
		abs.width = other.abs.width;
		abs.height = other.abs.height;
		insets.top = other.insets.top;
		insets.bottom = other.insets.bottom;
		insets.left = other.insets.left;
		insets.right = other.insets.right;
	}
	/**
	 * The insets arguments come in left, top, right, bottom order, unlike the java.awt.Insets
	 * constructor's top, left, bottom, right.
	 */
	public LayoutConstraints(
	   int absX, int absY, int absWidth, int absHeight,
	   float relX, float relY, float relWidth, float relHeight,
	   int insetsLeft, int insetsTop, int insetsRight, int insetsBottom
	) {
		abs.x = absX;
		abs.y = absY;
		abs.width = absWidth;
		abs.height = absHeight;

		rel.x = relX;
		rel.y = relY;
		rel.width = relWidth;
		rel.height = relHeight;

		insets.left = insetsLeft;
		insets.top = insetsTop;
		insets.right = insetsRight;
		insets.bottom = insetsBottom;
	}
	
	/**
	 * super.clone copies only references, so each part is replaced by a new object with the same
	 * values; without this the copy and the original would share rectangles and insets.
	 */
	public Object clone() throws CloneNotSupportedException {
		LayoutConstraints le = (LayoutConstraints) super.clone();
		le.abs = new Rectangle(abs);
		le.rel = new Rectangle2D.Float();
		le.rel.x = rel.x;
		le.rel.y = rel.y;
		le.rel.width = rel.width;
		le.rel.height = rel.height;
		le.insets = new Insets(insets.top, insets.left, insets.bottom, insets.right);
		return le;
	}
}
