package de.rallenia.dems.ged.model;

import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Interface of all model components.
 */
public interface IComponent extends Cloneable, IAdaptable {

    /**
     * add a PropertyChangeListener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener);

    /**
     * remove a PropertyChangeListener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener);

    /**
     * Sets the model.<p>
     *
     * Note: should <b>NEVER</b> be invoked by anything but the <code>IModel</code> implementation which owns this Node.
     */
    public void internal_setModel(IModel model);

    /**
     * Returns the model.
     */
    public IModel getModel();

    /**
     * If implement a clone() method  clone must use clone setting this clone
     * after super.clone() and must be inherited public if parent class is abstract.
     */
    public Object clone() throws CloneNotSupportedException;

    /**
     *  Use with catious. Inherit only if inherit clone() to clear implemented
     * clone.
     */
    public void clearClone();

    /**
     * In these classes, delete unlinks the component: a child from its node, a connection from
     * both connectors. The base Component only logs.
     */
    public void delete();
}
