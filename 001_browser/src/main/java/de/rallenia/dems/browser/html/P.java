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
     * Mixed text and element content, typed Object. It stays null until assigned, unlike the empty
     * arrays in TD and TR.
     */
    public Object[] nodes;
}
