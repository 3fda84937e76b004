package de.rallenia.dems.ged.model;

/**
 * Graph text component of a node.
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
public class Label extends Child implements ILabel {
	/**
	 * Starts at CENTER, so getTextAlign returns a non-null value until someone sets null.
	 */
	private String _textAlign = ILabel.CENTER;
	/**
	 * New labels cannot be edited on the diagram until setEditable(true) is called.
	 */
	private boolean _editable = false;
	
	/*
	 * Default Constructor for the Model
	 */
	public Label() {
		super();
	}

	/**
	 * Change state of editable
	 *
	 * @param editable set true if the text is editable
	 */
	public final void setEditable(boolean editable) {
		log("setEditable("+editable+")");
		// The old value is kept before overwriting, so the event carries both the previous and the
		// new state.
		boolean tmp = _editable;
		_editable = editable;
		firePropertyChange(PROPERTY_EDITABLE, tmp, editable);
	}

	/**
	 * @return returns true if the text is editable
	 */
	public final boolean isEditable() {
		return _editable;
	}

	/**
	 * Change the TextAlign of the Object.
	 * 
	 * @param s the new text alignment
	 */
	public final void setTextAlign(String s) {
		log("setTextAlign("+s+")");
		// Same order as setEditable: capture the old alignment, store the new one, then fire the
		// event with both.
		String tmp = _textAlign;
		_textAlign = s;
		firePropertyChange(PROPERTY_TEXT_ALIGN, tmp, s);
	}

	/**
	 * @return Returns the current text alignment
	 */
	public final String getTextAlign() {
		return _textAlign;
	}
}
