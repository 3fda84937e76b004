package de.rallenia.dems.ged.model;

import java.awt.Color;

/**
 * Interface for graph <code>INode</code> edges.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>text           </td><td>   String  </td><td>RW</td><td>Returns the text of this connection.</td></tr>
 *   <tr><td>toolTipText    </td><td>   String  </td><td>RW</td><td>Returns the tool tip text of this connection.</td></tr>
 *   <tr><td>source         </td><td>   IConnector </td><td>RW</td><td>Returns the source connector of this connection.</td></tr>
 *   <tr><td>target         </td><td>   IConnector </td><td>RW</td><td>Returns the target connector of this connection.</td></tr>
 *   <tr><td>lineWidth      </td><td>    int     </td><td>RW</td><td>Returns the line width of this connection.</td></tr>
 *   <tr><td>lineColor      </td><td>   Color   </td><td>RW</td><td>Returns the line color of this connection.</td></tr>
 *   <tr><td>sourceDecoration</td><td>  String   </td><td>RW</td><td>Returns the decoration style of the source connector.</td></tr>
 *   <tr><td>targetDecoration</td><td>  String   </td><td>RW</td><td>Returns the decoration style of the target connector.</td></tr>
 *   <tr><td>lineStyle      </td><td>  String   </td><td>RW</td><td>Returns the line style (e.g., dashed, plain).</td></tr>
 * </table>
 * </pre>
 *
 * <pre>
 * <b>Serialization</b>
 *
 * Serialization for this component is performed using java object
 * serialization and JavaBeans XMLEncoder persistence delegates.
 *
 * Properties and transient fields are lost during serialization. Nevertheless
 * all properties are serialized by JavaBeans XMLEncoder persistence delegates.
 * Class fields have to be serialized by users of this interface.
 * </pre>
 */
public interface IConnection extends IComponent, IText {
	/** Line decoration style to remove the end of the line (only for source ends) */
	String ARROW_NONE   = "ARROW_NONE";
	/** Line decoration style to decorate the end with a two-sided arrow */
	String ARROW_THIN   = "ARROW_THIN";
	/** Line decoration style to decorate the end with a triangle */
	String ARROW_SOLID  = "ARROW_SOLID";
	/** Line style to draw dashed lines */
	String LINE_DASH          = "LINE_DASH";
	/** Line style to draw lines with a dash-dot pattern */
	String LINE_DASHDOT       = "LINE_DASHDOT";
	/** Line style to draw lines with a dash-dot-dot pattern */
	String LINE_DASHDOTDOT    = "LINE_DASHDOTDOT";
	/** Line style to draw lines of dotted lines */
	String LINE_DOT           = "LINE_DOT";
	/** Line style to draw solid lines using a plain pattern */
	String LINE_SOLID         = "LINE_SOLID";
	/** Property identifier to identify the <code>IConnection.getLineStyle()</code> attribute */
	String PROPERTY_LINE_STYLE = "lineStyle";
	/** Property identifier to identify the <code>IConnection.getSourceDecoration()</code> attribute */
	String PROPERTY_SOURCE_DECORATION = "sourceDecoration";
	/** Property identifier to identify the <code>IConnection.getTargetDecoration()</code> attribute */
	String PROPERTY_TARGET_DECORATION = "targetDecoration";
	/** Property identifier to identify the <code>IConnection.getLineColor()</code> attribute */
	String PROPERTY_LINE_COLOR = "lineColor";
	/** Property identifier to identify the <code>IConnection.getLineWidth()</code> attribute */
	String PROPERTY_LINE_WIDTH = "lineWidth";
	/** Property identifier to identify the <code>IConnection.getToolTipText()</code> attribute */
	String PROPERTY_TOOL_TIP_TEXT = "toolTipText";
	/** Property identifier to identify the <code>IConnection.getSource()</code> attribute */
	String PROPERTY_SOURCE = "source";
	/** Property identifier to identify the <code>IConnection.getTarget()</code> attribute */
	String PROPERTY_TARGET = "target";

	/**
	 * Returns the text of this connection.
	 *
	 * @return the text of this connection. Must not be <code>null</code>.
	 */
	public String getText();

	/**
	 * Sets the text of this connection.
	 *
	 * @param text the text of this connection. Must not be <code>null</code>.
	 */
	public void setText(String text);

	/**
	 * Gets the tool tip text of this connection.
	 *
	 * @return the tool tip text. Must not be <code>null</code>.
	 */
	public String getToolTipText();

	/**
	 * Sets the tool tip text of this connection.
	 *
	 * @param toolTipText the tool tip text to display. Must not be <code>null</code>.
	 */
	public void setToolTipText(String toolTipText);

	/**
	 * Returns the source connector of this connection (tail of arrow).
	 *
	 * @return the source connector of this connection. May be <code>null</code>.
	 */
	public IConnector getSource();

