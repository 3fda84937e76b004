package de.rallenia.dems.ged.model;

/**
 * Interface for graph <code>INode</code> connectors.
 * <pre>
 * <b>Bean properties:</b>
 *
 * <table border=1>
 *   <tr><th scope="col">Name</th><th scope="col">Type</th><th scope="col">Flags</th><th scope="col">Description</th></tr>
 *   <tr><td>inputs         </td><td> IConnection[] </td><td>R</td><td>Returns the input arrows of this connector.</td></tr>
 *   <tr><td>outputs        </td><td> IConnection[] </td><td>R</td><td>Returns the output starts of this connector.</td></tr>
 *   <tr><td>maximumInputs  </td><td>    int  </td><td>R</td><td>Returns the maxium number of inputs.</td></tr>
 *   <tr><td>maximumOutputs </td><td>    int  </td><td>R</td><td>Returns the maximum number of outputs.</td></tr>
 *   <tr><td>anchor         </td><td>   String  </td><td>RW</td><td>Returns the anchor of this connector.</td></tr>
 *   <tr><td>connections    </td><td> IConnection[] </td><td>R</td><td>Returns all (input and output) connections of this connector.</td></tr>
 * </table>
 * </pre>
 *
 * <pre>
 * <b>Serialization</b>
 *
 * see the interface description of <code>IConnection</code>
 *
 * Properties and transient fields are lost during serialization. Nevertheless
 * all properties are serialized by JavaBeans XMLEncoder persistence delegates.
 * Class fields have to be serialized by users of this interface.
 * </pre>
 */
public interface IConnector extends IShape, IChild {
	/** Property identifier to identify the <code>IConnector.getInputs():IConnection[]</code> attribute */
	public static final String PROPERTY_INPUTS  = "inputs";
	/** Property identifier to identify the <code>IConnector.getOutputs():IConnection[]</code> attribute */
	public static final String PROPERTY_OUTPUTS = "outputs";
	/** Property identifier to identify the <code>IConnector.getAnchor():String</code> attribute */
	public static final String PROPERTY_ANCHOR  = "anchor";

	/** A constant to select the upper side anchor of a node */
	public static final String ANCHOR_TOP    = "ANCHOR_TOP";
	/** A constant to select the bottom side anchor of a node */
	public static final String ANCHOR_BOTTOM = "ANCHOR_BOTTOM";
	/** A constant to select the left side anchor of a node */
	public static final String ANCHOR_LEFT   = "ANCHOR_LEFT";
	/** A constant to select the right side anchor of a node */
	public static final String ANCHOR_RIGHT  = "ANCHOR_RIGHT";
	/** A constant to select the center anchor of a node, this is only possible for undirected connections */
	public static final String ANCHOR_CENTER = "ANCHOR_CENTER";

	/** return value for maximumInputs() and maximumOutputs() */
	public static final int UNLIMITED = -1;

	/**
	 * Returns all connections of this connector.
	 *
	 * @return an array of all connection. Connections which are connected
	 * twice to the same connector appear twice in the result.
	 */
	public IConnection[] getConnections();

	/**
	 * Returns the number of connections to this connector --
	 * <code>getConnections().length</code>
	 *
	 * @return the number of connections
	 */
	public int getConnectionsCount();
	
	/**
	 * Returns the number of input arrows to this connector --
	 * <code>getInputs().length</code>
	 *
	 * @return the number of input arrows
	 */
	public int getInputsCount();

	/**
	 * Returns the number of output arrows which start in this connector --
	 * <code>getOutputs().length</code>
	 *
	 * @return the number of output arrows
	 */
	public int getOutputsCount();

	//
	// method for internal use only
	//
	
	/*
	 * Internal method.
	 * 
	 * Adds an input connection to this node, must only be called by the
	 * connection.
	 *
	 * @param input the input connection to be added
	 */
	void internal_addInput(IConnection input);

	/*
	 * Internal method.
	 * 
	 * Adds an output connection to this node, must only be called by the
	 * connection.
	 *
	 * @param output the output connection to be added
	 */
	void internal_addOutput(IConnection output);

	/*
	 * Internal method.
	 * 
	 * Removes an input connection to this node, must only be called by the
	 * connection.
	 *
	 * @param input the input connection to be removed
	 */
	void internal_removeInput(IConnection input);

	/*
	 * Internal method.
	 * 
	 * Removes an output connection to this node, must only be called by the
	 * connection.
	 *
	 * @param output the output connection to be removed
	 */
	void internal_removeOutput(IConnection output);

	/**
	 * Checks whether an input connection is possible between the connector and
	 * another. To check whether the connection could be reversed, use this method
	 * with switches source and target.
	 *
	 * @param source the source connector. May be null in which case the result
	 * is always true.
	 * @param connection the connection from source to this connector.
	 * May be null in which case the result is always true.
	 * @return true if this is a valid input connection, false else
	 */
	boolean isInputAcceptedFrom(IConnector source, IConnection connection);

	/**
	 * Checks whether to connect an output connection from this connector to
	 * another connector is possible. To check whether the connection could be
	 * reversed, use this method with switched source and target parameters. 
	 * @param target the target connector. May be null in which case the result
	 * is always true.
	 * @param connection the connection from this connector to target.
	 * May be null in which case the result is always true.
	 * @return true if this is a valid output connection, false else
	 */
	boolean isOutputAcceptedTo(IConnector target, IConnection connection);
	
	/**
	 * Returns the input arrows leading to this connector.
	 *
	 * @return the arrows leading to this connector. May be <code>null</code>
	 * or an empty array if there are no input connections.
	 */
	public IConnection[] getInputs();

	/**
	 * Returns the output arrows starting from this connector and leading
	 * to other connectors.
	 *
	 * @return the arrows starting from this connector. May be <code>null</code>
	 * or an empty array if there are no output connections.
	 */
	public IConnection[] getOutputs();

	/**
	 * For internal use only.
	 * 
	 * Removes all connection from this connector. The connections will not
	 * be destroyed.
	 */
	void internal_deleteConnections();
	
	/**
	 * Sets the relative location of this connector within the component borders.
	 * 
     * @param anchor either ANCHOR_TOP, ANCHOR_BOTTOM, ANCHOR_LEFT or ANCHOR_RIGHT.
	 */
	public void setAnchor(String anchor);

	/**
	 * Gets the relative location of this connector within the component
	 * borders.
	 * 
	 * @return either ANCHOR_TOP, ANCHOR_BOTTOM, ANCHOR_LEFT or ANCHOR_RIGHT.
	 */
	public String getAnchor();

	/**
	 * Returns the maximum number of input arrows, or <code>UNLIMITED</code>.
	 * 
	 * @return the maximum number of input arrows leading to this connector
	 */
	public int getMaximumInputs();
	
	/**
	 * Returns the maximum number of output arrows, or <code>UNLIMITED</code>.
	 * 
	 * @return the maximum number of output arrows leading to this connector
	 */
	public int getMaximumOutputs();
}
