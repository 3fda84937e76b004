/*
 * Declares no fields or behaviour beyond a public no-argument constructor.
 */
package de.rallenia.dems.browser.html;

public class BR {
    public BR() {}
}
