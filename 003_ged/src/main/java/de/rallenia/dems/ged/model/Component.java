package de.rallenia.dems.ged.model;

import de.rallenia.dems.ged.Log;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class Component implements IComponent {

    private IModel _model;

    /**
     * PropertyChangeSupport object for sending property change events
     */
    private PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * add a PropertyChangeListener.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * remove a PropertyChangeListener.
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Report a object- bound property update to any registered listeners. No event is fired if old and new are equal and non-null.
     */
    protected final void firePropertyChange(final String property, final Object oldValue, final Object newValue) {
        // Compares references, not equals(). PropertyChangeSupport still drops non-null pairs that
        // are equal, but update() runs anyway; two distinct but equal strings call update() with
        // no event.
        if (oldValue != newValue) {
            _propertyChangeSupport.firePropertyChange(property, oldValue, newValue);
            update();
        }
    }

    /**
     * Report a int property update to any registered listeners. No event is fired if old and new are equal.
     */
    protected final void firePropertyChange(final String property, final int oldValue, final int newValue) {
        if (oldValue != newValue) {
            _propertyChangeSupport.firePropertyChange(property, oldValue, newValue);
            update();
        }
    }

    /**
     * Report a boolean property update to any registered listeners.
     * No event is fired if old and new are equal.
     */
    protected final void firePropertyChange(final String property, final boolean oldValue, final boolean newValue) {
        if (oldValue != newValue) {
            _propertyChangeSupport.firePropertyChange(property, oldValue, newValue);
            update();
        }
    }

    /**
     * Report a structural change to any registered listeners.
     */
    protected final void fireStructuralChange() {
        // Fires on every call and is always followed by update().
        _propertyChangeSupport.firePropertyChange(new StructuralChangeEvent(this));
        update();
    }

    /**
     * Whether no clone has been created yet.<p>
     * Must be used by clone() impl.
     */
    protected boolean isNewClone() {
        // A subclass clone() must call this before super.clone(); after that the cache is set and
        // this returns false.
        return _clone == null;
    }

    /**
     * Holds the copy made by clone(). Repeated calls return the same copy until clearClone(), so a
     * component reached twice while cloning a graph is copied once.
     */
    private Component _clone;

    /**
     * If implement a clone() method  clone must use clone setting this clone
     * after super.clone() and must be inherited public if parent class is abstract.
     */
    public Object clone() throws CloneNotSupportedException {
        if (_clone == null) {
            _clone = (Component) super.clone();

            // reset internal links
            _clone._propertyChangeSupport = new PropertyChangeSupport(_clone);
            // The copy gets its own listener support, so listeners of the original are not carried
            // over. Its own cache starts empty.
            _clone._clone = null;
        }
        return _clone;
    }

    /**
     *  Use with catious. Inherit only if inherit clone() to clear implemented
     * clone.
     */
    public void clearClone() {
        log("clearClone()");

        // Without this, later clone() calls keep returning the earlier copy.
        _clone = null;
    }

    /**
     * Hook run after every reported change; it does nothing here.
     */
    protected void update() {
    }

    public final IModel getModel() {
        return _model;
    }

    public void internal_setModel(final IModel model) {
        _model = model;
    }

    public void delete() {
        log("delete()");
    }

    public Object getAdapter(final Class adapterType) {
        return null;
    }

    protected final void log(final String message) {
        Log.getLog(this).debug(message);
    }
}
