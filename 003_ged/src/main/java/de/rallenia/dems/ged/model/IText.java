package de.rallenia.dems.ged.model;

/**
 * Interface for notations supporting labels and other text. 
 */
public interface IText {
	/**
	 * Change the Text of the Object.
	 * 
	 * @param s the new String/text
	 */
	public void setText(String s);
	
	/**
	 * @return Returns the current String/text
	 */
	public String getText();
	
	/**
	 * @return whether this text should be interactively editable on the diagram.
	 */
	public boolean isEditable();
}
