package net.zenvira.editor.model;

/**
 * Thrown if a specified attribute name is not one of the
 *  attribute names known to MaterialAttributes.
 */
class IllegalAttributeNameException extends IllegalArgumentException {
    /**
     * This is unchecked because it extends IllegalArgumentException, so callers are not forced to
     * catch it.
     */
    public IllegalAttributeNameException(String s) {
        super(s);
    }
}