	/**
	 * Sets the source connector of this connection (tail of arrow).
	 *
	 * @param source the source connector of this connection. May be <code>null</code>.
	 */
	public void setSource(IConnector source);

	/**
	 * Returns the target connector of this connection (head of arrow).
	 *
	 * @return the target connector of this connection. May be <code>null</code>.
	 */
	public IConnector getTarget();

	/**
	 * Sets the target connector of this connection (head of arrow).
	 *
	 * @param target the target connector of this connection. May be <code>null</code>.
	 */
	public void setTarget(IConnector target);

	/**
	 * Creates a new split point when splitting a connection.
	 *
	 * @return a new instance of a split point. May return <code>null</code>.
	 */
	public ConnectorNode createNewSplitPoint();

	/**
	 * @return a new instance of a split connection. May return <code>null</code>.
	 */
	public IConnection createNewSplitConnection();

	/////////////////////////////////////////////////////////////////
	// visuals
	/////////////////////////////////////////////////////////////////

	/**
	 * Sets the line width of this connection.
	 *
	 * @param pixels line width in pixel. Must be greater or equal to 1.
	 */
	public void setLineWidth(int pixels);
	
	/**
	 * Gets the width of this connection.
	 *
	 * @return the width in pixels. Must be greater or equal to 1.
	 */
	public int getLineWidth();

	/**
	 * Sets the color of this connection.
	 *
	 * @param lineColor the new color to use. Must not be <code>null</code>.
	 */
	public void setLineColor(Color lineColor);
	
	/**
	 * Returns the color of this connection.
	 *
	 * @return the color. Must not be <code>null</code>.
	 */
	public Color getLineColor();

	/////////////////////////////////////////////////////////////////
	// decoration
	/////////////////////////////////////////////////////////////////

	/**
	 * Returns the line style. The following line styles are defined:
	 * <ul>
	 * <li> LINE_DASH
	 * <li> LINE_DASHDOT
	 * <li> LINE_DASHDOTDOT
	 * <li> LINE_DOT
	 * <li> LINE_SOLID
	 * </ul>
	 *
	 * @return the line style. Must not be <code>null</code>.
	 */
	public String getLineStyle();
	/**
	 * Sets the line style used for drawing this connection.
	 *
	 * The following line styles are defined:
	 * <ul>
	 * <li> LINE_DASH
	 * <li> LINE_DASHDOT
	 * <li> LINE_DASHDOTDOT
	 * <li> LINE_DOT
	 * <li> LINE_SOLID
	 * </ul>
	 *
	 * @param lineStyle the new line style. Must not be <code>null</code>.
	 */
	public void setLineStyle(String lineStyle);

	/**
	 * Returns the decoration style of the connection's source connector.
	 * Decoration styles are designed to decorate the end of the line.
	 * 
	 * Default decorations are:
	 * <ul>
	 * <li> ARROW_NONE - none source decoration
	 * <li> ARROW_THIN - the end of the line is a two-sided arrow
	 * <li> ARROW_SOLID - the end of the line is a triangle
	 * </ul>
	 *
	 * @return the decoration style. Must not be <code>null</code>.
	 */
	public String getSourceDecoration();
	/**
	 * Sets the source connector decoration style.
	 * Decoration styles are designed to decorate the end of the line.
	 * 
	 * Default decorations are:
	 * <ul>
	 * <li> ARROW_NONE - none source decoration
	 * <li> ARROW_THIN - the end of the line is a two-sided arrow
	 * <li> ARROW_SOLID - the end of the line is a triangle
	 * </ul>
	 *
	 * @param decoration the new style. Must not be <code>null</code>.
	 */
	public void setSourceDecoration(String decoration);

	/**
	 * Returns the decoration style of the connection's target connector.
	 * Decoration styles are designed to decorate the end of the line.
	 * 
	 * Default decorations are:
	 * <ul>
	 * <li> ARROW_NONE - none source decoration
	 * <li> ARROW_THIN - the end of the line is a two-sided arrow
	 * <li> ARROW_SOLID - the end of the line is a triangle
	 * </ul>
	 *
	 * @return the decoration style. Must not be <code>null</code>.
	 */
	public String getTargetDecoration();
	/**
	 * Sets the target connector decoration style.
	 * Decoration styles are designed to decorate the end of the line.
	 * 
	 * Default decorations are:
	 * <ul>
	 * <li> ARROW_NONE - none source decoration
	 * <li> ARROW_THIN - the end of the line is a two-sided arrow
	 * <li> ARROW_SOLID - the end of the line is a triangle
	 * </ul>
	 *
	 * @param decoration the new style. Must not be <code>null</code>.
	 */
	public void setTargetDecoration(String decoration);
}
