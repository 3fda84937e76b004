package de.rallenia.dems.browser.html;

/**
 * - Start tag: required
 * - End tag: required
 * - Attributes
 *   - id
 *   - class
 *   - style
 *   - title
 *   - src "URI" "#REQUIRED" >
 *   - alt "CDATA" "#REQUIRED" >
 *   - name "CDATA" "#IMPLIED" >
 *   - longdesc "URI" "#IMPLIED" >
 *   - height "Length" "#IMPLIED" >
 *   - width "Length" "#IMPLIED" >
 *   - usemap "URI" "#IMPLIED" >
 *   - ismap "(ismap)" "#IMPLIED" >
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
public class IMG {
        
    public String src;
    public String alt;    
    /**
     * Whole numbers only. When nothing is assigned, the int default 0 remains and cannot be told
     * apart from an explicit zero.
     */
    public int width;
    public int height;
}
