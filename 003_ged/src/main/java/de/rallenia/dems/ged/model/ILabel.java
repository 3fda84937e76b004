package de.rallenia.dems.ged.model;

/**
 * Interface for graph text component of a node.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>text      </td><td>   String  </td><td>RW</td><td>Returns the text of this label.</td></tr>
 *   <tr><td>editable  </td><td>  boolean  </td><td>RW</td><td>Returns whether the title of this label is interactively editable.</td></tr>
 *   <tr><td>toolTipText</td><td>  String  </td><td>RW</td><td>Returns the tool tip text of this label.</td></tr>
 *   <tr><td>textAlign </td><td>  String  </td><td>RW</td><td>Returns the text alignment in the label handle.</td></tr>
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
public interface ILabel extends IShape, IChild, IText {
	/**
	 * The only values setTextAlign should receive; Label starts at CENTER. They are compared as
	 * strings, so any other string is not rejected by the type system.
	 */
	public static final String LEFT = "LEFT", RIGHT = "RIGHT", CENTER = "CENTER";
	/**
	 * Property name fired by Label.setTextAlign, so listeners watching alignment must match this
	 * exact string.
	 */
	public static final String PROPERTY_TEXT_ALIGN = "textAlign";
	
	/**
	 * Sets the alignment of the title in the label handle.
	 *
	 * @param textAlign the new text alignment. Must not be <code>null</code>.
	 */
	public void setTextAlign(String textAlign);

	/**
	 * Returns the alignment of the title in the label handle.
	 *
	 * @return the text alignment. Must not be <code>null</code>.
	 */
	public String getTextAlign();

	/**
	 * Sets this ILabel editable, that the text can be changed interactively
	 * on the diagram.
	 *
	 * @param editable the editable flag to change.
	 */
	public void setEditable(boolean editable);

	/**
	 * Checks whether this ILabel is editable, that the text can be changed
	 * interactively on the diagram.
	 *
	 * @return true if the text can be edited interactive, false else.
	 */
	public boolean isEditable();
}
