package de.rallenia.dems.ged.model;

import java.net.URL;

/**
 * Interface for the graph model.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>metaModelURL </td><td>    URL   </td><td>R</td><td>Returns the URL which is used to identify
 *                                                           the notation this model belongs to.</td></tr>
 *   <tr><td>metaModel    </td><td>    IMetaModel   </td><td>R</td><td>Returns the meta model this model
 *                                                               belongs to.</td></tr>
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
public interface IModel extends IContainer {
	/**
	 * Returns the URL of the MetaModel the containing components depend on.
	 *
	 * @return The URL of the MetaModel
	 */
	public URL getMetaModelURL();

	/**
	 * Returns the MetaModel containing the current palette elements.
	 *
	 * @return The Metamodel.
	 */
	public IMetaModel getMetaModel();

	/**
	 * @return the title of this model
	 */
	public String getTitle();
}
