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
public class TH {
    /**
     * Same fields and defaults as TD, so header and data cells can be handled by the same code.
     */
    public Object[] nodes = new Object[0];
    /**
     * Spans default to 1, so a header cell covers one row and one column unless a value is
     * assigned.
     */
    public int columnspan = 1;
    public int rowspan = 1;
}
