/*
 * Palette entry that makes each new node by clearing the clone state of a sample node and then
 * cloning it.
 */
package de.rallenia.dems.ged.model;

public abstract class NodeTemplate extends PaletteElement {

	private final INode _sample;

	public NodeTemplate(String name, String category, INode sample) {
		super(name, category);
		_sample = sample;
	}

	/**
	 * clearClone is called first, so every call returns a new, full copy; the sample must also
	 * implement IComponent.
	 */
	public Object newInstance() {
		try {
			_sample.clearClone();
			return ((IComponent) _sample).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
}
