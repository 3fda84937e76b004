package net.zenvira.editor.model;

/**
 * An attribute may be attached to a node or generally to the meta information
 * of a product system and represents special data of that component.
 */
public class Attribute {

    /** The name of this attribute. */
    private final String _name;

    /** The value of this attribute. */
    private String _value;

    /** The description of this attribute. */
    private String _description;

    /** A set of standard attributes. */
    private static final Attribute[] STANDARD_ATTRIBUTES = new Attribute[] {
            new Attribute("Variable Costs", "0.0",
                    "Variable Costs per Process Unit employed in Euro"),
            new Attribute("Fixed Costs", "0.0",
                    "Fixed Costs per Year in Euro"),
            new Attribute("Manhours", "0.0",
                    "Manhours per Process Unit employed")};

    /**
     * Creates a new attribute with the given name, value and description.
     * 
     * @param name
     *            The name of this attribute.
     * @param value
     *            The value of this attribute.
     * @param description
     *            The description of this attribute.
     */
    public Attribute(final String name, final String value,
            final String description) {
        // The name is final; only the value and the description can change after construction.
        _name = name;
        _value = value;
        _description = description;
    }

    /**
     * Returns the name of this attribute.
     * 
     * @return The name of this attribute.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the value of this attribute.
     * 
     * @return The value of this attribute.
     */
    public String getValue() {
        return _value;
    }

    /**
     * Sets the value of this attribute.
     * 
     * @param value
     *            The new value of this attribute.
     */
    public void setValue(final String value) {
        _value = value;
    }

    /**
     * Returns the description of this attribute.
     * 
     * @return The description of this attribute.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Sets the description of this attribute.
     * 
     * @param description
     *            The new description of this attribute.
     */
    public void setDescription(final String description) {
        _description = description;
    }

    /**
     * Returns a set of Attribute objects, considered as standard set of
     * attributes for zenvira.
     * 
     * @return The shared array of standard attributes.
     */
    public static Attribute[] getStandardAttributes() {
        // This returns the shared static array, not a copy. Calling setValue on an element or
        // replacing an entry changes the standard set for every later caller.
        return STANDARD_ATTRIBUTES;
    }

}
