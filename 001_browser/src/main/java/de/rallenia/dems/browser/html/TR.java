package de.rallenia.dems.browser.html;

/**
 * - Start tag: required
 * - End tag: optional
 * - Attributes
 *   - id
 *   - class
 *   - style
 *   - title
 *
 *   - align "(left|center|right|justify|char)" #IMPLIED
 *   - bgcolor "%Color" #IMPLIED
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
public class TR {
    /**
     * TD and TH both map to the "cells" property in HtmlParser, hence Object. An empty array, not
     * null, means a row without cells.
     */
    public Object[] cells = new Object[0];
}
