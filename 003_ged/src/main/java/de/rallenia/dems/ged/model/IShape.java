package de.rallenia.dems.ged.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

/**
 * Interface for graph view representations of a node.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>shape  </td><td> String </td><td>RW</td><td>Returns the shape type. Must be one of
 *                                               <code>RECTANGLE, ELLIPSE, UP_ARROW, DOWN_ARROW,
 *                                               LEFT_ARROW, RIGHT_ARROW.</code></td></tr>
 *   <tr><td>shapeParam</td><td> float  </td><td>RW</td><td>Returns the additional shape parameter of the shape.
 *                                               Each shape may use this field to store any kind of additional parameter
 *                                               (e.g. arrow head length, corner rounding radius).</td></tr>
 *   <tr><td>location    </td><td>  Point </td><td>RW</td><td>Returns the location of this node.</td></tr>
 *   <tr><td>text        </td><td>  String</td><td>RW</td><td>Returns the title text of this node.</td></tr>
 *   <tr><td>toolTipText </td><td>  String</td><td>RW</td><td>Returns the tool tip text of this node.</td></tr>
 *   <tr><td>image       </td><td>  URL </td><td>RW</td><td>Returns the URL to the image file of this node.</td></tr>
 *   <tr><td>borderColor </td><td> Color </td><td>RW</td><td>Returns the border color of this node.</td></tr>
 *   <tr><td>gradientColor</td><td> Color</td><td>RW</td><td>Returns the gradient color of the shape of this node.</td></tr>
 *   <tr><td>bounds      </td><td> Rectangle </td><td>RW</td><td>Returns the locationa and size of this node.</td></tr>
 * </table>
 * </pre>
 *
 * <pre>
 * <b>Serialization</b>
 *
 * see the interface description of <code>IComponent</code>
 *
 * Properties and transient fields are lost during serialization. Nevertheless
 * all properties are serialized by JavaBeans XMLEncoder persistence delegates.
 * Class fields have to be serialized by users of this interface.
 * </pre>
 */
public interface IShape extends IComponent {
	/** Possible shape ids
	 *
	 * <table>
	 *   <tr><td> RECTANGLE </td><td> a Java2D rectangle with optional rounded corners (see <code>shapeParam</code>).
	 *   </td></tr>
	 *   <tr><td> ELLIPSE    </td><td> a Java2D ellipse </td></tr>
	 *   <tr><td> UP_ARROW   </td><td> Java2D arrow shape with normal up direction </td></tr>
	 *   <tr><td> DOWN_ARROW </td><td> Java2D arrow shape with normal down direction </td></tr>
	 *   <tr><td> LEFT_ARROW </td><td> Java2D arrow shape with normal left direction </td></tr>
	 *   <tr><td> RIGHT_ARROW </td><td> Java2D arrow shape with normal right direction </td></tr>
	 * </table>
	 */
	public static final String RECTANGLE  = "RECTANGLE";
	/**
	 * Shape ids are plain strings, so an unknown id is not caught at compile time. setShape
	 * accepts only these six. ELLIPSE, like every shape but RECTANGLE, is not listed by
	 * getShapeParam as using the shape parameter.
	 */
	public static final String ELLIPSE    = "ELLIPSE";
	/**
	 * The four arrow ids differ only in the direction the arrow points. The bean table mentions
	 * arrow head length as a possible shapeParam, but getShapeParam lists only RECTANGLE as a
	 * valid user.
	 */
	public static final String UP_ARROW   = "UP_ARROW";
	/**
	 * Same shape as UP_ARROW, pointing down.
	 */
	public static final String DOWN_ARROW = "DOWN_ARROW";
	/**
	 * Same shape as UP_ARROW, pointing left.
	 */
	public static final String LEFT_ARROW = "LEFT_ARROW";
	/**
	 * Same shape as UP_ARROW, pointing right.
	 */
	public static final String RIGHT_ARROW = "RIGHT_ARROW";

	/** Property identifier to identify the <code>IShape.getText():String</code> attribute */
	public static final String PROPERTY_TEXT        = "text";
	/** Property identifier to identify the <code>IShape.isEditable():boolean</code> attribute */
	public static final String PROPERTY_EDITABLE    = "editable";
	/** Property identifier to identify the <code>IShape.getToolTipText():String</code> attribute */
	public static final String PROPERTY_TOOL_TIP_TEXT  = "toolTipText";
	/** Property identifier to identify the <code>IShape.getImage():URL</code> attribute */
	public static final String PROPERTY_IMAGE       = "image";
	/** Property identifier to identify the <code>IShape.getColor():Color</code> attribute */
	public static final String PROPERTY_COLOR       = "color";
	/** Property identifier to identify the <code>IShape.getBorderColor():Color</code> attribute */
	public static final String PROPERTY_BORDER_COLOR = "borderColor";
	/** Property identifier to identify the <code>IShape.getBounds():Rectangle</code> attribute */
	public static final String PROPERTY_BOUNDS      = "bounds";

	//
	// shape setter and getter
	//
	
