/*
 * Holds one TITLE reference and a LINK array, both initially null.
 */
package de.rallenia.dems.browser.html;

public class HEAD {
    public HEAD() {}

    public TITLE title;
    public LINK link[];
}
