/*
 * Palette entry that creates new connection objects from a class, checked at construction to
 * implement IConnection.
 */
package de.rallenia.dems.ged.model;

/**
 * Defines a type of {@link IConnection connection}
 */
public class ConnectionType extends PaletteElement {

    private final Class _connectionClass;

    public ConnectionType(final String name, final String description, final Class connectionClass) {
        super(name, description);

        if (!IConnection.class.isAssignableFrom(connectionClass)) {
            throw new RuntimeException("connection class " + connectionClass.getName()
                    + " must implement " + IConnection.class.getName());
        }

        _connectionClass = connectionClass;
    }

    public Object newInstance() {
        try {
            // Needs a concrete class with an accessible no-argument constructor. Any failure is
            // printed and rethrown as RuntimeException.
            return _connectionClass.newInstance();

        } catch (final Exception e) {
            e.printStackTrace();
            throw new RuntimeException("unable to create new instance", e);
        }
    }
}
