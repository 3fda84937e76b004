/*
 * Holds a string array and a DD array, both initially null.
 */
package de.rallenia.dems.browser.html;

public class DL {
    public DL() {}

    public String dt[];
    public DD dd[];
}
