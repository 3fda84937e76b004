package de.rallenia.dems.browser.html;

/**
 * - Start tag: required
 * - End tag: required
 * - Attributes
 *   - id
 *   - class
 *   - style
 *   - title
 *
 *   - summary "%Text" "#IMPLIED" >
 *   - width "%Length" "#IMPLIED" >
 *   - border "%Pixels" "#IMPLIED" >
 *   - frame "%TFrame" "#IMPLIED" >
 *   - rules "%TRules" "#IMPLIED" >
 *   - cellspacing "%Length" "#IMPLIED" >
 *   - cellpadding "%Length" "#IMPLIED" >
 *   - align "(left|center|right)" "#IMPLIED" >
 *   - bgcolor "%Color" "#IMPLIED" >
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
public class TABLE {
    /**
     * Starts as an empty array, so a table without rows can be iterated without a null check.
     */
    public TR[] tr = new TR[0];
    public int border = 0;
    /**
     * Without attributes, spacing and padding stay at 1 and border stays at 0. All three hold
     * whole numbers only.
     */
    public int cellspacing = 1;
    public int cellpadding = 1;
}
