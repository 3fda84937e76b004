package de.rallenia.dems.browser.html;

/**
 * - Start tag:required
 * - End tag: forbidden
 * - Attributes
 *   - id
 *   - class
 *   - style
 *   - title
 *   - charset "%Charset" "#IMPLIED" >
 *   - href "%URI" "#IMPLIED" >
 *   - hreflang "%LanguageCode" "#IMPLIED" >
 *   - type "%ContentType" "#IMPLIED" >
 *   - rel "%LinkTypes" "#IMPLIED" >
 *   - rev "%LinkTypes" "#IMPLIED" >
 *   - media "%MediaDesc" "#IMPLIED" >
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
public class LINK {
    /**
     * Only rel, type and href are stored. HtmlParser maps LINK as an element but gives it no text
     * or child property.
     */
    public String rel;
    public String type;
    public String href;
}
