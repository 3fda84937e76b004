package de.rallenia.dems.ged.model;

import java.awt.Color;
import java.awt.Insets;
import java.net.URL;

/**
 * Interface for graph nodes.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>labels   </td><td>  ILabel[]</td><td>R</td><td>Returns all labels of this node.</td></tr>
 *   <tr><td>children </td><td>  IChild[] </td><td>R</td><td>Returns all child objects of this node including
 *                                                and labels and connectors.</td></tr>
 *   <tr><td>size     </td><td> Dimension </td><td>RW</td><td>Returns the size of this node.</td></tr>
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
public interface INode extends IShape, IHasDocURL {
	/** Property identifier to identify the <code>INode.getParent():IContainer</code> attribute */
	public static final String PROPERTY_PARENT = "parent";
	/** Property identifier to identify the <code>INode.getChildren():IChild[]</code> attribute */
	public static final String PROPERTY_CHILDREN = "children";

	/** If <code>deletePolicy</code> equals <code>DELETE_CONNECTIONS</code> then all
	 * connections will be deleted if the node is deleted */
	public static final int DELETE_CONNECTIONS  = 0;
	/** If <code>deletePolicy</code> equals <code>MERGE_CONNECTIONS</code> then all
	 * connections will be merged if the node is deleted */
	public static final int MERGE_CONNECTIONS   = 1;

	/**
	 * Adds a child to this node. The new shape will be displayed immediately
	 * on the view. This is done by firing a property change event.
	 * 
	 * @param child the child node to add. If node is <code>null</code>
	 * nothing will happen, if node is already part of the container
	 * it will be re-added again.
	 */
	public void addChild(IChild child);
	
	//
	//
	// Methods for internal use only
	//
	//
	/**
	 * Sets the parent of this component. Called by the parent.
	 *
	 * @param parent The parent to set, must not be <code>null</code>.
	 */
	public void internal_setParent(IContainer parent);

	/**
	 * Returns the parent container of this node.
	 * 
	 * @return the container in which this node is placed.
	 */
	public IContainer getParent();

	/**
	 * Returns all connectors of this node. If no connectors are added, the method
	 * returns an empty array.
	 *
	 * @return the connectors of this node. May be <code>null</code>.
	 */
	public IConnector[] getConnectors();

	/**
	 * Returns all child labels of this node. If no labels are added, the method
	 * returns an empty array.
	 *
	 * @return the labels of this node. May be <code>null</code>.
	 */
	public ILabel[] getLabels();

	/**
	 * Returns the child objects of this node. If no objects are added, the method
	 * returns an empty array.
	 *
	 * @return the child component. May be <code>null</code>.
	 */
	public IChild[] getChildren();

	/**
	 * Returns the child node at the given index.
	 * 
	 * @param index the node's index to return.
	 * @return the child node at the index. Null if index lower than
	 * 0 or higher than count-1.
	 */
	public IChild getChildAt(int index);
	
	/**
	 * Returns the index of the given node within the node's children
	 * array.
	 *
	 * @return the current index of the child object. Returns -1 if
	 * the object is not registered.
	 */
	public int indexOf(IChild child);
	
	/**
	 * Returns the child count of this node.
	 *
	 * @return the number of children this node has.
	 */
	public int getChildCount();

	/**
	 * Removes a child of this node. The actual node will be not destroyed or
	 * destructed.
	 * 
	 * @param child the child node to be removed. If child is <code>null</code>
	 * or the child is no child of this node nothing will happen.
	 */
	public void internal_removeChild(IChild child);

	/**
	 * Returns whether this node is resizable or not. This may not be changed.
	 *
	 * @return true if this node is resizen by the user, false else
	 */
	public boolean isResizable();

	/**
	 * Returns the delete policy. Defined values are <code>DELETE_CONNECTIONS</code>
	 * and <code>MERGE_CONNECTIONS</code>.
	 * 
	 * @return <code>DELETE_CONNECTIONS</code> if all connections should be
	 * deleted, <code>MERGE_CONNECTIONS</code> if all connections (if possible)
	 * should be moved from this to another connected node (if cycles are
	 * detected this node's connectors get unconnected). 
	 */
	public int getDeletePolicy();
	
	/**
	 * @return Insets used by labels
	 */
	Insets getLabelInsets();

	/**
	 * @return width of the shadow (max 5)
	 */
	int getShadowWidth();

	/**
	 * @return color of the shadow
	 */
	Color getShadowColor();

	/**
	 * Opens a document (for example input editor) connected to this
	 * node. 
	 *
	 * @param environment the global environment containing dialogs,
	 * workbenches, shells or other method delegate providers. Must not
	 * be <code>null</code>.
	 */
	public void doOpen(Environment environment);

	/**
	 * Sets the URL that getDocURL, declared both here and in IHasDocURL, returns afterwards.
	 */
	public void setDocURL(URL docURL);

	/**
	 * @return the current horizontal guide
	 */
	Guide getHorizontalGuide();
	/**
	 * @return the current vertical guide
	 */
	Guide getVerticalGuide();

	/**
	 * @param guide the horizontal guide to set
	 */
	void setHorizontalGuide(Guide guide);
	/**
	 * @param guide the vertical guide to set
	 */
	void setVerticalGuide(Guide guide);

	/**
	 * Tells this node that the given connector, one of its own, has changed, so the node can react
	 * to that single connector. The connector is passed explicitly, so the node need not compare
	 * all entries of getConnectors.
	 */
	void notifyConnectorChanged(IConnector connector);

	/**
	 * @return  Returns the URL which is attached to this node
	 */
	URL getDocURL();
}
