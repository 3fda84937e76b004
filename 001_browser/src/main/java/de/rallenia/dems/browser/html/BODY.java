/*
 * Holds body content as an untyped node array that starts empty.
 */
package de.rallenia.dems.browser.html;

public class BODY {
    public BODY() {}

    public Object nodes[] = new Object[0];
}
