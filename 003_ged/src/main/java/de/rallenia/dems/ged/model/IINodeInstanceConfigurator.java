package de.rallenia.dems.ged.model;

/**
 * Interface to configure the initial children and properties of a
 * <code>INode</code> instance.
 */
public interface IINodeInstanceConfigurator {
	/**
	 * Configure can be used to configure a new instance or to restore
	 * configuration if necessary.
	 *
	 * @param newInstance the instance to repair or configure. Must not be
	 * <code>null</code>.
	 */
	public void configure(INode newInstance);
}
