package de.rallenia.dems.browser.html;

/**
 * - Start tag: required
 * - End tag: optional
 * - Attributes
 *   - id
 *   - class
 *   - style
 *   - title
 *   - align "(left|center|right#justify)" "#IMPLIED"
 * - Event attributes
 *   - intrinsic events
 *     - onclick
 *     - ondblclick
 *     - onmousedown
 *     - onmouseup
 *     - onmouseover
 *     - onmousemove
 *     - onmouseout
 *     - onkeypress
 *     - onkeydown
 *     - onkeyup
 */
public class P {
    /**
     * Mixed text and element content, typed Object. Empty rather than null, like the arrays in TD
     * and TR, so an empty paragraph can be iterated.
     */
    public Object[] nodes = new Object[0];
}
