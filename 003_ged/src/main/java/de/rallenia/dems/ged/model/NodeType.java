/*
 * Palette entry that makes nodes by reflectively calling the no-argument constructor of a class
 * that implements INode. A configurator, if one is given, is then applied to each new node.
 */
package de.rallenia.dems.ged.model;

public class NodeType extends PaletteElement {

	private final Class _nodeClass;
	private final boolean _resizeable;
	private final IINodeInstanceConfigurator _configurator;

	public NodeType(String name, String category, Class nodeClass,
			boolean resizeable, IINodeInstanceConfigurator configurator){
		super(name, category);
		_resizeable = resizeable;
		_configurator = configurator;
		// Checked once, at construction, so newInstance can cast the result to INode.
		if (iNodeClass.isAssignableFrom(nodeClass)) {
			_nodeClass = nodeClass;
		} else {
			throw new RuntimeException("node class " + nodeClass.getName()
					+ " must implement " + iNodeClass.getName());
		}
	}

	/**
	 * Any failure, such as a missing no-argument constructor or an error in the configurator, is
	 * thrown as a RuntimeException.
	 */
	public Object newInstance() {
		try {
			INode result = (INode) _nodeClass.newInstance();
			if (_configurator != null) {
				_configurator.configure(result);
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("unable to create new instance", e);
		}
	}

	/**
	 * Loaded by name when the class is initialized; a missing class becomes a
	 * NoClassDefFoundError.
	 */
	static Class iNodeClass = classForName("de.rallenia.dems.ged.model.INode");

	public boolean isResizeable() {
		return _resizeable;
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(x);
		}
	}

}
