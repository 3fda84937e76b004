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
 *   - abbr "%Text" #IMPLIED
 *   - axis CDATA #IMPLIED
 *   - headers IDREFS #IMPLIED
 *   - scope (row|col|rowgroup|colgroup) #IMPLIED
 *   - rowspan "%Number" "1"
 *   - colspan "%Number" "1"
 *   - align "(left|center|right|justify|char)" #IMPLIED
 *   - char "%Character" #IMPLIED
 *   - charoff "%Length" #IMPLIED
 *   - valign "(top|middle|bottom|baseline)" #IMPLIED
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
public class TD {
    /**
     * Empty rather than null, so a cell without content can be iterated directly.
     */
    public Object[] nodes = new Object[0];
    /**
     * Spans default to 1, so a cell covers one row and one column unless a value is assigned.
     */
    public int columnspan = 1;
    public int rowspan = 1;
}