	/**
	 * Draws a shape with the receiver's shape id and parameters.
	 * The following shape ids are valid:
	 * <ul>
	 * <li>RECTANGLE</li>
	 * <li>ELLIPSE</li>
	 * <li>UP_ARROW</li>
	 * <li>DOWN_ARROW</li>
	 * <li>LEFT_ARROW</li>
	 * <li>RIGHT_ARROW</li>
	 * </ul>
	 *
	 * @param shapeId the new shape id. Must be one of
	 * <code>RECTANGLE, ELLIPSE, UP_ARROW, DOWN_ARROW,
	 * LEFT_ARROW, RIGHT_ARROW</code>.
	 * @param param the shape parameter. Default is 0.f.
	 */
	public void setShape(String shapeId, float param);

	/**
	 * Returns the current shape id.
	 * 
	 * The following shape ids are valid:
	 * <ul>
	 * <li>RECTANGLE</li>
	 * <li>ELLIPSE</li>
	 * <li>UP_ARROW</li>
	 * <li>DOWN_ARROW</li>
	 * <li>LEFT_ARROW</li>
	 * <li>RIGHT_ARROW</li>
	 * </ul>
	 *
	 * @return the current shape id.
	 */
	public String getShape();

	/**
	 * Returns the current shape parameter.
	 * 
	 * Valid shape parameter:
	 * <ul>
	 * <li>RECTANGLE (rounding radius shape parameter)</li>
	 * </ul>
	 * Default is 0.f
	 * 
	 * @return the current shape parameter for the shape returned by
	 * getShape().
	 */
	public float getShapeParam();
	

	//
	// bounds setter and getter
	//
	
	/**
	 * Sets the new location and size of this node.
	 *
	 * @param newBounds the new bounds.
	 * Must not be <code>null</code>.
	 */
	public void setBounds(Rectangle newBounds);
	
	/**
	 * Sets the new location and size of this node
	 *
	 * @param x the new x location.
	 * @param y the new y location.
	 * @param width the new width.
	 * @param height the new height.
	 */
	public void setBounds(int x, int y, int width, int height);

	/*
	 * Internal method to set bounds.
	 * 
	 * @param r the bounds to set.
	 */
	public void internal_setBounds(Rectangle r);
	
	/**
	 * Gets the location and size of this node
	 *
	 * @return  the current bounds. Must not be <code>null</code>.
	 */
	public Rectangle getBounds();

	/**
	 * @return  the current location of this node. Short cut to getBounds().getLocation();
	 */
	public Point getLocation();

	/**
	 * Sets the new location for this node. May be useful for nodes with invalid sizes.
	 *
	 * @param point the new location. Must not be <code>null</code>.
	 */
	public void setLocation(Point point);

	/**
	 * Sets the new location for this node. May be useful for nodes with invalid sizes.
	 *
	 * @param x the new x location.
	 * @param y the new y location.
	 */
	public void setLocation(int x, int y);

	/**
	 * Gets the size of this node
	 *
	 * @return the current dimension. Must not be <code>null</code>.
	 */
	public Dimension getSize();

	/**
	 * Sets the new size of this node.
	 *
	 * @param dimension the new size. Must not be <code>null</code>.
	 */
	public void setSize(Dimension dimension);

	/**
	 * Sets the new size of this node
	 *
	 * @param width width of the node.
     * @param height height of the node.
	 */
	public void setSize(int width, int height);

	/**
	 * Sets the title string of this node.
	 *
	 * @param text the title to be displayed. Must not be <code>null</code>.
	 */
	public void setText(String text);

	/**
	 * Returns the title of this node.
	 *
	 * @return the title to be displayed. Must not be <code>null</code>.
	 */
	public String getText();

	/**
	 * Sets the tool tip text to be displayed by the view.
	 *
	 * @param text the tool tip text. May be <code>null</code>.
	 */
	public void setToolTipText(String text);

	/**
	 * Returns the tool tip text to be displayed by the view.
	 *
	 * @return the tool tip text. May be <code>null</code>.
	 */
	public String getToolTipText();

	/**
	 * URL of the image file shown for this node, the "image" bean property. Changes belong under
	 * PROPERTY_IMAGE.
	 */
	public void setImage(URL image);
	/**
	 * Returns the URL last passed to setImage.
	 */
	public URL getImage();
	
	/**
	 * Sets the color to fill the node. May be null.
	 */
	public void setColor(Color color);

	/**
	 * Returns the current color of the node. May be null.
	 */
	public Color getColor();

	/**
	 * Sets the color used for drawing the input or output arrow border.
	 *
	 * @param color the new color. Must not be <code>null</code>.
	 */
	public void setBorderColor(Color color);

	/**
	 * Returns the color which is used for drawing the input or output
	 * arrow border.
	 * 
	 * @return the current border color of the arrows.
	 */
	public Color getBorderColor();

	/**
	 * Sets the gradient color of the shape. Some shapes (images or text areas)
	 * will not interpret this color in any kind.
	 * 
	 * @param gradientColor the new gradient color. May be <code>null</code>.
	 */
	public void setGradientColor(Color gradientColor);

	/**
	 * @return the current gradient color.
	 */
	public Color getGradientColor();
}
