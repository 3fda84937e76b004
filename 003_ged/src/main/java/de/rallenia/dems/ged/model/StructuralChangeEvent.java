package de.rallenia.dems.ged.model;

import java.beans.PropertyChangeEvent;

/**
 * Property change named "structuralChange" whose old and new values are both null.
 */
public class StructuralChangeEvent extends PropertyChangeEvent {

	public StructuralChangeEvent(Object source) {
		super(source, "structuralChange", null, null);
	}
}
