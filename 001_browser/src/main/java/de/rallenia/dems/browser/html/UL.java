package de.rallenia.dems.browser.html;

/**
 * - Start tag: required
 * - End tag: required
 * - Attributes
 *   - id
 *   - class
 *   - style
 *   - title
 *   - compact (compact) #IMPLIED
 *   - type (disc|square|circle) #IMPLIED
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
public class UL {
    /**
     * An empty array, not null, means a list without items. style holds the style attribute value
     * as one string.
     */
    public LI[] li = new LI[0];
    public String style;
}
