package de.rallenia.dems.browser.html;

/**
 * - Start tag: required
 * - End tag: optional
 * - Attributes
 *   - id
 *   - class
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
public class TITLE {
    /**
     * Set from the title's character content. The parser tests compare this field against the
     * expected title.
     */
    public String text;
}
