/*
 * Holds definition content as an untyped node array, null until assigned.
 */
package de.rallenia.dems.browser.html;

public class DD {
    public DD() {}

    public Object nodes[];
}
