package de.rallenia.dems.browser.html;

/**
 * - Start tag: required
 * - End tag: required
 * - Attributes
 *   - id
 *   - class
 *   - style
 *   - title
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
public class TT {
    /**
     * Set through the "text" text property mapped for TT in HtmlParser.
     */
    public String text;
}
