package de.rallenia.dems.ged.model;

/**
 * Interface for graph container nodes.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>nodes      </td><td>    INode[]</td><td>R</td><td>Returns the sub nodes.</td></tr>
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
public interface IContainer extends IComponent {
	/** Property identifier to identify the <code>IContainer.getNodes():INode[]</code> attribute */
	public static final String PROPERTY_NODES = "nodes";

	/** Spacing of the background grid (pixel) */
	public static final int RASTER_SIZE = 10;

	/**
	 * Adds a node to this container. The new node will be displayed
	 * immidiately on the view. This is done by firing a property
	 * change event.
	 * 
	 * For internal use only.
	 *
	 * @param node the node to be added. If node is <code>null</code>
	 * nothing will happen, if node is already part of this container
	 * it will be re-added again.
	 * 
	 * @see INode#internal_setParent(IContainer)
	 */
	public void addNode(INode node);

	/**
	 * Removes the node from the container. This is done by firing
	 * a property change event.
	 * 
	 * For internal use only.
	 * 
	 * @param node the node to be removed. If node is <code>null</code>
	 * or the node does not belong to this container no action will be
	 * performed.
	 */
	void internal_removeNode(INode node);

	/**
	 * Returns all nodes which belong to this container. This method
	 * should never return <code>null</code>. If the container is
	 * empty an empty array must be returned.
	 *
	 * @return all child nodes of this container.
	 */
	public INode[] getNodes();

	/**
	 * Each container must map to a model. This is because each container
	 * may contain a grid which is unique to the model.
	 *
	 * @return the <code>IModel</code> this container belongs to
	 */
	public IModel getModel();
}
